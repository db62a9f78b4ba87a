/*
 * Builds the main screen's tabs from the types ticked in settings and routes the options menu to
 * settings, help and about. setUpTabs reads the full type list from resources and the stored
 * selection, keeps the ticked types, and hands their titles to a new pager adapter. It runs once
 * at creation and again whenever the settings screen returns, so a changed selection shows as soon
 * as the user comes back.
 */
package com.lordeza;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Main screen: one swipeable tab per expander type ticked in the settings screen, in the order of
 * the expander_types array.
 */
public class LordeZa extends AppCompatActivity
{
    /**
     * Request code that onActivityResult matches to know the settings screen has closed; it only
     * has to differ from any other request this activity makes.
     */
    private static final int SETTINGS_REQUEST = 1;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        setUpTabs();
    }

    private void setUpTabs()
    {
        String[] types = getResources().getStringArray(R.array.expander_types);
        // With nothing saved yet the default is every type, so a first start shows all tabs; the
        // returned set is only read here, never changed.
        Set<String> chosen = PreferenceManager.getDefaultSharedPreferences(this)
                .getStringSet(SettingsActivity.EXPANDER_TYPES, new HashSet<>(Arrays.asList(types)));
        ArrayList<String> titles = new ArrayList<>();
        // Walking the resource array rather than the set fixes the tab order, since the stored set
        // has none; a stored name missing from the array is dropped.
        for (String type : types)
        {
            if (chosen.contains(type))
            {
                titles.add(type);
            }
        }
        // A fresh adapter replaces the old one on each call, so the pages are rebuilt; with
        // nothing ticked the count is zero and no tab shows.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                titles.toArray(new String[0]), titles.size()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_settings:
                // Started for a result so that onActivityResult runs when settings closes and the
                // tabs can be rebuilt.
                startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST);
                return true;
            case R.id.action_help:
                // The tag lets the dialog be found again in the fragment manager; the tests look
                // it up by "help".
                new Help_Dialog().show(getSupportFragmentManager(), "help");
                return true;
            case R.id.action_about:
                new About_Dialog().show(getSupportFragmentManager(), "about");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving settings with back (a cancelled result) still
        // rebuilds the tabs from the stored selection.
        if (requestCode == SETTINGS_REQUEST)
        {
            setUpTabs();
        }
    }
}
