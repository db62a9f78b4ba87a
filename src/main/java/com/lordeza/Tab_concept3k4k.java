/*
 * Concept 3000/4000 tab that keeps its number across runs in settings_file under
 * conceptExpanderNumber. On a fresh start it loads that value, 0 if none, and refreshes the
 * display. It writes the value back on every pause, and reports start and stop of the host
 * activity to analytics.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Tab for a Concept 3000/4000 expander: numbers 0-15, the switches holding the number in binary.
 */
public class Tab_concept3k4k extends Four_Switch_Expander
{
    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.tab_concept3k4k, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        // Skipped when state was saved, so a rotation does not reload the number from preferences
        // over the one in use.
        if (savedState == null)
        {
            expanderNumber = getActivity()
                    .getSharedPreferences("settings_file", 0)
                    .getInt("conceptExpanderNumber", 0);
            updateAll();
        }
        // The tracker is fetched only so that MyApplication creates it on first use; the returned
        // value is discarded.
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
        // commit writes synchronously, so the number is stored before the tab goes away and the
        // next fresh start reads it back.
        editor.putInt("conceptExpanderNumber", expanderNumber);
        // Commit the edits!
        editor.commit();
    }
}
