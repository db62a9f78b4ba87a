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

public class V8_V10_Dialog extends SupportBlurDialogFragment {

	View v;
	GridView gridView;
	GridView gridViewHeader;
	private int expanderNumber = 0;
	final String[] zoneNumbers = new String[64];
	final String[] header = {"   V10", "V8   ", "   V10", "V8   ", "   V10", "V8   ", "   V10", "V8   "};
	
	/**
	 * The number travels in the arguments Bundle so that it is still there when the fragment is
	 * recreated.
	 */
	public static V8_V10_Dialog newInstance(int expanderNumber) {
		V8_V10_Dialog dialog = new V8_V10_Dialog();
		Bundle args = new Bundle();
		args.putInt("expanderNumber", expanderNumber);
		dialog.setArguments(args);
		return dialog;
	}
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		// Inflate the layout for this fragment
	    v = inflater.inflate(R.layout.dgp_v8_v10_conversion, container);
	    // Hide the dialog title
	    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // Get the arguments and extract the expander number
		Bundle args = getArguments();
		
		// getInt returns 0 if the key is absent.
		expanderNumber = args.getInt("expanderNumber");
		
		//Populate the array for the gridview with proper zone numbers
		int j = -15; // Iterator to loop through v10
		int k = 1; // Iterator to loop through v8
		
		// Each pass fills one V10/V8 pair, so 32 passes fill the 64 cells in the same alternating
		// order as the header.
		for (int i=0; i<64; i+=2){
			
			// V10 zones run from n*32-15 to n*32+16. Example: n=1 gives 17 to 48.
			zoneNumbers[i] = "   " + String.valueOf((expanderNumber*32) + j);
			j+=1;
			// V8 numbering stops at 256, and any cell beyond that shows "-". Example: n=15 gives
			// 241-256 in the first 16 pairs and "-" in the rest.
			if( ((expanderNumber*16)+k) <= 256 ){
				// The padding sides mirror the header strings so that V8 and V10 numbers line up
				// under their titles.
				zoneNumbers[i+1] = String.valueOf((expanderNumber*16)+k) + "   ";
				k+=1;
			} else {
				zoneNumbers[i+1] = "-   ";
			}
		} 
		
		
		gridView = (GridView) v.findViewById(R.id.gridView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (this.getActivity(), R.layout.custom_layout_for_gridview, zoneNumbers);
		gridView.setAdapter(adapter);
		
		gridViewHeader = (GridView) v.findViewById(R.id.gridViewHeader);
		ArrayAdapter<String> adapterHeader = new ArrayAdapter<String> (this.getActivity(), R.layout.custom_layout_for_gridview_bold, header);
		gridViewHeader.setAdapter(adapterHeader);

        // Get tracker. Google Analytics
        ((MyApplication) getActivity().getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
	

		return v;
	  }

	
    @Override
    public void onStart() {
        super.onStart();
    	GoogleAnalytics.getInstance(this.getActivity()).reportActivityStart(this.getActivity());	
    }

    @Override
    public void onStop() {
        super.onStop();
    	GoogleAnalytics.getInstance(this.getActivity()).reportActivityStop(this.getActivity());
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
        // Enable or disable the dimming effect.
        return false;
    }


    @Override
    protected boolean isRenderScriptEnable() {
        // Enable or disable the use of RenderScript for blurring effect
        return true;
    }

    @Override
    protected int getBlurRadius() {
        // Allow to customize the blur radius factor.
        return 3;
    }
} // End class
