package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Valid numbers are 1-16, as on the first LAN of the RAS V10. The switches show the number minus
 * one.
 */
public class Tab_ras extends Four_Switch_Expander
{
    public Tab_ras()
    {
        expMin = 1;
        expMax = 16;
        expanderNumber = 1;
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.tab_ras, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        if (savedState == null)
        {
            expanderNumber = getActivity()
                    .getSharedPreferences("settings_file", 0)
                    .getInt("rasExpanderNumber", 1);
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
        editor.putInt("rasExpanderNumber", expanderNumber);
        // Commit the edits!
        editor.commit();
    }

    @Override
    public void switchToggled(int bit)
    {
        // Switch patterns are zero-based, so 1 is pattern 0 and 16 is pattern 15.
        expanderNumber--;   // to zero base
        expanderNumber ^= bit;
        expanderNumber++;   // increment back
        updateAll();
    }

    @Override
    public void updateSwitchDrawables()
    {
        expanderNumber--;   // the switches show the zero-based value
        super.updateSwitchDrawables();
        expanderNumber++;
    }
}
