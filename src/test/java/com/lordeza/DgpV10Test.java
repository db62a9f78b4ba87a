/*
 * Robolectric tests of the DGP V10 tab, driven through Screen with taps, swipes and the floating
 * menu. They pin down how the LAN switch relates to the number, which numbers the tab skips, when
 * the third menu button offers the V10-to-V8 table, and the tablet layout that shows both LANs at
 * once. Several start from a number seeded in settings_file through TabsTest.startWith, so that a
 * case can begin at an edge.
 */
package com.lordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DgpV10Test
{
    @Test
    public void lanSwitchMovesTheNumberBetweenLans()
    {
        Screen screen = new Screen().showTab("DGP V10");
        SwitchCompat lan = screen.view(R.id.lanSwitch);
        // A fresh start shows 01; bit3 adds 4, giving 05. The LAN switch then adds 16, giving 21,
        // and the zone and door ranges follow.
        screen.tap(screen.view(R.id.bit3));
        assertEquals("05", screen.text(R.id.expanderNumber));
        screen.tap(lan);
        assertEquals("21", screen.text(R.id.expanderNumber));
        assertTrue(lan.isChecked());
        assertEquals("625-632", screen.text(R.id.dgp0Zones));
        assertEquals("97-100", screen.text(R.id.dgpDoors));
        screen.tap(lan);
        assertEquals("05", screen.text(R.id.expanderNumber));
        assertFalse(lan.isChecked());
    }

    @Test
    public void numbersSkipSixteenAndZeroPairsWithThirtyTwo()
    {
        Screen screen = TabsTest.startWith("dgpv10ExpanderNumber", 15, "DGP V10");
        SwitchCompat lan = screen.view(R.id.lanSwitch);
        // Ten upward moves of 6 pixels step 15 up by one; 16 is skipped, so the tab lands on 17
        // with LAN checked.
        screen.swipe(10, -6);
        assertEquals("17", screen.text(R.id.expanderNumber));
        assertTrue(lan.isChecked());
        // From 17, bit1 gives 32 rather than 16, where doors are n/a, and a second tap returns to
        // 17.
        screen.tap(screen.view(R.id.bit1));
        assertEquals("32", screen.text(R.id.expanderNumber));
        assertEquals("n/a", screen.text(R.id.dgpDoors));
        screen.tap(screen.view(R.id.bit1));
        assertEquals("17", screen.text(R.id.expanderNumber));
        screen.swipe(10, 6);
        assertEquals("15", screen.text(R.id.expanderNumber));
        assertFalse(lan.isChecked());

        // Number 0 is the disabled DGP; switching LAN from it lands on 32, the pairing the test
        // name refers to.
        screen = TabsTest.startWith("dgpv10ExpanderNumber", 0, "DGP V10");
        assertEquals("DGP disabled", screen.text(R.id.dgpNotes));
        screen.tap(screen.view(R.id.lanSwitch));
        assertEquals("32", screen.text(R.id.expanderNumber));
    }

    @Test
    public void thirdMenuButtonShowsTheV10ToV8Conversion()
    {
        Screen screen = TabsTest.startWith("dgpv10ExpanderNumber", 15, "DGP V10");
        View fab3 = screen.view(R.id.fab3);
        screen.openMenu();
        assertEquals(View.VISIBLE, fab3.getVisibility());
        screen.tap(fab3);
        // The dialog is shown with an empty tag, so it is found with findFragmentByTag("").
        V8_V10_Dialog dialog = (V8_V10_Dialog) screen.activity.getSupportFragmentManager().findFragmentByTag("");
        GridView header = dialog.getView().findViewById(R.id.gridViewHeader);
        GridView grid = dialog.getView().findViewById(R.id.gridView1);
        assertEquals(8, header.getNumColumns());
        assertEquals(8, grid.getNumColumns());
        // The padding spaces put a number left or right in its cell, so the exact spacing is part
        // of what is checked.
        assertEquals("   465", grid.getAdapter().getItem(0));
        assertEquals("241   ", grid.getAdapter().getItem(1));
        assertEquals("256   ", grid.getAdapter().getItem(31));
        assertEquals("-   ", grid.getAdapter().getItem(33));
        assertEquals("   496", grid.getAdapter().getItem(62));
    }

    @Test
    public void thirdMenuButtonOnlyForOneToFifteenWhileOpen()
    {
        // At 17 the third button stays hidden both before and after the menu opens.
        Screen screen = TabsTest.startWith("dgpv10ExpanderNumber", 17, "DGP V10");
        View fab3 = screen.view(R.id.fab3);
        assertEquals(View.GONE, fab3.getVisibility());
        screen.openMenu();
        assertEquals(View.GONE, fab3.getVisibility());
        // fab2 steps down from 17 to 15, skipping 16, and the third button appears. The next tap
        // on the menu icon closes the menu, which hides it again.
        screen.tap(screen.view(R.id.fab2));
        assertEquals("15", screen.text(R.id.expanderNumber));
        assertEquals(View.VISIBLE, fab3.getVisibility());
        screen.openMenu();
        assertEquals(View.GONE, fab3.getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsBothLansSideBySide()
    {
        Screen screen = new Screen().showTab("DGP V10");
        assertNull(screen.view(R.id.lanSwitch));
        assertEquals("01", screen.text(R.id.expanderNumber));
        assertEquals("17", screen.text(R.id.expanderNumberLan2));
        assertEquals("497-504", screen.text(R.id.dgp0ZonesLan2));
        assertEquals("272", screen.text(R.id.dgpSirenLan2));
        // Swiping down from 01 gives 00 on LAN 1 and 32 on LAN 2, the same pairing of 0 with 32.
        screen.swipe(10, 6);
        assertEquals("00", screen.text(R.id.expanderNumber));
        assertEquals("32", screen.text(R.id.expanderNumberLan2));
        assertEquals("n/a", screen.text(R.id.dgpDoorsLan2));
        // From 0, bit4 gives 08 and 24 (8 + 16). bit3 then gives 28 on LAN 2, and bit1 gives 29,
        // where doors turn n/a.
        screen.tap(screen.view(R.id.bit4));
        assertEquals("08", screen.text(R.id.expanderNumber));
        assertEquals("24", screen.text(R.id.expanderNumberLan2));
        screen.tap(screen.view(R.id.bit3));
        assertEquals("28", screen.text(R.id.expanderNumberLan2));
        assertEquals("125-128", screen.text(R.id.dgpDoorsLan2));
        screen.tap(screen.view(R.id.bit1));
        assertEquals("29", screen.text(R.id.expanderNumberLan2));
        assertEquals("n/a", screen.text(R.id.dgpDoorsLan2));
    }
}
