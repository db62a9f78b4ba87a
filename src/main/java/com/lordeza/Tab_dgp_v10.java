/*
 * Shows the zone, output, door and siren numbers for a DGP expander picked with four bit switches,
 * plus/minus buttons and, when the layout has one, a LAN switch. Every change to expanderNumber
 * ends in updateAll. updateAll keeps the LAN switch in step, stores 32 in place of 16, then
 * redraws the switches, the labels and the number tables. With the switch, expanderNumber runs
 * 0-15 on the first range and 17-32 on the second. Without it (runningOnTablet) it stays 0-15, and
 * a second panel shows the paired second-range DGP. The value is saved to shared preferences on
 * pause and read back on a fresh start.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Tab_dgp_v10 extends Four_Switch_Expander
{
    /**
     * Second number label, set only by this class's updateExpNumLabel, which only the
     * runningOnTablet branch of updateAll calls.
     */
    private TextView expanderNumberStrLan2;
    /**
     * Button that opens V8_V10_Dialog; checkV10_V8_visibility shows it only for 1-15 while fam1 is
     * open.
     */
    private FloatingActionButton fabV10_V8;
    private SwitchCompat lanSwitch;
    /**
     * True only while updateAll itself calls lanSwitch.setChecked; myOnClick skips its LAN
     * adjustment while it is set.
     */
    private boolean checkChangedByApp = false;
    /**
     * Set by inflateLayout when the layout has no lanSwitch; it caps expMax at 15 and makes
     * updateAll fill the second panel too.
     */
    private boolean runningOnTablet = false;


    public Tab_dgp_v10()
    {
        // Range used when a LAN switch exists; the step methods skip 16 and updateAll replaces it
        // with 32.
        expMin = 0;
        expMax = 32;
        expanderNumber = 1;
    }

    @Override
    protected void expanderNumberIncrement()
    {
        if (expanderNumber < expMax)
        {
            expanderNumber++;
            // 16 is never kept, so stepping up from 15 lands on 17, the first of the second range.
            if (expanderNumber == 16)
                expanderNumber++;   // skip over this
        }
    }

    @Override
    protected void expanderNumberDecrement()
    {
        if (expanderNumber > expMin)
        {
            expanderNumber--;
            // Stepping down from 17 lands on 15; from 32 a step down gives 31.
            if (expanderNumber == 16)
                expanderNumber--;   // skip over this
        }
    }


    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        View v = inflater.inflate(R.layout.tab_dgp_v10, container, false);
        expanderNumberStr = (TextView) v.findViewById(R.id.expanderNumber);
        expanderNumberStrLan2 = (TextView) v.findViewById(R.id.expanderNumberLan2);
        fabV10_V8 = (FloatingActionButton) v.findViewById(R.id.fab3);
        lanSwitch = (SwitchCompat) v.findViewById(R.id.lanSwitch);

        // No LAN switch in this layout, so only 0-15 can be picked and the second range is shown
        // beside the first instead.
        if (lanSwitch == null)
        {
            // running on a tablet?
            runningOnTablet = true;
            expMax = 15;
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        // The stored value is loaded only when there is no saved state; the default is 1.
        if (savedState == null)
        {
            expanderNumber = getActivity()
                    .getSharedPreferences("settings_file", 0)
                    .getInt("dgpv10ExpanderNumber", 1);
            updateAll();
        }
        MyApplication application = (MyApplication) getActivity().getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        SharedPreferences settings = getActivity()
                .getSharedPreferences("settings_file", 0);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the number is stored before onPause returns.
        editor.putInt("dgpv10ExpanderNumber", expanderNumber);
        // Commit the edits!
        editor.commit();
    }

    @Override
    public void myOnClick(int x, int y)
    {
        // The bit switches map to 1, 2, 4 and 8, and each tap XORs that bit through switchToggled.
        if (doesViewContainTouchCoords(bit1, x, y))
        {
            switchToggled(1);
        }
        else if (doesViewContainTouchCoords(bit2, x, y))
        {
            switchToggled(2);
        }
        else if (doesViewContainTouchCoords(bit3, x, y))
        {
            switchToggled(4);
        }
        else if (doesViewContainTouchCoords(bit4, x, y))
        {
            switchToggled(8);
        }
        else if (doesViewContainTouchCoords(fabMinus, x, y))
        {
            // Plus and minus act only while the menu fam1 is open.
            if (fam1.isOpened())
            {
                expanderNumberDecrement();
                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fabPlus, x, y))
        {
            if (fam1.isOpened())
            {
                expanderNumberIncrement();
                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fabV10_V8, x, y))
        {
            // Hides the menu button, blocks the calling thread for 300 ms, then opens the dialog
            // with the current number.
            fam1.hideMenuButton(false);
            try
            {
                Thread.sleep(300);
            }
            catch (InterruptedException e)
            {
            }
            V8_V10_Dialog.newInstance(expanderNumber).show(getFragmentManager(), "");
        }
        else
        {
            // Not an else-if: a tap here is tested against lanSwitch and then again against fam1.
            if (!runningOnTablet)
            {
                if (doesViewContainTouchCoords(lanSwitch, x, y))
                {
                    if (!checkChangedByApp)
                    {
                        // Checked moves to the first range: 32 becomes 0, and otherwise 16 is
                        // taken off, so 21 becomes 5. Unchecked goes the other way: 0 becomes 32
                        // and 5 becomes 21.
                        if (lanSwitch.isChecked())   // yes, state reversed...
                        {
                            if (expanderNumber == 32)
                                expanderNumber = 0;
                            else
                                expanderNumber -= 16;
                        }
                        else
                        {
                            if (expanderNumber == 0)
                                expanderNumber = 32;
                            else
                                expanderNumber += 16;
                        }
                        updateAll();
                    }
                }
            }
            if (doesViewContainTouchCoords(fam1, x, y))
            {
                // Visibility is re-checked after toggling because it depends on fam1.isOpened().
                fam1.toggle(true);
                checkV10_V8_visibility();
            }
        }
    }

    @Override
    public void switchToggled(int bit)
    {
        // 32 stands for 16 with no low bits set, so it is reset to 16 first. XOR with 1-8 then
        // keeps bit 16: 32 with bit 2 gives 18, and 18 with bit 2 gives 16, which updateAll turns
        // back into 32.
        if (expanderNumber == 32)
            expanderNumber = 16;

        expanderNumber ^= bit;
        updateAll();
    }

    @Override
    public void updateAll()
    {
        // A number sitting on 16 is moved to 17 with the switch on when distance is above
        // DISTANCE_SENSITIVITY. It is moved to 15 with the switch off when distance is below the
        // negative value, and distance is cleared after both checks.
        if (distance > DISTANCE_SENSITIVITY && expanderNumber == 16)
        {
            expanderNumber++;
            checkChangedByApp = true;
            try
            {
                // When lanSwitch is null this call throws a NullPointerException and the empty
                // catch lets updateAll go on; the same holds for each setChecked call below.
                lanSwitch.setChecked(true);
            }
            catch (Exception e)
            {

            }
            checkChangedByApp = false;
        }
        if (distance < -DISTANCE_SENSITIVITY && expanderNumber == 16)
        {
            expanderNumber--;
            checkChangedByApp = true;
            try
            {
                lanSwitch.setChecked(false);
            }
            catch (Exception e)
            {
            }
            checkChangedByApp = false;
        }
        distance = 0;
        // check toggle switch
        if (expanderNumber > 16)
        {
            checkChangedByApp = true;
            try
            {
                lanSwitch.setChecked(true);
            }
            catch (Exception e)
            {

            }
            checkChangedByApp = false;
        }
        else if (expanderNumber < 16)
        {
            checkChangedByApp = true;
            try
            {
                lanSwitch.setChecked(false);
            }
            catch (Exception e)
            {

            }
            checkChangedByApp = false;
        }

        // 16 itself is stored as 32, the second-range value with no low bits set.
        if (expanderNumber == 16)
            expanderNumber = 32;

        // Without the switch, both panels are filled and this class's updateExpNumLabel sets both
        // labels. With it, only the first panel and the base class's label are updated.
        if (runningOnTablet)
        {
            dgpV10Numbering();
            dgpV10NumberingLan2();
            super.updateSwitchDrawables();
            updateExpNumLabel(expanderNumber);
        }
        else
        {
            dgpV10Numbering();
            super.updateSwitchDrawables();
            super.updateExpNumLabel(expanderNumber);
        }
        checkV10_V8_visibility();
    }

    private void checkV10_V8_visibility()
    {
        // Shown only for 1-15 with the menu open, so never for 0 or the second range.
        if (((expanderNumber > 0) & (expanderNumber <= 15)) & (fam1.isOpened()))
            fabV10_V8.setVisibility(View.VISIBLE);
        else
            fabV10_V8.setVisibility(View.GONE);
    }

    @Override
    public void updateExpNumLabel(int expanderNumber)
    {
        // The first label pads to two digits: 5 shows 05.
        String expNumber = String.valueOf(expanderNumber);
        if (expNumber.length() == 1)
            expNumber = "0" + expNumber;
        expanderNumberStr.setText(expNumber);

        // The second label shows the paired second-range number: 0 shows 32 and 5 shows 21.
        if (expanderNumber == 0)
            expNumber = String.valueOf(expanderNumber + 32);
        else
            expNumber = String.valueOf(expanderNumber + 16);
        if (expNumber.length() == 1)
            expNumber = "0" + expNumber;
        expanderNumberStrLan2.setText(expNumber);
    }


    /**
     * Fills the first panel using a table index one below the number for 17-32, so 17 gives index
     * 16 and 32 gives index 31. expanderNumber is restored before the method returns.
     */
    private void dgpV10Numbering()
    {
        TextView dgp0Zones = (TextView) v.findViewById(R.id.dgp0Zones);
        TextView dgp1Zones = (TextView) v.findViewById(R.id.dgp1Zones);
        TextView dgp2Zones = (TextView) v.findViewById(R.id.dgp2Zones);
        TextView dgp3Zones = (TextView) v.findViewById(R.id.dgp3Zones);
        TextView dgp0Outputs = (TextView) v.findViewById(R.id.dgp0Outputs);
        TextView dgp1Outputs = (TextView) v.findViewById(R.id.dgp1Outputs);
        TextView dgpNotes = (TextView) v.findViewById(R.id.dgpNotes);
        TextView dgpDoors = (TextView) v.findViewById(R.id.dgpDoors);
        TextView dgpSirens = (TextView) v.findViewById(R.id.dgpSiren);

        // greaterThan16 records the shift so it can be undone. The door step needs the real number
        // and the siren step needs the index, hence the ++ and -- pairs below.
        boolean greaterThan16 = false;
        if (expanderNumber > 16)
        {
            expanderNumber--;
            greaterThan16 = true;
        }

        // 0 shows N/A in every field plus the disabled note.
        if (expanderNumber == 0)
        {
            dgp0Zones.setText(R.string.n_a);
            dgp1Zones.setText(R.string.n_a);
            dgp2Zones.setText(R.string.n_a);
            dgp3Zones.setText(R.string.n_a);
            dgp0Outputs.setText(R.string.n_a);
            dgp1Outputs.setText(R.string.n_a);
            dgpNotes.setText(R.string.DGPdisabled);
            dgpDoors.setText(R.string.n_a);
            dgpSirens.setText(R.string.n_a);
        }
        else
        {
            // Index n gives four blocks of eight zones from n*32-15 to n*32+16, so n=1 gives
            // 17-24, 25-32, 33-40 and 41-48. Outputs run from n*16+1 to n*16+16, which is 17-32
            // for n=1.
            dgp0Zones.setText(Integer.toString(expanderNumber * 32 - 15) + "-" + Integer.toString(expanderNumber * 32 - 8));
            dgp1Zones.setText(Integer.toString(expanderNumber * 32 - 7) + "-" + Integer.toString(expanderNumber * 32 + 0));
            dgp2Zones.setText(Integer.toString(expanderNumber * 32 + 1) + "-" + Integer.toString(expanderNumber * 32 + 8));
            dgp3Zones.setText(Integer.toString(expanderNumber * 32 + 9) + "-" + Integer.toString(expanderNumber * 32 + 16));

            dgp0Outputs.setText(Integer.toString(expanderNumber * 16 + 1) + "-" + Integer.toString(expanderNumber * 16 + 8));
            dgp1Outputs.setText(Integer.toString(expanderNumber * 16 + 9) + "-" + Integer.toString(expanderNumber * 16 + 16));

            if (greaterThan16)
                expanderNumber++;
            // addressable keypads and associated doors. gaps in number range
            // Doors exist only for 1-12 and 17-28. Each gets four numbers starting at
            // n+16+(n-1)*3, so 1 gives 17-20 and 2 gives 21-24.
            if (((expanderNumber >= 1) & (expanderNumber <= 12)) | ((expanderNumber >= 17) & (expanderNumber <= 28)))
                dgpDoors.setText(Integer.toString(expanderNumber + 16 + (expanderNumber - 1) * 3) + "-" + Integer.toString(expanderNumber + 16 + (expanderNumber - 1) * 3 + 3));
            else
                dgpDoors.setText(R.string.n_a);

            if (greaterThan16)
                expanderNumber--;
            // The siren is n*16+16 on the index, so 1 gives 32 and 17 (index 16) gives 272.
            dgpSirens.setText(Integer.toString(expanderNumber * 16 + 16));

            dgpNotes.setText(""); // clear any previous setting
        }
        if (greaterThan16)
            expanderNumber++;
    }

    /**
     * Fills the second panel for the second-range DGP paired with expanderNumber 0-15. 0 maps to
     * index 31 and n to n+15. expanderNumber is shifted to that index for the formulas and shifted
     * back at the end, so the two shifts must stay paired.
     */
    private void dgpV10NumberingLan2()
    {
        TextView dgp0Zones = (TextView) v.findViewById(R.id.dgp0ZonesLan2);
        TextView dgp1Zones = (TextView) v.findViewById(R.id.dgp1ZonesLan2);
        TextView dgp2Zones = (TextView) v.findViewById(R.id.dgp2ZonesLan2);
        TextView dgp3Zones = (TextView) v.findViewById(R.id.dgp3ZonesLan2);
        TextView dgp0Outputs = (TextView) v.findViewById(R.id.dgp0OutputsLan2);
        TextView dgp1Outputs = (TextView) v.findViewById(R.id.dgp1OutputsLan2);
        TextView dgpDoors = (TextView) v.findViewById(R.id.dgpDoorsLan2);
        TextView dgpSirens = (TextView) v.findViewById(R.id.dgpSirenLan2);

        if (expanderNumber == 0)
            expanderNumber = 31;
        else
            expanderNumber += 15;

        // Same formulas as the first panel. For n=1 (index 16) the zones are 497-504 through
        // 521-528 and the siren is 272. Doors come from the DGP number, index+1, and are shown only
        // for DGPs 17-28, that is n 1-12.
        dgp0Zones.setText(Integer.toString(expanderNumber * 32 - 15) + "-" + Integer.toString(expanderNumber * 32 - 8));
        dgp1Zones.setText(Integer.toString(expanderNumber * 32 - 7) + "-" + Integer.toString(expanderNumber * 32 + 0));
        dgp2Zones.setText(Integer.toString(expanderNumber * 32 + 1) + "-" + Integer.toString(expanderNumber * 32 + 8));
        dgp3Zones.setText(Integer.toString(expanderNumber * 32 + 9) + "-" + Integer.toString(expanderNumber * 32 + 16));

        dgp0Outputs.setText(Integer.toString(expanderNumber * 16 + 1) + "-" + Integer.toString(expanderNumber * 16 + 8));
        dgp1Outputs.setText(Integer.toString(expanderNumber * 16 + 9) + "-" + Integer.toString(expanderNumber * 16 + 16));

        // addressable keypads and associated doors. gaps in number range
        if (expanderNumber < 28)
            dgpDoors.setText(Integer.toString(expanderNumber + 1 + 16 + expanderNumber * 3) + "-" + Integer.toString(expanderNumber + 1 + 16 + expanderNumber * 3 + 3));
        else
            dgpDoors.setText(R.string.n_a);
        // The siren uses the same n*16+16 rule, so index 31 (expanderNumber 0) gives 512.
        dgpSirens.setText(Integer.toString(expanderNumber * 16 + 16));

        if (expanderNumber == 31)
            expanderNumber = 0;
        else
            expanderNumber -= 15;
    }

}
