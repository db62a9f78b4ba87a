/*
 * Shows, in a blurred dialog without a title, which zone numbers belong to a given expander.
 * newInstance stores the expander number in the fragment's arguments, and onCreateView reads it
 * back. It then fills one grid with two bold column titles and a second grid with eight zone
 * numbers followed by the positions 1 to 8. Each expander spans a block of 16 zone numbers, of
 * which the first eight are listed. onStart and onStop report the hosting activity to Google
 * Analytics.
 */
package com.lordeza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.google.android.gms.analytics.GoogleAnalytics;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class Detailed_View_Dialog extends SupportBlurDialogFragment {
    View v;
    int expanderNumber = 0;
    GridView gridView;
    /**
     * The number travels in the arguments bundle rather than a field, so it survives the framework
     * recreating the fragment.
     */
    public static Detailed_View_Dialog newInstance(int expNumber) {
        Detailed_View_Dialog dialog = new Detailed_View_Dialog();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("expanderNumber", expNumber);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the arguments.
        expanderNumber = getArguments().getInt("expanderNumber");

        v = inflater.inflate(R.layout.detailed_view_dialog,container);

        /*
        Grid view has a header and a box that displays the table. First set the headings in the header.
         */
        String header [] = {getResources().getString(R.string.zone),"Position"};
        // This grid holds only the two column titles in bold cells; the data goes into the second
        // grid further down.
        gridView = (GridView) v.findViewById(R.id.gridView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.custom_layout_for_gridview_bold,
                header);
        gridView.setAdapter(adapter);
        // Put the input and position numbers into a String array
        String input [] = new String[8];
        // Zone numbers start at expanderNumber*16+1. Expander 0 gives 1 to 8, expander 2 gives 33
        // to 40, and expander 15 gives 241 to 248.
        input[0] = Integer.toString(expanderNumber*16+1);
        input[1] = Integer.toString(expanderNumber*16+2);
        input[2] = Integer.toString(expanderNumber*16+3);
        input[3] = Integer.toString(expanderNumber*16+4);
        input[4] = Integer.toString(expanderNumber*16+5);
        input[5] = Integer.toString(expanderNumber*16+6);
        input[6] = Integer.toString(expanderNumber*16+7);
        input[7] = Integer.toString(expanderNumber*16+8);

        String position [] = {"1","2","3","4","5","6","7","8"};

        // All eight zones come first, then all eight positions. The zone at index i and the
        // position at index i + 8 belong together.
        String detail [] = new String[input.length + position.length];

        System.arraycopy(input, 0, detail, 0, input.length);
        System.arraycopy(position, 0, detail, input.length, position.length);

        // The gridView field is reused for the second grid, so after this line it no longer refers
        // to the header grid.
        gridView = (GridView) v.findViewById(R.id.gridView1);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(),
                R.layout.custom_layout_for_gridview,
                detail);
        gridView.setAdapter(adapter1);

        // Requested after inflation but still before the dialog is shown, which removes its title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    private void populate()
    {

    }

    @Override
    protected float getDownScaleFactor() {
        // Allow to customize the down scale factor.
        return 4.0f;
    }

    /**
     * Unlike the about dialog, nothing is dimmed here, so only the blur lies behind this dialog.
     */
    @Override
    protected boolean isDimmingEnable() {
        // Disable dimming functionality.
        return false;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        // Enable the renderscript blurring.
        return true;
    }

    @Override
    protected int getBlurRadius() {
        // Allow to customize the blur radius factor.
        return 3;
    }

}
