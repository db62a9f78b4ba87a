/*
 * Shows a number from 1 to 64 as six on/off switches holding the binary pattern of the number
 * minus one, plus a label padded to two digits. One touch listener on the root view handles all
 * input. Sampled vertical drags step the number within range, and a tap is hit-tested by screen
 * coordinates against the switches and the floating menu's plus and minus buttons. All changes go
 * through updateAll, which redraws the switches and then the label, and which also runs once when
 * the view is built. A Handler hides the menu button 2.5 seconds after touches stop while the menu
 * is closed.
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

public class Six_Switch_Expander extends Fragment {
    private ToggleButton bit1, bit2, bit3, bit4, bit5, bit6;

    private TextView expanderNumberStr;

    private FloatingActionButton fabPlus, fabMinus;

    private FloatingActionMenu fam1;

    int expMin = 1;
    int expMax = 64;

    /**
     * One more than the six-bit switch pattern, so 1..64 covers patterns 0..63, and toggling a
     * switch cannot leave that range.
     */
    int expanderNumber = 1;

    private float current_Y;
    private float previous_Y = 0;
    private float distance;
    private final int DISTANCE_SENSITIVITY = 2;

    /**
     * Events per drag sample. A sample that moves under 20 pixels sets 8, so the next sample comes
     * seven events later; a faster one sets 2, so the next event samples.
     */
    private int count_sensitivity = 1;
    private int count = count_sensitivity;

    View v;

    /**
     * Message 1 is a delayed hide; removeMessages(1) in the listeners cancels one still pending.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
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

        expanderNumberStr = (TextView) v.findViewById(R.id.expanderNumber);

        fabPlus = (FloatingActionButton) v.findViewById(R.id.fab1);
        fabMinus = (FloatingActionButton) v.findViewById(R.id.fab2);
        fam1 = (FloatingActionMenu) v.findViewById(R.id.fam1);

        // Hidden without animation at first; touches reveal it.
        fam1.hideMenuButton(false);
        // The root touch listener hit-tests the menu buttons itself, so they must let touches pass.
        for (int i = 0; i < fam1.getChildCount(); i++) fam1.getChildAt(i).setClickable(false);

        fam1.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Reads the menu state instead of the argument: opening cancels the hide, and
                // closing schedules one 2.5 s later.
                if (fam1.isOpened())
                {
                    handler.removeMessages(1);
                }
                else {
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
            }
        });

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //event.getRawX(), event.getRawY describes the x-y coordinates

                if (!fam1.isOpened())
                {
                    // Cancelling before re-posting restarts the countdown from the latest touch.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
                fam1.showMenuButton(true);



                current_Y = event.getY();

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    previous_Y = current_Y;
                    distance = previous_Y - current_Y;

                    // On a press, distance is 0 and count is forced to the threshold, so this
                    // event takes a sample and selects the slow rate.
                    count = count_sensitivity;
                }

                // distance here still comes from the previous sample, so a release with no sampled
                // movement since the press counts as a tap.
                if ((event.getAction() == MotionEvent.ACTION_UP) & (distance == 0))
                {
                    myOnClick((int) event.getRawX(), (int) event.getRawY());
                }


                if (count == count_sensitivity)
                {
                    count = 1;

                    // Upward movement gives a positive distance and increments the number,
                    // downward movement decrements it, and both are clamped to expMin..expMax.
                    distance = previous_Y - current_Y;

                    //set count_sensitivity
                    if (Math.abs(distance) < 20) count_sensitivity = 8; //slow
                    else count_sensitivity = 2; //fast

                    if (distance > DISTANCE_SENSITIVITY)  //swipe up
                    {
                        if (expanderNumber < expMax) expanderNumber++;
                    }

                    if (distance < -DISTANCE_SENSITIVITY) //swipe down
                    {
                        if (expanderNumber > expMin) expanderNumber--;
                    }

                    previous_Y = current_Y;

                    updateAll();
                }

                count++;

                // Returning true keeps the later move and release events coming here.
                return true;
            }
        });


        // Draws the switches and label for the starting value before the view is returned.
        updateAll();

        return v;
    }

    View inflateLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.tab_conc4, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        // Saved under a null key that onActivityCreated reads back.
        state.putInt(null, expanderNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null)
        {
            // The views already exist at this point, so updateAll can redraw with the restored
            // value.
            expanderNumber = savedInstanceState.getInt(null);
            updateAll();
        }
    }

    /**
     * Uses raw screen coordinates, which match getLocationOnScreen; the right and bottom edges
     * fall outside the rectangle.
     */
    private boolean doesViewContainTouchCoords(View v, int rx, int ry)
    {
        int[] locationOnScreen = new int[2];
        v.getLocationOnScreen(locationOnScreen);

        Rect rectangle = new Rect(locationOnScreen[0], locationOnScreen[1], locationOnScreen[0] + v.getWidth(), locationOnScreen[1] + v.getHeight());

        return rectangle.contains(rx, ry);
    }

    private void myOnClick(int x, int y)
    {
        // Separate tests, so each switch whose bounds contain the tap flips its bit.
        if (doesViewContainTouchCoords(bit1, x, y)) switchToggled(0x01);
        if (doesViewContainTouchCoords(bit2, x, y)) switchToggled(0x02);
        if (doesViewContainTouchCoords(bit3, x, y)) switchToggled(0x04);
        if (doesViewContainTouchCoords(bit4, x, y)) switchToggled(0x08);
        if (doesViewContainTouchCoords(bit5, x, y)) switchToggled(0x10);
        if (doesViewContainTouchCoords(bit6, x, y)) switchToggled(0x20);

        // Plus and minus respond only while the menu is open, and the else-if order keeps a tap on
        // them from toggling the menu as well.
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
     * XOR applies to the pattern. For example, number 3 is pattern 2; bit 0x01 gives 3, so the
     * number becomes 4.
     */
    private void switchToggled(int bit)
    {
        expanderNumber--;
        expanderNumber ^= bit;
        expanderNumber++;

        updateAll();
    }

    /**
     * Temporarily lowers the number to its pattern and raises it back at the end. For example, 64
     * gives 63 with all six on, and 1 gives 0 with all off.
     */
    private void updateSwitchDrawables()
    {
        expanderNumber--;

        boolean bit;

        bit = (expanderNumber & 0x01) != 0;
        bit1.setChecked(bit);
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
        // The sixth switch uses its own end images for both states.
        if (bit6.isChecked()) bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchonend_06));
        else bit6.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchoffend_06));

        expanderNumber++;
    }

    private void updateExpNumLabel(int expanderNumber)
    {
        String expNumber = String.valueOf(expanderNumber);
        // Single digits get a leading zero, so 7 shows as 07.
        if (expNumber.length() == 1) expNumber = "0" + expNumber;
        expanderNumberStr.setText(expNumber);
    }
}
