/*
 * Test helper wrapping one running LordeZa: it builds and sets up the activity, finds a tab's
 * fragment by title, looks up views inside it and reads their text. Each touch goes through
 * activity.dispatchTouchEvent, so the views that would handle a finger handle it here. After each
 * event the main looper runs idle, so posted work settles before the next assertion.
 */
package com.lordeza;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives LordeZa as a user does: picks a tab, and sends real touches through the activity at the
 * screen position of what is touched.
 */
class Screen
{
    /**
     * Field initializers run in order: the controller must exist before activity, and activity
     * before pager.
     */
    ActivityController<LordeZa> controller = Robolectric.buildActivity(LordeZa.class).setup();
    LordeZa activity = controller.get();
    ViewPager pager = activity.findViewById(R.id.pager);
    Fragment tab;

    Screen()
    {
        idle();
    }

    static void idle()
    {
        ShadowLooper.idleMainLooper();
    }

    Screen showTab(String title)
    {
        int position = 0;
        while (!title.equals(pager.getAdapter().getPageTitle(position)))
        {
            position++;
        }
        pager.setCurrentItem(position, false);
        idle();
        // instantiateItem returns the fragment the pager already made for that position, which is
        // the tab whose views the tests read.
        tab = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return this;
    }

    <T extends View> T view(int id)
    {
        return tab.getView().findViewById(id);
    }

    String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    void tap(View target)
    {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // Taps the centre of the view in screen coordinates: a 100x40 view at (20, 300) is tapped
        // at (70, 320).
        tap(at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
    }

    void tap(int x, int y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A vertical drag at the page's left edge, clear of every view: moves of step pixels each. */
    void swipe(int moves, int step)
    {
        int[] at = new int[2];
        tab.getView().getLocationOnScreen(at);
        // The finger goes down 2 pixels in from the page's left edge, halfway down the page.
        int x = at[0] + 2;
        int y = at[1] + tab.getView().getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= moves; i++)
        {
            // Each move is measured from the start point: with step -6 and 10 moves the finger
            // ends 60 pixels above where it went down.
            touch(MotionEvent.ACTION_MOVE, x, y + i * step);
        }
        touch(MotionEvent.ACTION_UP, x, y + moves * step);
    }

    void openMenu()
    {
        FloatingActionMenu menu = view(R.id.fam1);
        tap(menu.getMenuIconView());
        idle();
    }

    private void touch(int action, int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        // The same time serves as down time and event time, and 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so nothing may keep it.
        event.recycle();
        idle();
    }
}
