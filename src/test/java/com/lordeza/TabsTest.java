/*
 * Drives the tabs of an expander-number screen under Robolectric through a Screen helper and
 * checks the numbers, ranges and notes it shows. Each test opens one tab, sometimes after
 * startWith has stored a saved number for that tab. It then changes the number with bit toggles,
 * swipes, the floating menu's fab1 (up) and fab2 (down), or the LAN switch, and reads the text
 * views back. The tests share only what startWith writes to settings_file; a test that calls
 * startWith twice rewrites the key before starting its second Screen.
 */
package com.lordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.ToggleButton;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Robolectric runs the Android views on the JVM, and its ShadowLooper lets tests move the main
 * looper's clock forward to run delayed posts.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest
{
    /** Starts the app with a tab's number as a previous run left it in settings_file. */
    static Screen startWith(String key, int number, String title)
    {
        // commit() writes synchronously before it returns, so the value is stored before the
        // Screen below starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_file", Context.MODE_PRIVATE)
                .edit().putInt(key, number).commit();
        return new Screen().showTab(title);
    }

    @Test
    public void dgpTabFollowsSwipeSwitchAndMenu()
    {
        Screen screen = new Screen().showTab("DGP");
        // Expects 02 from the default number after one swipe; DGP zones start at 16n+1, so 2 gives
        // 33 and 3 gives 49.
        screen.swipe(10, -6);
        assertEquals("02", screen.text(R.id.expanderNumber));
        assertEquals("33-40", screen.text(R.id.dgp0Zones));
        // bit1 carries the value 1 here, so 2 becomes 3.
        screen.tap(screen.view(R.id.bit1));
        assertEquals("03", screen.text(R.id.expanderNumber));
        assertEquals("49-56", screen.text(R.id.dgp0Zones));
        assertEquals("25-28", screen.text(R.id.dgpDoors));
        assertEquals("64", screen.text(R.id.dgpSiren));
        ToggleButton bit1 = screen.view(R.id.bit1);
        assertTrue(bit1.isChecked());
        // Checks the drawable resource the toggle's background was inflated from, which shows that
        // the checked image is in use.
        assertEquals(R.drawable.switchon_01, Shadows.shadowOf(bit1.getBackground()).getCreatedFromResId());
        screen.openMenu();
        // fab2 only acts after openMenu, and it lowers the number by one, from 03 back to 02.
        screen.tap(screen.view(R.id.fab2));
        assertEquals("02", screen.text(R.id.expanderNumber));
    }

    @Test
    public void dgpZeroAndFifteenShowNotAvailable()
    {
        Screen screen = startWith("dgpExpanderNumber", 1, "DGP");
        // The first swipe lowers 1 to 0, and the second shows the floor: 0 stays 0.
        screen.swipe(10, 6);
        assertEquals("00", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.dgp0Zones));
        assertEquals("DGP disabled", screen.text(R.id.dgpNotes));
        screen.swipe(10, 6);
        assertEquals("00", screen.text(R.id.expanderNumber));

        // A fresh start at 13 checks the DGP 13 note, and bit2 (value 2) then moves to 15, the top
        // DGP number, where several columns read n/a.
        screen = startWith("dgpExpanderNumber", 13, "DGP");
        assertEquals("n/a", screen.text(R.id.dgpDoors));
        assertEquals("If there are more than one expanders fitted to this DGP then DGP 14 cannot be used",
                screen.text(R.id.dgpNotes));
        screen.tap(screen.view(R.id.bit2));
        assertEquals("15", screen.text(R.id.expanderNumber));
        assertEquals("241-248", screen.text(R.id.dgp0Zones));
        assertEquals("n/a", screen.text(R.id.dgp2Zones));
        assertEquals("249-255", screen.text(R.id.dgp1Outputs));
        assertEquals("n/a", screen.text(R.id.dgpSiren));
        assertEquals("Only one expander can be used with DGP 15", screen.text(R.id.dgpNotes));
    }

    @Test
    public void menuButtonShowsOnTouchAndPlusMinusActOnlyWhileOpenWithinLimits()
    {
        Screen screen = startWith("dgpExpanderNumber", 14, "DGP");
        FloatingActionMenu menu = screen.view(R.id.fam1);
        // The menu button starts hidden, a tap on the number shows it, and after 2600 ms on the
        // main looper it is hidden again.
        assertTrue(menu.isMenuButtonHidden());
        screen.tap(screen.view(R.id.expanderNumber));
        assertFalse(menu.isMenuButtonHidden());
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        assertTrue(menu.isMenuButtonHidden());

        screen.tap(screen.view(R.id.expanderNumber));
        // While the menu is closed, fab1 leaves 14 unchanged.
        screen.tap(screen.view(R.id.fab1));
        assertEquals("14", screen.text(R.id.expanderNumber));
        screen.openMenu();
        assertTrue(menu.isOpened());
        screen.tap(screen.view(R.id.fab1));
        // Two taps while the menu is open stop at 15, so the DGP tab's upper limit holds.
        screen.tap(screen.view(R.id.fab1));
        assertEquals("15", screen.text(R.id.expanderNumber));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // With the menu still open, 3000 ms of idle time does not hide the button.
        assertFalse(menu.isMenuButtonHidden());
    }

    @Test
    public void rasTabNumbersOneToSixteen()
    {
        Screen screen = new Screen().showTab("RAS");
        // RAS shows the bit value plus one: 01 with no bits set, 09 after bit4 (value 8), and 10
        // with bit1 set again.
        assertEquals("01", screen.text(R.id.expanderNumber));
        assertFalse(((ToggleButton) screen.view(R.id.bit1)).isChecked());
        screen.tap(screen.view(R.id.bit4));
        assertEquals("09", screen.text(R.id.expanderNumber));
        screen.swipe(10, -6);
        assertEquals("10", screen.text(R.id.expanderNumber));
        assertTrue(((ToggleButton) screen.view(R.id.bit1)).isChecked());

        screen = startWith("rasExpanderNumber", 16, "RAS");
        // 16 is the RAS top, so a swipe that raised the number earlier leaves it at 16 here.
        screen.swipe(10, -6);
        assertEquals("16", screen.text(R.id.expanderNumber));
    }

    @Test
    public void rasV10StepsAcrossTheGapAndLanSwitchMovesBy64()
    {
        Screen screen = startWith("rasv10ExpanderNumber", 16, "RAS V10");
        SwitchCompat lan = screen.view(R.id.lanSwitch);
        // From 16, one upward swipe skips straight to 65, and the LAN switch turns on with it.
        screen.swipe(10, -6);
        assertEquals("65", screen.text(R.id.expanderNumber));
        assertTrue(lan.isChecked());
        screen.tap(screen.view(R.id.bit1));
        assertEquals("66", screen.text(R.id.expanderNumber));
        // Turning LAN off subtracts 64 (66 to 02), and turning it on again adds 64 back.
        screen.tap(lan);
        assertEquals("02", screen.text(R.id.expanderNumber));
        assertFalse(lan.isChecked());
        screen.tap(lan);
        assertEquals("66", screen.text(R.id.expanderNumber));
    }

    @Test
    public void rasV10LanSwitchFollowsTheNumberKeptFromLastRun()
    {
        // A saved 70 turns the switch on at start, and turning it off gives 70 - 64 = 6.
        Screen screen = startWith("rasv10ExpanderNumber", 70, "RAS V10");
        SwitchCompat lan = screen.view(R.id.lanSwitch);
        assertTrue(lan.isChecked());
        screen.tap(lan);
        assertEquals("06", screen.text(R.id.expanderNumber));
    }

    @Test
    public void conceptTabNumbersZeroToFifteen()
    {
        Screen screen = new Screen().showTab("Concept");
        // Concept shows the raw bit value from 00: bit4 adds 8, and one step down to 7 sets bits
        // of 1, 2 and 4 (bit3) and clears bit4.
        assertEquals("00", screen.text(R.id.expanderNumber));
        screen.tap(screen.view(R.id.bit4));
        assertEquals("08", screen.text(R.id.expanderNumber));
        screen.swipe(10, 6);
        assertEquals("07", screen.text(R.id.expanderNumber));
        assertTrue(((ToggleButton) screen.view(R.id.bit3)).isChecked());
        assertFalse(((ToggleButton) screen.view(R.id.bit4)).isChecked());
    }

    @Test
    public void rleTabShowsTypesZonesAndOutputs()
    {
        Screen screen = new Screen().showTab("RLE");
        assertEquals("Keypad", screen.text(R.id.cd72Type));
        assertEquals("9-12", screen.text(R.id.cd72Zones));
        assertEquals("17-20 (K/pad) 17-24 (Exp)", screen.text(R.id.cd95Zones));
        // bit3 is worth 4, so 1 becomes 5; bit4 then adds 8 to give 13, past the CD72 column,
        // which reads n/a.
        screen.tap(screen.view(R.id.bit3));
        assertEquals("05", screen.text(R.id.expanderNumber));
        assertEquals("Expander", screen.text(R.id.cd72Type));
        assertEquals("9-16", screen.text(R.id.cd72Zones));
        assertEquals("Keypad or Expander", screen.text(R.id.cd95Type));
        assertEquals("14-15", screen.text(R.id.cd72Outputs));
        assertEquals("17-18", screen.text(R.id.cd95Outputs));
        screen.tap(screen.view(R.id.bit4));
        assertEquals("13", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.cd72Type));
        assertEquals("n/a", screen.text(R.id.cd72Zones));
        assertEquals("n/a", screen.text(R.id.cd72Outputs));
        assertEquals("Expander", screen.text(R.id.cd95Type));
        assertEquals("113-120", screen.text(R.id.cd95Zones));
    }

    @Test
    public void conc8TabColumnsRunOutAsTheNumberGrows()
    {
        Screen screen = new Screen().showTab("Conc 8");
        // The Conc 8 ranges are 8 wide; the PX500 range starts at 8n-7, so 1 gives 1, 5 gives 33
        // and 33 gives 257.
        assertEquals("9-16", screen.text(R.id.rx16iZones));
        assertEquals("1-8", screen.text(R.id.px500Zones));
        screen.tap(screen.view(R.id.bit6));
        assertEquals("33", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.px250HSZones));
        assertEquals("257-264", screen.text(R.id.px500Zones));
        // Tapping bit6 again clears its 32, taking 33 back to 1, and bit3 then adds 4 to reach 5.
        screen.tap(screen.view(R.id.bit6));
        screen.tap(screen.view(R.id.bit3));
        assertEquals("05", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.qx32iZones));
        assertEquals("41-48", screen.text(R.id.px48iZones));
        assertEquals("33-40", screen.text(R.id.px500Zones));
        screen.openMenu();
        screen.tap(screen.view(R.id.fab1));
        assertEquals("06", screen.text(R.id.expanderNumber));
    }

    @Test
    public void conc4TabColumnsRunOutAsTheNumberGrows()
    {
        // The Conc 4 ranges are 4 wide; PX250HS and PX500 start at 4n-3, so 2 gives 5, 4 gives 13,
        // 8 gives 29, 16 gives 61 and 64 gives 253.
        Screen screen = startWith("conc4ExpanderNumber", 2, "Conc 4");
        assertEquals("13-16", screen.text(R.id.rx16iZones));
        assertEquals("5-8", screen.text(R.id.px250HSZones));
        assertEquals("5-8", screen.text(R.id.px500Zones));
        screen.tap(screen.view(R.id.bit2));
        assertEquals("04", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.rx16iZones));
        assertEquals("13-16", screen.text(R.id.px250HSZones));
        screen.tap(screen.view(R.id.bit3));
        assertEquals("37-40", screen.text(R.id.px48iZones));
        assertEquals("29-32", screen.text(R.id.px250HSZones));
        screen.tap(screen.view(R.id.bit4));
        assertEquals("16", screen.text(R.id.expanderNumber));
        assertEquals("69-72", screen.text(R.id.px80iZones));
        assertEquals("61-64", screen.text(R.id.px500Zones));
        // bit5 (16) and bit6 (32) raise 16 to 64, where the PX80i column has run out.
        screen.tap(screen.view(R.id.bit5));
        screen.tap(screen.view(R.id.bit6));
        assertEquals("64", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.px80iZones));
        assertEquals("253-256", screen.text(R.id.px250HSZones));
        assertEquals("253-256", screen.text(R.id.px500Zones));
        // This swipe goes past the six bit toggles to 65, where only PX500 still has a range
        // (257-260).
        screen.swipe(6, -6);
        assertEquals("65", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.px250HSZones));
        assertEquals("257-260", screen.text(R.id.px500Zones));
        screen.openMenu();
        screen.tap(screen.view(R.id.fab2));
        assertEquals("64", screen.text(R.id.expanderNumber));
    }

    @Test
    public void popitTabShowsZonesAndB299Address()
    {
        Screen screen = new Screen().showTab("Popit");
        // The default shows 9, which maps to B299 x00, a reserved address whose note is shown.
        assertEquals("9", screen.text(R.id.zonex1));
        assertEquals("129", screen.text(R.id.zonex2));
        assertEquals("x00", screen.text(R.id.b299));
        assertEquals("N/A: B299 addresses x00 to x08 cannot be used", screen.text(R.id.b299note));
        // bit1 adds 64 here: 9 becomes 73, the address becomes x64 and the note clears.
        screen.tap(screen.view(R.id.bit1));
        assertEquals("73", screen.text(R.id.zonex1));
        assertEquals("x64", screen.text(R.id.b299));
        assertEquals("", screen.text(R.id.b299note));
        screen.swipe(6, 6);
        assertEquals("72", screen.text(R.id.zonex1));
    }

    @Test
    public void popitRefusesSwitchesPast127()
    {
        Screen screen = startWith("popitExpanderNumber", 127, "Popit");
        // At 127 the B299 address reads N/A, and both the bit4 tap and fab1 leave 127 unchanged,
        // so nothing goes past it.
        assertEquals("N/A", screen.text(R.id.b299));
        screen.tap(screen.view(R.id.bit4));
        assertEquals("127", screen.text(R.id.zonex1));
        screen.openMenu();
        screen.tap(screen.view(R.id.fab1));
        assertEquals("127", screen.text(R.id.zonex1));
    }
}
