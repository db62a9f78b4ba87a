/*
 * Shows a borderless blurred dialog with the installed app version and a fixed HTML message in a
 * web view. onCreateView inflates the layout, fills the version label from the package manager and
 * loads the HTML string. onStart and onStop report the hosting activity's start and stop to Google
 * Analytics, so the pair brackets the time the dialog is started. The four overrides at the end
 * configure the blur base class's background effect: downscaling by 4, a radius of 3, RenderScript
 * blurring and dimming.
 */
package com.lordeza;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class About_Dialog extends SupportBlurDialogFragment {
    private View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.about_dialog,container);
        // A window feature has to be requested before the dialog's content is set, so this runs
        // here before the dialog is shown. It removes the title bar above the blurred content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Get the version number from the manifest
        TextView versionName = (TextView)v.findViewById(R.id.version_txt);
        try
        {
            // versionName comes from the package's own manifest entry, and flag 0 asks for no
            // extra package data. If the lookup throws NameNotFoundException, the empty catch
            // below leaves the label with its layout text.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionName.setText("Version " + version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        WebView webview = (WebView)v.findViewById(R.id.webView);
        // Overlay scrollbars are drawn outside the content padding. With fading off, the bar stays
        // visible, so the reader can see that the message scrolls.
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(false);

        // The apostrophe in the last list item is written as the numeric entity &#39; inside this
        // markup.
        String summary = "<h3 style=\"text-align: center;\">Thank you for installing Expander Lordeza Settings.<span style=\"font-family:arial,helvetica,sans-serif;\"></span></h3>" +
                "<h4  style=\"text-align: center;\">If you find it useful please help to spread the word.</h4>" +
                "<ul><li><h5>Tell your work colleagues about it.</h5></li>" +
                "<li><h5>Use the App invites link in the menu to send an invite via SMS or email to anyone you think might like to try it.</h5></li>" +
                "<li><h5>Email me with suggestions for improvements or new expander types: <a href=\"mailto:developer@mail.example\">developer@mail.example</a></h5></li>" +
                "<li><h5>Can you help translate into your language? <a href=\"mailto:developer@mail.example\">developer@mail.example</a></h5></li>" +
                "<li><h5>Rate/review on the Play Store. Use the Rate link in the menu.</h5></li>" +
                "<li><h5>Lastly, the adverts I&#39;ve included are meant to be unobtrusive but again you can help by clicking on one every now and again.</h5></li></ul>" +
                "<h4 style=\"text-align: center;\">Expander Lordeza Settings uses the following libraries.</h4>" +
                "<p style=\"text-align: center;\"><a href=\"http://tvbarthel.fr/blur-dialog-fragment.html\">TVBarthel Blur Dialog Fragment</a></p>" +
                "<p style=\"text-align: center;\"><a href=\"http://github.com/Clans/FloatingActionButton\">Clans Floating Action Button</a></p>";

        // The text/html MIME type makes the web view render the string as markup rather than plain
        // text. The encoding argument is passed as null.
        webview.loadData(summary, "text/html", null);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop. Google Analytics sees the hosting activity as
        // started while this dialog is started.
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

    /**
     * This is the only dialog of the three here that turns dimming on; the detailed view and help
     * dialogs return false.
     */
    @Override
    protected boolean isDimmingEnable() {
        // Enable dimming functionality.
        return true;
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
