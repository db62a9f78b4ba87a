/*
 * Shows a blurred dialog without a title whose text view explains the app's swipes, taps, menu
 * buttons and settings screen. onCreateView sets that text from one string with blank lines
 * between entries. onStart and onStop report the hosting activity's start and stop to Google
 * Analytics. The overrides at the end set downscaling by 4, a blur radius of 3, RenderScript
 * blurring and no dimming.
 */
package com.lordeza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class Help_Dialog extends SupportBlurDialogFragment {
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.help_dialog,container);
        // Requested before the dialog is shown, so no title bar appears above the help text.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView helpText = (TextView)v.findViewById(R.id.helpText);
        // Each "\n\n" leaves an empty line, which separates one instruction from the next in the
        // text view.
        helpText.setText(
                "Swipe left/right to change expander type.\n\n" +
                "Swipe up/down to change the expander number.\n\n" +
                "Tap on each individual dip switch to toggle that switch on/off.\n\n" +
                "When you touch the screen a button appears in the lower right corner for a few seconds. " +
                "Tap this button to expand it and a plus and a minus button will also appear.\n\n" +
                "Tap on these buttons to increase/decrease the expander number by one.\n\n" +
                "On the DGP V10 tab a third button also appears, " +
                "this is used to display a V10 to V8 conversion screen. " +
                "This information is useful when using a V8 wireless DGP on a V10 panel.\n\n" +
                "DGP V10 and RAS V10 expanders also have a LAN number toggle switch, this is used to toggle the numbering between LANs 1 and 2.\n\n" +
                "Tapping the settings menu item displays a screen where you can choose which expander types to display.");

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Matched by reportActivityStop in onStop, so the two calls bracket the time this dialog
        // is started.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    private void populate() {

    }
    @Override
    protected float getDownScaleFactor() {
        // Allow to customize the down scale factor.
        return 4.0f;
    }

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

    /**
     * Same radius as the about and detailed view dialogs, so all three blur their background
     * alike.
     */
    @Override
    protected int getBlurRadius() {
        // Allow to customize the blur radius factor.
        return 3;
    }

}
