/*
 * Shows a number from 1 to 128 as seven on/off switches whose pattern is the binary form of the
 * number minus one, next to a label padded to two digits. One touch listener on the root view
 * drives all input. Sampled vertical drags step the number up or down, and a tap is hit-tested by
 * screen coordinates against the switches and the floating menu's plus and minus buttons. Every
 * change goes through updateAll, which redraws the switches from expanderNumber and then the
 * label. A Handler hides the menu button 2.5 seconds after touches stop while the menu is closed.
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

public class Seven_Switch_Expander extends Fragment
{
    protected ToggleButton bit1, bit2, bit3, bit4, bit5, bit6, bit7;
    protected FloatingActionButton fabPlus, fabMinus;
    protected FloatingActionMenu fam1;
    int expMin = 1;
    int expMax = 128;
    private TextView expanderNumberStr;

    /**
     * Held one above the switch pattern, so 1 means all switches off and 128 means all seven on;
     * toggles stay in range because seven bits cap the pattern at 127.
     */
    int expanderNumber = 1;

    /**
     * Drag state in view-local y pixels; distance is previous minus current, so a finger moving up
     * gives a positive value.
     */
    private float current_Y;
    private float previous_Y = 0;
    private float distance;
    private final int DISTANCE_SENSITIVITY = 2;

    /**
     * The value count must reach before the next drag sample. Count restarts at 2 after each
     * sample, so with 8 the next sample falls seven events later and with 2 it falls on the next
     * event.
     */
    private int count_sensitivity = 1;
    private int count = count_sensitivity;

    View v;

    /**
     * Handles the delayed message 1 posted by the listeners; removing that message before it fires
     * keeps the menu button visible.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg)
        {
            fam1.hideMenuButton(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v = inflateLayout(inflater, container);

        bit1 = (ToggleButton) v.findViewById(R.id.bit1);
        bit2 = (ToggleButton) v.findViewById(R.id.bit2);
        bit3 = (ToggleButton) v.findViewById(R.id.bit3);
        bit4 = (ToggleButton) v.findViewById(R.id.bit4);
        bit5 = (ToggleButton) v.findViewById(R.id.bit5);
        bit6 = (ToggleButton) v.findViewById(R.id.bit6);
        bit7 = (ToggleButton) v.findViewById(R.id.bit7);

        expanderNumberStr = (TextView) v.findViewById(R.id.expanderNumber);

        fabPlus = (FloatingActionButton) v.findViewById(R.id.fab1);
        fabMinus = (FloatingActionButton) v.findViewById(R.id.fab2);
        fam1 = (FloatingActionMenu) v.findViewById(R.id.fam1);

        // Starts hidden without animation; the first touch shows it.
        fam1.hideMenuButton(false);
        // The root touch listener hit-tests the menu buttons itself, so they must let touches pass.
        for (int i = 0; i < fam1.getChildCount(); i++) fam1.getChildAt(i).setClickable(false);

        fam1.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener()
        {
            @Override
            public void onMenuToggle(boolean opened)
            {
                // Reads the menu's own state instead of the argument. While the menu is open the
                // pending hide is cancelled, and closing it schedules a new hide.
                if (fam1.isOpened())
                {
                    handler.removeMessages(1);
                }
                else
                {
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
            }
        });

        v.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                //event.getRawX(), event.getRawY describes the x-y coordinates

                if (!fam1.isOpened())
                {
                    // Restarts the 2.5 s countdown on every touch while the menu is closed, so the
                    // button hides only after touches stop.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2500);
                }

                fam1.showMenuButton(true);

                current_Y = event.getY();

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    previous_Y = current_Y;
                    distance = previous_Y - current_Y;

                    // Forcing count to the threshold makes the block below sample on this same
                    // press; with distance 0 it picks the slow rate of 8.
                    count = count_sensitivity;
                }

                // distance still holds the last sample, taken before this event's own, so a
                // release within seven events of the press reads as a tap even if the finger
                // drifted.
                if ((event.getAction() == MotionEvent.ACTION_UP) & (distance == 0))
                {
                    myOnClick((int) event.getRawX(), (int) event.getRawY());
                }

                if (count == count_sensitivity)
                {
                    count = 1;

                    distance = previous_Y - current_Y;

                    //set count_sensitivity
                    if (Math.abs(distance) < 20) count_sensitivity = 8; //slow
                    else count_sensitivity = 2; //fast

                    // Moves of 2 pixels or less either way change nothing, but they still become
                    // the new reference point.
                    if (distance > DISTANCE_SENSITIVITY)  //swipe up
                    {
                        expanderNumberIncrement();
                    }
                    if (distance < -DISTANCE_SENSITIVITY) //swipe down
                    {
                        expanderNumberDecrement();
                    }

                    previous_Y = current_Y;

                    updateAll();
                }

                count++;

                // Consuming the press keeps the move and release events coming to this listener.
                return true;
            }
        });

        return v;
    }

    protected void expanderNumberIncrement()
    {
        // Clamped, so a drag held at 128 stays at 128.
        if (expanderNumber < expMax) expanderNumber++;
    }

    protected void expanderNumberDecrement()
    {
        if (expanderNumber > expMin) expanderNumber--;
    }

    /**
     * Package-private, so a subclass in the same package can supply another layout, which must
     * contain every id looked up above.
     */
    View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.tab_conc4, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        // Stored under a null key, and onActivityCreated reads it back with the same null key.
        state.putInt(null, expanderNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist when updateAll applies the restored value.
        if(savedInstanceState != null)
        {
            expanderNumber = savedInstanceState.getInt(null);
            updateAll();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds; Rect.contains excludes the
     * right and bottom edges, and a zero-sized view never matches.
     */
    protected boolean doesViewContainTouchCoords(View v, int rx, int ry)
    {
        int[] locationOnScreen = new int[2];
        v.getLocationOnScreen(locationOnScreen);

        Rect rectangle = new Rect(locationOnScreen[0], locationOnScreen[1], locationOnScreen[0] + v.getWidth(), locationOnScreen[1] + v.getHeight());

        return rectangle.contains(rx, ry);
    }

    protected void myOnClick(int x, int y)
    {
        // Independent tests, so every switch whose bounds contain the tap flips its bit.
        if (doesViewContainTouchCoords(bit1, x, y)) switchToggled(0x01);
        if (doesViewContainTouchCoords(bit2, x, y)) switchToggled(0x02);
        if (doesViewContainTouchCoords(bit3, x, y)) switchToggled(0x04);
        if (doesViewContainTouchCoords(bit4, x, y)) switchToggled(0x08);
        if (doesViewContainTouchCoords(bit5, x, y)) switchToggled(0x10);
        if (doesViewContainTouchCoords(bit6, x, y)) switchToggled(0x20);
        if (doesViewContainTouchCoords(bit7, x, y)) switchToggled(0x40);

        // Plus and minus act only while the menu is open, and the else-if chain keeps a tap on
        // them from also toggling the menu.
        if (doesViewContainTouchCoords(fabPlus, x, y))
        {
            if (fam1.isOpened())
            {
                if (expanderNumber < expMax) expanderNumber++;

                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fabMinus, x, y))
        {
            if (fam1.isOpened())
            {
                if (expanderNumber > expMin) expanderNumber--;

                updateAll();
            }
        }
        else if (doesViewContainTouchCoords(fam1, x, y))
        {
            fam1.toggle(true);
        }
    }

    void updateAll()
    {
        updateSwitchDrawables();
        updateExpNumLabel(expanderNumber);
    }

    /**
     * Flips one bit of the pattern, not of the number. For example, number 1 is pattern 0; bit
     * 0x04 gives pattern 4, so the number becomes 5.
     */
    protected void switchToggled(int bit)
    {
        expanderNumber--;
        expanderNumber ^= bit;
        expanderNumber++;

        updateAll();
    }

    /**
     * Lowers the number to its pattern while reading bits and restores it at the end. For example,
     * 6 gives pattern 0b101, so bit1 and bit3 turn on.
     */
    protected void updateSwitchDrawables()
    {
        expanderNumber--;

        boolean bit;

        bit = (expanderNumber & 0x01) != 0;
        bit1.setChecked(bit);
        // The checked state just set picks this switch's on or off background image.
        if (bit1.isChecked()) bit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_01));
        else bit1.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_01));

        bit = (expanderNumber & 0x02) != 0;
        bit2.setChecked(bit);
        if (bit2.isChecked()) bit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_02));
        else bit2.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_02));

        bit = (expanderNumber & 0x04) != 0;
        bit3.setChecked(bit);
        if (bit3.isChecked()) bit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_03));
        else bit3.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_03));

        bit = (expanderNumber & 0x08) != 0;
        bit4.setChecked(bit);
        if (bit4.isChecked()) bit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_04));
        else bit4.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_04));

        bit = (expanderNumber & 0x10) != 0;
        bit5.setChecked(bit);
        if (bit5.isChecked()) bit5.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_05));
        else bit5.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_05));

        bit = (expanderNumber & 0x20) != 0;
        bit6.setChecked(bit);
        if (bit6.isChecked()) bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_06));
        else bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_06));

        bit = (expanderNumber & 0x40) != 0;
        bit7.setChecked(bit);
        if (bit7.isChecked()) bit7.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchon_07));
        else bit7.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoff_07));

        expanderNumber++;
    }

    private void updateExpNumLabel(int expanderNumber)
    {
        String expNumber = String.valueOf(expanderNumber);
        // Single digits get a leading zero, so 5 shows as 05, while 128 stays 128.
        if (expNumber.length() == 1) expNumber = "0" + expNumber;
        expanderNumberStr.setText(expNumber);
    }
}
