/*
 * Shows an expander number from 0 to 15 as four on/off switch images. The user changes it by
 * tapping switches, swiping vertically, or pressing plus and minus buttons in a floating menu. One
 * touch listener on the root view handles every gesture: it samples vertical movement to step the
 * number, and it treats a release without movement as a tap that myOnClick hit-tests by screen
 * coordinates. Every change goes through expanderNumber and is redrawn by updateAll. A handler
 * message hides the menu button 2.5 seconds after touching stops while the menu is closed.
 */
package com.lordeza;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class Four_Switch_Expander extends Fragment
{

    ToggleButton bit1, bit2, bit3, bit4;
    View v;
    TextView expanderNumberStr;
    TextView dgp0Zones, dgp0Outputs;
    FloatingActionButton fabMinus;
    FloatingActionButton fabPlus;
    FloatingActionMenu fam1;
    /**
     * expMin and expMax bound only the step methods. Switch toggles stay in range on their own,
     * because XOR with 1, 2, 4 or 8 maps 0..15 onto 0..15.
     */
    int expMin = 0;
    int expMax = 15;
    int expanderNumber = 0;
    /**
     * distance, current_Y, previous_Y and count carry swipe state between touch events. distance
     * is the last sampled vertical movement in pixels, and count counts events since the last
     * sample.
     */
    float distance;
    private float current_Y;
    private float previous_Y = 0;
    /**
     * count_sensitivity is switched by the touch listener between DISTANCE_SENSITIVITY and three
     * times that value. count starts equal to it, so the first event takes a sample at once.
     */
    private int count_sensitivity = 4;
    private int count = count_sensitivity;
    /**
     * This is both the smallest movement, in pixels, that steps the number and the fast sampling
     * interval.
     */
    final int DISTANCE_SENSITIVITY = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        v = inflateLayout(inflater, container);

        bit1 = (ToggleButton) v.findViewById(R.id.bit1);
        bit2 = (ToggleButton) v.findViewById(R.id.bit2);
        bit3 = (ToggleButton) v.findViewById(R.id.bit3);
        bit4 = (ToggleButton) v.findViewById(R.id.bit4);
        expanderNumberStr = (TextView) v.findViewById(R.id.expanderNumber);
        dgp0Zones = (TextView) v.findViewById(R.id.dgp0Zones);
        dgp0Outputs = (TextView) v.findViewById(R.id.dgp0Outputs);
        fabPlus = (FloatingActionButton) v.findViewById(R.id.fab1);
        fabMinus = (FloatingActionButton) v.findViewById(R.id.fab2);
        fam1 = (FloatingActionMenu) v.findViewById(R.id.fam1);

        // Hidden without animation at first; the first touch shows it and starts the hide
        // countdown.
        fam1.hideMenuButton(false);
        // The root touch listener hit-tests the menu buttons itself, so they must let touches pass.
        for (int i = 0; i < fam1.getChildCount(); i++) fam1.getChildAt(i).setClickable(false);
        //set up callback for menu toggle event
        fam1.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener()
        {
            @Override
            public void onMenuToggle(boolean opened)
            {
                // Opening the menu cancels the pending hide so the open menu stays on screen.
                // Closing it schedules the hide again for 2.5 seconds later.
                if (fam1.isOpened())
                {
                    handler.removeMessages(1);
                }
                else
                {
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
                // The menu reports its new state only here, after its animation has started, so
                // buttons that show only while it is open are updated now.
                updateAll();
            }
        });

        View.OnTouchListener onTouchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // While the menu is closed, every touch event restarts the 2.5 second countdown,
                // so the button hides only after touching stops.
                if (!fam1.isOpened())
                {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
                fam1.showMenuButton(true);
                current_Y = event.getY();
                // A new gesture starts with zero distance and with count equal to
                // count_sensitivity. This same event then takes a sample that compares its Y with
                // itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    previous_Y = current_Y;
                    distance = previous_Y - current_Y;
                    count = count_sensitivity;
                }

                // distance here comes from the latest sample, taken before this event's own sample
                // below. The release counts as a tap when that sample measured exactly zero
                // movement, as happens when the finger lifts before any sample after the press.
                // The single & evaluates both sides.
                if (event.getAction() == MotionEvent.ACTION_UP & (distance == 0))
                {
                    // A touch released without vertical movement is handled as a tap.
                    myOnClick((int) event.getRawX(), (int) event.getRawY());
                }
                // count is set to 1 here and raised to 2 at the end, so with a sensitivity of 4
                // the next sample comes three events later. Movement under 20 pixels widens the
                // interval to 12, which is eleven events, so slow drifts step the number less
                // often.
                if (count == count_sensitivity)
                {
                    count = 1;
                    distance = previous_Y - current_Y;
                    if (Math.abs(distance) < 20)
                    {
                        count_sensitivity = DISTANCE_SENSITIVITY * 3;
                    }
                    else
                    {
                        count_sensitivity = DISTANCE_SENSITIVITY;
                    }
                    // Y grows downward, so a positive distance means the finger moved up. For
                    // example, a sample at Y 300 after one at 310 gives 10, which is above 4, so
                    // the number rises by one. The same movement downward lowers it, and 4 pixels
                    // or less changes nothing.
                    if (distance > DISTANCE_SENSITIVITY)
                    {
                        expanderNumberIncrement();
                    }
                    if (distance < -DISTANCE_SENSITIVITY)
                    {
                        expanderNumberDecrement();
                    }
                    previous_Y = current_Y;
                    updateAll();
                }
                count++;
                // Returning true consumes the gesture, so the later events of the same touch keep
                // arriving at this listener.
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);

        updateAll();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        // Stored under the same key that onActivityCreated reads back.
        state.putInt(null, expanderNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null)
        {
            // onCreateView has already drawn the field's initial value, so updateAll redraws the
            // view with the restored number.
            expanderNumber = savedInstanceState.getInt(null);
            updateAll();
        }
    }

    /**
     * Any message here hides the menu button with animation. The code posts only what 1, so
     * removeMessages(1) cancels every pending hide.
     */
    final private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            fam1.hideMenuButton(true);
        }
    };

    protected void expanderNumberIncrement()
    {
        // Stops at expMax instead of wrapping, so swiping on at 15 leaves the number at 15.
        if (expanderNumber < expMax)
        {
            expanderNumber++;
        }
    }

    protected void expanderNumberDecrement()
    {
        if (expanderNumber > expMin)
        {
            expanderNumber--;
        }
    }

    View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab_dgp, container, false);
    }

    void myOnClick(int x, int y)
    {
        // x and y are raw screen coordinates. The switch hits are independent ifs, and switch i
        // flips the bit worth 2^(i-1): with the number at 5 (0101), tapping bit2 gives 7 (0111).
        if (doesViewContainTouchCoords(bit1, x, y))
        {
            switchToggled(1);
        }
        if (doesViewContainTouchCoords(bit2, x, y))
        {
            switchToggled(2);
        }
        if (doesViewContainTouchCoords(bit3, x, y))
        {
            switchToggled(4);
        }
        if (doesViewContainTouchCoords(bit4, x, y))
        {
            switchToggled(8);
        }
        // Plus and minus are tested before the menu's own bounds, and this else-if chain stops at
        // the first match, so a tap on them does not also toggle the menu. They step the number
        // only while the menu is open.
        if (doesViewContainTouchCoords(fabPlus, x, y))
        {
            if (fam1.isOpened())
            {
                expanderNumberIncrement();
                updateAll();
            }

        }
        else if (doesViewContainTouchCoords(fabMinus, x, y))
        {
            if (fam1.isOpened())
            {
                expanderNumberDecrement();
                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fam1, x, y))
        {
            fam1.toggle(true);
        }
    }

    boolean doesViewContainTouchCoords(View v, int rx, int ry)
    {
        int[] locationOnScreen = new int[2];
        v.getLocationOnScreen(locationOnScreen);
        // Rect.contains includes the left and top edges but excludes the right and bottom ones, so
        // a point exactly at left + width misses.
        Rect rectangle = new Rect(locationOnScreen[0], locationOnScreen[1], locationOnScreen[0] + v.getWidth(), locationOnScreen[1] + v.getHeight());
        return rectangle.contains(rx, ry);
    }

    /**
     * Each change to expanderNumber is followed by this call, which redraws the switches and the
     * label from the field alone.
     */
    void updateAll()
    {
        updateSwitchDrawables();
        updateExpNumLabel(expanderNumber);
    }

    void switchToggled(int bit)
    {
        // XOR flips only the given bit and leaves the other three unchanged.
        this.expanderNumber ^= bit;
        updateAll();
    }

    void updateSwitchDrawables()
    {
        boolean bit;

        // setChecked runs just before the isChecked test, so the image follows the bit rather than
        // any state the button toggled to by itself.
        bit = (this.expanderNumber & 1) != 0;
        bit1.setChecked(bit);
        if (bit1.isChecked())
        {
            bit1.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchon_01));
        }
        else
        {
            bit1.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchoff_01));
        }

        bit = (this.expanderNumber & 2) != 0;
        bit2.setChecked(bit);
        if (bit2.isChecked())
        {
            bit2.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchon_02));
        }
        else
        {
            bit2.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchoff_02));
        }

        bit = (this.expanderNumber & 4) != 0;
        bit3.setChecked(bit);
        if (bit3.isChecked())
        {
            bit3.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchon_03));
        }
        else
        {
            bit3.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchoff_03));
        }

        // The fourth switch uses the end images, unlike the first three.
        bit = (this.expanderNumber & 8) != 0;
        bit4.setChecked(bit);
        if (bit4.isChecked())
        {
            bit4.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchonend_04));
        }
        else
        {
            bit4.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchoffend_04));
        }
    }

    void updateExpNumLabel(int expanderNumber)
    {
        String expNumber = String.valueOf(expanderNumber);
        // Pads single digits with a leading zero: 5 shows as "05", while 12 stays "12".
        if (expNumber.length() == 1)
        {
            expNumber = "0" + expNumber;
        }
        expanderNumberStr.setText(expNumber);
    }
}
