/*
 * Robolectric tests of the main activity and its app-wide parts. They cover the default tab list,
 * a number kept through recreation and a full restart, the help and about dialogs with the blurred
 * backdrop added behind them, choosing tabs in settings, the detailed zone view and the single app
 * tracker. Dialogs are looked up by fragment tag only after the main looper has run idle, since
 * the transaction that shows them takes effect only then.
 */
package com.lordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.MultiSelectListPreference;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LordeZaTest
{
    /**
     * Every expander type in resource order; the settings default selects all of them, so a fresh
     * start shows exactly these tabs.
     */
    private static final String[] ALL = {"DGP", "RAS", "DGP V10", "RAS V10", "Concept", "RLE",
            "Conc 8", "Conc 4", "Popit"};

    /**
     * Reads titles from the pager's adapter, so the order checked is the order the user swipes
     * through.
     */
    private static String[] titles(Screen screen)
    {
        String[] titles = new String[screen.pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++)
        {
            titles[i] = screen.pager.getAdapter().getPageTitle(i).toString();
        }
        return titles;
    }

    private static DialogFragment dialog(Screen screen, String tag)
    {
        // DialogFragment.show commits its transaction later; idling the looper first makes the
        // fragment findable by tag.
        Screen.idle();
        return (DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void startShowsTheNineTabsAndTheDgpPage()
    {
        Screen screen = new Screen().showTab("DGP");
        assertEquals(Arrays.asList(ALL), Arrays.asList(titles(screen)));
        assertEquals("01", screen.text(R.id.expanderNumber));
        assertEquals("17-24", screen.text(R.id.dgp0Zones));
        assertEquals("32", screen.text(R.id.dgpSiren));
    }

    @Test
    public void numbersSurviveRotationAndRestart()
    {
        Screen screen = new Screen().showTab("Conc 8");
        screen.tap(screen.view(R.id.bit2));
        // recreate stands for a rotation; the Screen fields are pointed at the new activity and
        // pager because the old ones are gone.
        screen.controller.recreate();
        Screen.idle();
        screen.activity = screen.controller.get();
        screen.pager = screen.activity.findViewById(R.id.pager);
        screen.showTab("Conc 8");
        assertEquals("03", screen.text(R.id.expanderNumber));
        assertEquals("25-32", screen.text(R.id.qx32iZones));
        // Tearing down runs onPause, which stores the number, so a brand-new Screen must read 03
        // back from preferences.
        screen.controller.pause().stop().destroy();

        assertEquals("03", new Screen().showTab("Conc 8").text(R.id.expanderNumber));
    }

    @Test
    public void helpMenuItemShowsHelp()
    {
        Screen screen = new Screen();
        Shadows.shadowOf(screen.activity).clickMenuItem(R.id.action_help);
        TextView help = dialog(screen, "help").getView().findViewById(R.id.helpText);
        assertTrue(help.getText().toString().startsWith("Swipe left/right to change expander type."));
    }

    /**
     * Opens a dialog from the menu and returns the red channel at the centre of the snapshot it
     * adds to the decor view. Opening must add exactly one child, an ImageView whose bitmap is a
     * quarter of the screen width, and dismissing must remove it again.
     */
    private static int blurredRed(Screen screen, int menuItem, String tag)
    {
        ViewGroup decor = (ViewGroup) screen.activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        Shadows.shadowOf(screen.activity).clickMenuItem(menuItem);
        DialogFragment dialog = dialog(screen, tag);
        assertEquals(children + 1, decor.getChildCount());
        // The new child sits at index children, straight after the views that were there before
        // the dialog opened.
        Bitmap copy = ((BitmapDrawable) ((ImageView) decor.getChildAt(children)).getDrawable()).getBitmap();
        assertEquals(decor.getWidth() / 4, copy.getWidth());
        int red = Color.red(copy.getPixel(copy.getWidth() / 2, copy.getHeight() / 2));
        dialog.dismiss();
        Screen.idle();
        assertEquals(children, decor.getChildCount());
        return red;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsTheVersionOverABlurredDimmedScreen()
    {
        Screen screen = new Screen();
        Shadows.shadowOf(screen.activity).clickMenuItem(R.id.action_about);
        DialogFragment about = dialog(screen, "about");
        assertEquals("Version 1.0", ((TextView) about.getView().findViewById(R.id.version_txt)).getText());
        WebView page = about.getView().findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(page).getLastLoadData().data.contains("Thank you for installing"));
        about.dismiss();
        Screen.idle();
        // Help gives the plain blur and about the dimmed one: with plain = 250, dimmed must be
        // 150, give or take 1.
        int plain = blurredRed(screen, R.id.action_help, "help");
        int dimmed = blurredRed(screen, R.id.action_about, "about");
        // A bright centre keeps the three-fifths ratio measurable above rounding.
        assertTrue(plain > 200);
        assertEquals(plain * 3 / 5, dimmed, 1);
    }

    @Test
    public void settingsChooseWhichTabsShow()
    {
        Screen screen = new Screen();
        Shadows.shadowOf(screen.activity).clickMenuItem(R.id.action_settings);
        Intent intent = Shadows.shadowOf(screen.activity).getNextStartedActivity();
        // The settings activity is built from the captured intent, so the real preference screen
        // and its stored values are used.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        MultiSelectListPreference types = (MultiSelectListPreference) settings.findPreference("expander_types");
        assertEquals(new HashSet<>(Arrays.asList(ALL)), types.getValues());
        HashSet<String> chosen = new HashSet<>(Arrays.asList(ALL));
        chosen.removeAll(Arrays.asList("RAS", "Popit"));
        types.setValues(chosen);
        settings.finish();
        // RESULT_CANCELED stands for leaving with back; the tabs must still update.
        Shadows.shadowOf(screen.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Screen.idle();
        assertEquals(Arrays.asList("DGP", "DGP V10", "RAS V10", "Concept", "RLE", "Conc 8", "Conc 4"),
                Arrays.asList(titles(screen)));
    }

    @Test
    public void firstZoneBlockOpensTheDetailedView()
    {
        // At DGP 2 the first zone block reads 33-40; tapping it opens the detail dialog, shown
        // with an empty tag.
        Screen screen = TabsTest.startWith("dgpExpanderNumber", 2, "DGP");
        screen.tap(screen.view(R.id.dgp0Zones));
        View detail = dialog(screen, "").getView();
        GridView rows = detail.findViewById(R.id.gridView);
        GridView table = detail.findViewById(R.id.gridView1);
        assertEquals("Zone", rows.getAdapter().getItem(0));
        assertEquals("Position", rows.getAdapter().getItem(1));
        assertEquals(8, table.getNumColumns());
        ListAdapter cells = table.getAdapter();
        // The first row holds zones 33-40 and the second their positions 1-8, in an 8-column grid.
        for (int i = 0; i < 8; i++)
        {
            assertEquals(Integer.toString(33 + i), cells.getItem(i));
            assertEquals(Integer.toString(1 + i), cells.getItem(8 + i));
        }
    }

    @Test
    public void oneAppTracker()
    {
        Screen screen = new Screen();
        MyApplication application = (MyApplication) screen.activity.getApplication();
        assertNotNull(application.getTracker(MyApplication.TrackerName.APP_TRACKER));
        // The same instance twice: the tracker is made once per name and then reused.
        assertSame(application.getTracker(MyApplication.TrackerName.APP_TRACKER),
                application.getTracker(MyApplication.TrackerName.APP_TRACKER));
    }
}
