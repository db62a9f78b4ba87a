package com.lordeza;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LordeZaTest
{
    @Test
    public void startShowsTheNineTabsAndTheDgpPage()
    {
        LordeZa activity = Robolectric.setupActivity(LordeZa.class);
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("DGP", pager.getAdapter().getPageTitle(0));
        TextView number = activity.findViewById(R.id.expanderNumber);
        assertEquals("01", number.getText().toString());
        assertEquals("17-24", ((TextView) activity.findViewById(R.id.dgp0Zones)).getText().toString());
    }
}
