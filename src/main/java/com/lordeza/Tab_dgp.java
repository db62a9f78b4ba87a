package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Tab for a DGP expander. Zones, outputs, doors and siren are derived from the expander number in
 * steps of sixteen.
 */
public class Tab_dgp extends Four_Switch_Expander {

	/**
	 * Unlike the conc tabs, no expMin or expMax is set here.
	 */
	public Tab_dgp(){
		// initialise values to a sensible value. 
		expanderNumber = 1;
	}

	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.tab_dgp, container, false);
	}

	@Override
	void myOnClick(int x, int y) {
		super.myOnClick(x, y);		
		// The first zone block opens the detailed view of those eight zones.
		if (doesViewContainTouchCoords(dgp0Zones, x, y)) {
			Detailed_View_Dialog.newInstance(expanderNumber).show(getFragmentManager(), "");
		}
	}	

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// If this Fragment was not created from a savedInstanceState, re-load the previous
		// Expander Value from the saved Preferences file.
		if (savedInstanceState == null)	{
			SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
			expanderNumber = settings.getInt("dgpExpanderNumber", 1);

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

		editor.putInt("dgpExpanderNumber", expanderNumber);
		
		// Commit the edits so this value will be saved between runs.
		editor.commit();
	}
	
	@Override
	public void updateAll() {
		super.updateAll();	
		//other updating stuff specifically for this expander
		dgpNumbering();
	}
	
	private void dgpNumbering() {
		TextView dgp0Zones = (TextView) v.findViewById(R.id.dgp0Zones);
		TextView dgp1Zones = (TextView) v.findViewById(R.id.dgp1Zones);
		TextView dgp2Zones = (TextView) v.findViewById(R.id.dgp2Zones);
		TextView dgp3Zones = (TextView) v.findViewById(R.id.dgp3Zones);		
		TextView dgp0Outputs = (TextView) v.findViewById(R.id.dgp0Outputs);
		TextView dgp1Outputs = (TextView) v.findViewById(R.id.dgp1Outputs);
		TextView dgpNotes = (TextView) v.findViewById(R.id.dgpNotes);
		TextView dgpDoors = (TextView) v.findViewById(R.id.dgpDoors);
		TextView dgpSiren = (TextView) v.findViewById(R.id.dgpSiren);
			
		// Zero disables the DGP, and every field shows n/a.
		if (expanderNumber == 0) {
			dgp0Zones.setText(R.string.n_a);	
			dgp1Zones.setText(R.string.n_a);
			dgp2Zones.setText(R.string.n_a);
			dgp3Zones.setText(R.string.n_a);
			
			dgp0Outputs.setText(R.string.n_a);
			dgp1Outputs.setText(R.string.n_a);
			dgpNotes.setText("DGP disabled");
			dgpDoors.setText(R.string.n_a);
			dgpSiren.setText(R.string.n_a);		
			
		} else {
			// Worked example: n=1 gives 17-24 and 25-32, and dgp2 and dgp3 give 33-40 and 41-48.
			dgp0Zones.setText(Integer.toString((expanderNumber*16)+1)
					+ "-" + Integer.toString((expanderNumber*16)+8));
			dgp1Zones.setText(Integer.toString((expanderNumber*16)+9)
					+ "-" + Integer.toString((expanderNumber*16)+16));

			// From 15 up only two blocks fit. At n=15, dgp1 ends at 256.
			if (expanderNumber < 15) {
				dgp2Zones.setText(Integer.toString((expanderNumber*16)+17)
						+ "-" + Integer.toString((expanderNumber*16)+24));
				dgp3Zones.setText(Integer.toString((expanderNumber*16)+25)
						+ "-" + Integer.toString((expanderNumber*16)+32));				
			} else {
				dgp2Zones.setText(R.string.n_a);
				dgp3Zones.setText(R.string.n_a);
			}
			
			dgp0Outputs.setText(Integer.toString((expanderNumber*16)+1)
					+ "-" + Integer.toString((expanderNumber*16)+8));
			
			if (expanderNumber < 15) {
				dgp1Outputs.setText(Integer.toString((expanderNumber*16)+9)
					+ "-" + Integer.toString((expanderNumber*16)+16));
			}else{
				// At 15 and above, outputs stop one short of the zone block. n=15 gives 249-255.
				dgp1Outputs.setText(Integer.toString((expanderNumber*16)+9)
						+ "-" + Integer.toString((expanderNumber*16)+15));
			}
			
			//note about further expanders on this DGP, except for DGP 15
			if (expanderNumber < 15) {
				// The string takes expanderNumber+1 as its format argument.
				dgpNotes.setText(getResources().getString(R.string.if_there_are_more_than_one_expanders_fitted_to_this_dgp_then_dgp_, expanderNumber+1));
			}else{
				dgpNotes.setText(R.string.only_one_expander_can_be_used_with_dgp_15);
			}

			if (expanderNumber < 13) {//12 is max that has doors
				// This works out to 4n+13 to 4n+16. n=1 gives 17-20 and n=12 gives 61-64.
				dgpDoors.setText(Integer.toString(expanderNumber+16+((expanderNumber-1)*3))
					+ "-" + Integer.toString(expanderNumber+16+((expanderNumber-1)*3)+3));
			}else{
				dgpDoors.setText(R.string.n_a);
			}
			if (expanderNumber < 15) {
				// The siren number is the top of the dgp1 zone block. n=1 gives 32.
				dgpSiren.setText(Integer.toString((expanderNumber*16)+16));
			}else{
				dgpSiren.setText(R.string.n_a);
			}
		}
	}
}
