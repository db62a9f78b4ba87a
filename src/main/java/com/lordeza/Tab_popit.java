/*
 * Shows two zone numbers and a B299 address for a module numbered 9-127, picked with seven bit
 * switches or plus/minus buttons. The switches encode expanderNumber minus 9, so each bit
 * operation subtracts that offset first and adds it back afterwards. updateAll redraws the
 * switches and then the number labels. The value is saved to shared preferences on pause and
 * loaded on a fresh start.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class Tab_popit extends Seven_Switch_Expander
{
    public Tab_popit()
    {
        // The offset of 9 maps switch values 0-118 onto 9-127.
        expMin = 9;
        expMax = 127;
        expanderNumber = 9;
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.tab_popit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        if (savedState == null)
        {
            // Loaded only when there is no saved state, defaulting to expMin (9).
            expanderNumber = getActivity()
                    .getSharedPreferences("settings_file", 0)
                    .getInt("popitExpanderNumber", expMin);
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
        editor.putInt("popitExpanderNumber", expanderNumber);
        // Commit the edits!
        editor.commit();
    }

    @Override
    public void updateAll()
    {
        updateSwitchDrawables();
        popitNumbering();
    }

    @Override
    protected void myOnClick(int x, int y)
    {
        // bit1 to bit7 toggle 64 down to 1. These tests are separate ifs, independent of one
        // another and of the button chain below.
        if (doesViewContainTouchCoords(bit1, x, y))
        {
            switchToggled(64);
        }
        if (doesViewContainTouchCoords(bit2, x, y))
        {
            switchToggled(32);
        }
        if (doesViewContainTouchCoords(bit3, x, y))
        {
            switchToggled(16);
        }
        if (doesViewContainTouchCoords(bit4, x, y))
        {
            switchToggled(8);
        }
        if (doesViewContainTouchCoords(bit5, x, y))
        {
            switchToggled(4);
        }
        if (doesViewContainTouchCoords(bit6, x, y))
        {
            switchToggled(2);
        }
        if (doesViewContainTouchCoords(bit7, x, y))
        {
            switchToggled(1);
        }
        if (doesViewContainTouchCoords(fabPlus, x, y))
        {
            if (fam1.isOpened())
            {
                // Clamped to 9-127; updateAll runs even when a bound stops the step.
                if (expanderNumber < expMax)
                    expanderNumber++;
                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fabMinus, x, y))
        {
            if (fam1.isOpened())
            {
                if (expanderNumber > expMin)
                    expanderNumber--;
                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fam1, x, y))
        {
            fam1.toggle(true);
        }
    }

    @Override
    protected void switchToggled(int bit)
    {
        // A toggle that pushes the offset past 118 (the number past 127) is undone and nothing is
        // redrawn. For example, 121 (offset 112) with bit 8 would give offset 120, so the number
        // stays 121.
        expanderNumber -= 9;
        expanderNumber ^= bit;
        if (expanderNumber > 118)
        {
            expanderNumber ^= bit;
            expanderNumber += 9;
        }
        else
        {
            expanderNumber += 9;
            updateAll();
        }
    }

    @Override
    protected void updateSwitchDrawables()
    {
        super.updateSwitchDrawables();
        // Works on the zero-based value. Each checkbox is checked when its bit is clear, and the
        // image goes on the mirror widget: 0x40 sets bit7's checked state and bit1's background,
        // and bit1 is the widget that toggles 64. The closing += 9 must always run.
        expanderNumber -= 9;
        boolean bit;
        bit = ((expanderNumber & 0x40) == 0);
        bit7.setChecked(bit);
        if (bit7.isChecked())
            bit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_00));
        else
            bit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_00));
        bit = ((expanderNumber & 0x20) == 0);
        bit6.setChecked(bit);
        if (bit6.isChecked())
            bit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchonmid_01));
        else
            bit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoffmid_01));
        bit = ((expanderNumber & 0x10) == 0);
        bit5.setChecked(bit);
        if (bit5.isChecked())
            bit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_02));
        else
            bit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_02));
        bit = ((expanderNumber & 0x08) == 0);
        bit4.setChecked(bit);
        if (bit4.isChecked())
            bit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_03));
        else
            bit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_03));
        bit = ((expanderNumber & 0x04) == 0);
        bit3.setChecked(bit);
        if (bit3.isChecked())
            bit5.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_04));
        else
            bit5.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_04));
        bit = ((expanderNumber & 0x02) == 0);
        bit2.setChecked(bit);
        if (bit2.isChecked())
            bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_05));
        else
            bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_05));
        bit = ((expanderNumber & 0x01) == 0);
        bit1.setChecked(bit);
        if (bit1.isChecked())
            bit7.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchonend_06));
        else
            bit7.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoffend_06));
        expanderNumber += 9;
    }

    private void popitNumbering()
    {
        TextView zonex1 = (TextView) v.findViewById(R.id.zonex1);
        TextView zonex2 = (TextView) v.findViewById(R.id.zonex2);
        TextView b299 = (TextView) v.findViewById(R.id.b299);
        TextView b299Note = (TextView) v.findViewById(R.id.b299note);
        zonex1.setText(Integer.toString(expanderNumber));
        // The second zone is always 120 above the first: 9 gives 129.
        zonex2.setText(Integer.toString(expanderNumber + 120));
        // The address is n-9 padded to two digits: 20 gives x11 and 9 gives x00.
        String leadingZero = ((Integer.toString(expanderNumber - 9).length() == 1) ? "0" : "");

        // 9-17 (x00-x08) also show a note, and 18-108 (x09-x99) show only the address. From 109,
        // where n-9 reaches 100, N/A is shown.
        if ((expanderNumber >= 9) & (expanderNumber <= 17))
        {
            b299.setText("x" + leadingZero + Integer.toString(expanderNumber - 9));
            b299Note.setText(R.string.na_b299_address0);
        }
        else if ((expanderNumber >= 18) & (expanderNumber <= 108))
        {
            b299.setText("x" + leadingZero + Integer.toString(expanderNumber - 9));
            b299Note.setText("");
        }
        else
        {
            b299.setText("N/A");
            b299Note.setText("");
        }
    }

}
