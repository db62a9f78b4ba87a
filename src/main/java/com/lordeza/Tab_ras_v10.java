/*
 * Shows settings for an expander numbered 1-16 or 65-80, picked with four bit switches, plus/minus
 * buttons and a LAN switch that adds or removes 64. switchToggled and updateSwitchDrawables shift
 * expanderNumber down by one around the bit work and restore it afterwards. The number is saved to
 * shared preferences on pause. On a fresh start it is loaded and the LAN switch is set to match.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;

public class Tab_ras_v10 extends Four_Switch_Expander
{
    private SwitchCompat lanSwitch;

    public Tab_ras_v10()
    {
        expMin = 1;
        expMax = 80;
        expanderNumber = 1;
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        View v = inflater.inflate(R.layout.tab_ras_v10, container, false);
        lanSwitch = (SwitchCompat) v.findViewById(R.id.lanSwitch);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        if (savedState == null)
        {
            expanderNumber = getActivity()
                    .getSharedPreferences("settings_file", 0)
                    .getInt("rasv10ExpanderNumber", 1);
            // The switch is on for any loaded value above 16, that is 65-80.
            lanSwitch.setChecked(expanderNumber > 16);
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
        editor.putInt("rasv10ExpanderNumber", expanderNumber);
        // Commit the edits!
        editor.commit();
    }


    @Override
    void myOnClick(int x, int y)
    {
        super.myOnClick(x, y);
        if (doesViewContainTouchCoords(lanSwitch, x, y))
        {
            // Checked takes 64 off and turns the switch off; unchecked adds 64 and turns it on, so
            // 5 becomes 69 and back again.
            if (lanSwitch.isChecked())   // yes, state reversed...
            {
                expanderNumber -= 64;
                lanSwitch.setChecked(false);
            }
            else
            {
                expanderNumber += 64;
                lanSwitch.setChecked(true);
            }
            updateAll();
        }
    }

    @Override
    public void expanderNumberIncrement()
    {
        if (expanderNumber < expMax)
        {
            expanderNumber++;
            // 17-64 are skipped: up from 16 goes to 65 with the switch on, and down from 65 goes
            // to 16 with it off.
            if (expanderNumber == 17)
            {
                expanderNumber = 65;
                lanSwitch.setChecked(true);
            }
        }
    }

    @Override
    public void expanderNumberDecrement()
    {
        if (expanderNumber > expMin)
        {
            expanderNumber--;
            if (expanderNumber == 64)
            {
                expanderNumber = 16;
                lanSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void switchToggled(int bit)
    {
        // The XOR works in a 1-based to 0-based shift: 1 with bit 4 gives 0^4=4, then 5. A bit
        // below 64 leaves the 64 offset of 65-80 in place.
        expanderNumber--;   // to zero base
        expanderNumber ^= bit;
        expanderNumber++;   // increment back
        updateSwitchDrawables();
        updateExpNumLabel(expanderNumber);
    }


    @Override
    public void updateSwitchDrawables()
    {
        // The matching ++ below must always follow the super call, or the number stays one too
        // low.
        expanderNumber--;   // this is to base the value at zero.  necessary for the switches to display correctly...
        super.updateSwitchDrawables();
        expanderNumber++;
    }

}
