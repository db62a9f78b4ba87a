package com.lordeza;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: which expander types show as tabs on the main screen.
 */
public class SettingsActivity extends PreferenceActivity
{
    static final String EXPANDER_TYPES = "expander_types";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
