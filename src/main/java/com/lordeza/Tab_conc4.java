/*
 * Shows, for the expander number the user picks, which block of four zone numbers each of six
 * TextViews should read, with n/a where a column cannot reach that block. The number is loaded
 * from shared preferences under "conc4ExpanderNumber" only on a fresh start, and written back on
 * every pause. updateAll runs the superclass update first and then conc4Numbering, which rereads
 * expanderNumber and relabels all six views. Two columns use 4n+5 to 4n+8 and two use 4n-3 to 4n.
 */
package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class Tab_conc4 extends Seven_Switch_Expander {

	/**
	 * Sets the inherited range fields and the starting number; a saved number later overwrites
	 * expanderNumber in onActivityCreated.
	 */
	public Tab_conc4(){
		// initialise values to conc4's
		expMin = 1;
		expMax = 128;
		expanderNumber = 1;
	}
	
	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.tab_conc4, container, false);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		// This runs after onCreateView, so the lookups on v in conc4Numbering have a layout to
		// search.
		super.onActivityCreated(savedInstanceState);

		// If this Fragment was not created from a savedInstanceState, re-load the previous
		// Expander Value from the saved Preferences file.
		if (savedInstanceState == null)	{
			// Mode 0 is Context.MODE_PRIVATE; the file name and key must match those written in
			// onPause or the value never comes back.
			SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
			// The default of 1 applies on the first run; the stored value is not range-checked
			// here.
			expanderNumber = settings.getInt("conc4ExpanderNumber", 1);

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
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("conc4ExpanderNumber", expanderNumber);

		// Commit the edits!
		editor.commit();
	}

	@Override
	public void updateAll() {
		// The superclass update runs before the zone labels are set.
		super.updateAll();	
		//other updating stuff specifically for this expander
		conc4Numbering();
	}
	
	
	//##############################################################################################
	//conc4
	//##############################################################################################

	private void conc4Numbering()
	{

		// Views are looked up again on each call; a missing ID in tab_conc4 gives null and setText
		// then throws.
		TextView rx16iZones = (TextView) v.findViewById(R.id.rx16iZones);
		TextView qx32iZones = (TextView) v.findViewById(R.id.qx32iZones);
		TextView px48iZones = (TextView) v.findViewById(R.id.px48iZones);
		TextView px80iZones = (TextView) v.findViewById(R.id.px80iZones);
		TextView px250HSZones = (TextView) v.findViewById(R.id.px250HSZones);
		TextView px500Zones = (TextView) v.findViewById(R.id.px500Zones);
		
		// A column becomes n/a once its top zone would pass its limit: 4n+8 past 16, 32, 48 or 80
		// for the first four columns, and 4n past 256 for px250HS.
		switch (expanderNumber) {
		case 1:
		case 2:
			// n=2 gives 13-16, the last block within 16.
			rx16iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			qx32iZones.setText(Integer.toString((expanderNumber*4)+5) + "-"
					+ Integer.toString((expanderNumber*4)+8));
			px48iZones.setText(Integer.toString((expanderNumber*4)+5) + "-"
					+ Integer.toString((expanderNumber*4)+8));
			px80iZones.setText(Integer.toString((expanderNumber*4)+5) + "-"
					+ Integer.toString((expanderNumber*4)+8));		
			// Columns without on-board zones use 4n-3 to 4n: n=1 gives 1-4 and n=2 gives 5-8.
			px250HSZones.setText(Integer.toString((expanderNumber*4)-3) + "-"
					+ Integer.toString((expanderNumber*4)));
			px500Zones.setText(Integer.toString((expanderNumber*4)-3) + "-"
					+ Integer.toString((expanderNumber*4)));		
			break;
			
		case 3:
		case 4:
		case 5:
		case 6:
			
			// From n=3, 4n+8 is at least 20, so this column is n/a.
			rx16iZones.setText(R.string.n_a);				
			qx32iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			px48iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			px80iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			// For n=3 this gives 9-12, while the 4n+5 columns show 17-20.
			px250HSZones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
			px500Zones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
				
			break;

		case 7:
		case 8:
		case 9:
		case 10:
			
			rx16iZones.setText(R.string.n_a);
			// From n=7, 4n+8 is 36, past 32; n=10 gives 45-48 in the next two columns.
			qx32iZones.setText(R.string.n_a);
			
			px48iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			px80iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			px250HSZones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
			px500Zones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));			
			break;

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
				
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(R.string.n_a);
			
			// n=18 gives 77-80, the last block within 80.
			px80iZones.setText(Integer.toString((expanderNumber*4)+5)
					+ "-" + Integer.toString((expanderNumber*4)+8));
			px250HSZones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
			px500Zones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));			
			break;

		// Cases 19 to 64 all fall through the blank lines to the shared body below.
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
			
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
			
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
			// n=64 gives 253-256 in the two remaining columns.
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(R.string.n_a);
			px80iZones.setText(R.string.n_a);
			px250HSZones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
			px500Zones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));					
			break;
			
		// Every value outside 1 to 64 lands here. n=65 gives 257-260 and n=128 gives 509-512.
		default:
			rx16iZones.setText(R.string.n_a);
			qx32iZones.setText(R.string.n_a);
			px48iZones.setText(R.string.n_a);
			px80iZones.setText(R.string.n_a);
			px250HSZones.setText(R.string.n_a);
			// Only this column keeps a range in this branch.
			px500Zones.setText(Integer.toString((expanderNumber*4)-3)
					+ "-" + Integer.toString((expanderNumber*4)));
			break;
		}
	}
		
}
