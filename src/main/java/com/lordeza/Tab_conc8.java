/*
 * Does the same job as the four-zone tab, but for expanders that take blocks of eight zones, with
 * numbers from 1 to 64 kept under the preference key "conc8ExpanderNumber". The number is restored
 * only when there is no saved instance state and is saved on each pause. updateAll relabels six
 * TextViews from expanderNumber. Some columns use 8n+1 to 8n+8, while others use 8n-7 to 8n.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class Tab_conc8 extends Six_Switch_Expander {

	public Tab_conc8(){
		// initialise values to conc8's
		expMin = 1;
		// The explicit cases stop at 32, so numbers 33 to 64 reach the default branch.
		expMax = 64;
		expanderNumber = 1;
	}

	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.tab_conc8, container, false);
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// If this Fragment was not created from a savedInstanceState, re-load the previous
		// Expander Value from the saved Preferences file.
		if (savedInstanceState == null)	{
			SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
			// The same "settings_file" is used as for the four-zone tab; only the key keeps the
			// two values apart.
			expanderNumber = settings.getInt("conc8ExpanderNumber", 1);

			// update once on Activity start.
			updateAll();
		}
	     // Get tracker.
	    ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
	 }	

	@Override 
	public void onStart() {
		super.onStart();
	    // Report the activity start to Analytics.
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override 
	public void onStop() {
		super.onStop();
	    // Report the activity stop to Analytics.
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
		SharedPreferences.Editor editor = settings.edit();

		// This key must match the one read in onActivityCreated.
		editor.putInt("conc8ExpanderNumber", expanderNumber);

		// Commit the edits!
		editor.commit();
	}

	@Override
	public void updateAll() {
		super.updateAll();
		//other updating stuff specifically for this expander
		conc8Numbering();
	}
	
	
	//##############################################################################################
	//conc8
	//##############################################################################################
	private void conc8Numbering() {

		TextView rx16iZones = (TextView) v.findViewById(R.id.rx16iZones);
		TextView qx32iZones = (TextView) v.findViewById(R.id.qx32iZones);
		TextView px48iZones = (TextView) v.findViewById(R.id.px48iZones);
		TextView px80iZones = (TextView) v.findViewById(R.id.px80iZones);
		TextView px250HSZones = (TextView) v.findViewById(R.id.px250HSZones);
		TextView px500Zones = (TextView) v.findViewById(R.id.px500Zones);
		
		// The cutoffs follow the same idea as the four-zone tab: 8n+8 past 32, 48 or 80, and 8n
		// past 256.
		switch (expanderNumber) {
		case 1:
			// This fixed text matches 8n+1 to 8n+8 for n=1, the only case that sets it.
			rx16iZones.setText("9-16");
			qx32iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));	
			px48iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px80iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			// For n=1, expanderNumber equals 8n-7, so this shows 1-8, as the formula in later
			// cases would.
			px250HSZones.setText(Integer.toString(expanderNumber) + "-"
					+ Integer.toString((expanderNumber*8)));					
			px500Zones.setText(Integer.toString(expanderNumber) + "-"
					+ Integer.toString((expanderNumber*8)));					
			break;
			
		case 2:
		case 3:
			// n=2 gives 17-24 and 9-16; n=3 gives 25-32 and 17-24.
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px48iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px80iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px250HSZones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			px500Zones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			break;

		case 4:
		case 5:
			rx16iZones.setText(R.string.n_a);
			// n=4 gives 33-40 and n=5 gives 41-48 in the next two columns.
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px80iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px250HSZones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			px500Zones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			break;

		case 6:
		case 7:
		case 8:
		case 9:
			rx16iZones.setText(R.string.n_a);					
			qx32iZones.setText(R.string.n_a);	
			px48iZones.setText(R.string.n_a);					
			// n=9 gives 73-80, the last block within 80.
			px80iZones.setText(Integer.toString((expanderNumber*8)+1)
					+ "-" + Integer.toString((expanderNumber*8)+8));					
			px250HSZones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			px500Zones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			break;	

		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(R.string.n_a);
			px80iZones.setText(R.string.n_a);
			// n=32 gives 249-256, the last block within 256.
			px250HSZones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			px500Zones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			break;
				
		default:
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(R.string.n_a);
			px80iZones.setText(R.string.n_a);
			px250HSZones.setText(R.string.n_a);
			// n=33 gives 257-264 and n=64 gives 505-512; values below 1 also land here and give
			// zero or negative numbers.
			px500Zones.setText(Integer.toString((expanderNumber*8)-7)
					+ "-" + Integer.toString((expanderNumber*8)));					
			break;
		}
	}
}
