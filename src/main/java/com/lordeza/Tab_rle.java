package com.lordeza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

// This class displays DIP switch positions for the Remote Link Expander (RLE). It is also used as a fragment for one of the tabs on the main screen.
public class Tab_rle extends Four_Switch_Expander {
	
	/**
	 * The RLE range is 1 to 16 and starts at 1, unlike the zero-based expanders. The default of 1
	 * corresponds to all switches OFF.
	 */
	public Tab_rle (){
		super();
		expMin=1;
		expMax=16;
		expanderNumber = 1;
	}
	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.tab_rle, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState == null){
			// Restore the saved expander number only on a fresh start
			SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
			// The key must match the one written in onPause. It falls back to 1 when nothing has
			// been saved yet.
			expanderNumber = settings.getInt("rleExpanderNumber", 1);
			updateAll();
		}

        // Get tracker. Google Analytics
        ((MyApplication) getActivity().getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        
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


	@Override
	public void onPause() {
		super.onPause();
		// This code is preserving the address selection when this fragment is exited.
		SharedPreferences settings = getActivity().getSharedPreferences("settings_file", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("rleExpanderNumber", expanderNumber);
		// commit() writes synchronously, so the value is on disk before the fragment goes away.
		editor.commit();
	}

	
	@Override
	public void switchToggled(int bit){
		// RLE numbering starts at 1 when all switches are OFF, so the number is
		// shifted to zero-based before toggling the bit and shifted back afterwards.
		expanderNumber -= 1;
		// Example: expander 1 becomes 0, toggling bit 4 gives 4, and that becomes expander 5.
		expanderNumber ^= bit;
		expanderNumber += 1;
		updateAll();
	}

	@Override
	public void updateSwitchDrawables(){
		// The parent draws the switches from a zero-based number, so shift down for the drawing
		// and restore afterwards. Without the restore, every later label would be off by one.
		expanderNumber -= 1;
		super.updateSwitchDrawables();
		expanderNumber += 1;
	}
	
	@Override
	public void updateAll(){
		super.updateAll();
		// This must run after super.updateAll() so the RLE labels reflect the current
		// expanderNumber.
		rleNumbering();
	}

	private void rleNumbering() {
		TextView cd72Type = (TextView) v.findViewById(R.id.cd72Type);
		TextView cd95Type = (TextView) v.findViewById(R.id.cd95Type);
		TextView cd72Zones = (TextView) v.findViewById(R.id.cd72Zones);
		TextView cd95Zones = (TextView) v.findViewById(R.id.cd95Zones);
		TextView cd72Outputs = (TextView) v.findViewById(R.id.cd72Outputs);
		TextView cd95Outputs = (TextView) v.findViewById(R.id.cd95Outputs);

		
		switch (expanderNumber){
			case 1: case 2: case 3: case 4: cd72Type.setText(R.string.keypad); break;//KEYPAD
			case 5:	case 6: cd72Type.setText(R.string.expander); break;//EXPANDER
			default:	cd72Type.setText(R.string.n_a); // NA
		}
		switch (expanderNumber){
			case 1: cd95Type.setText(R.string.keypad); break;//KEYPAD
			case 2:	case 3: case 4: case 5: case 6: case 7: case 8:  cd95Type.setText(R.string.keypad_or_expander); break; // KEYPAD or EXPANDER
			default:	cd95Type.setText(R.string.expander); // EXPANDER
		}		
		// Next lets tackle the CD72 zones
		switch (expanderNumber){ // Keypad zones on the CD72 start at (expander * 4) + 5 and span 4 zones
			// Example: expander 1 gives 9-12 and expander 4 gives 21-24.
			case 1: case 2: case 3: case 4: cd72Zones.setText(Integer.toString((expanderNumber * 4) + 5) + "-" + Integer.toString((expanderNumber * 4) + 8)); break;
			// Expanders 5 and 6 get eight zones each: 9-16 and 17-24.
			case 5: case 6: cd72Zones.setText(Integer.toString(( (expanderNumber-4) * 8) + 1) + "-" + Integer.toString(( (expanderNumber-4) * 8) + 8)); break;
			default:	cd72Zones.setText(R.string.n_a); // NA
		}
		 // CD95 zone numbering starts at (expander * 8) + 9.
		switch (expanderNumber){
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: 
											// Example: expander 1 gives "17-20 (K/pad) 17-24
											// (Exp)", since keypads use only the first four of the
											// eight zones.
											cd95Zones.setText(Integer.toString((expanderNumber * 8) + 9) + "-" + Integer.toString((expanderNumber * 8) + 12)
									+ " (K/pad) " + Integer.toString((expanderNumber * 8) + 9) + "-" + Integer.toString( expanderNumber * 8 + 16) + " (Exp)"); break;
			// Example: expander 16 gives 137-144.
			default:	cd95Zones.setText(Integer.toString((expanderNumber * 8) + 9) + "-" + Integer.toString((expanderNumber * 8) + 16));
		}
		
		// Outputs. The CD72 only has outputs for expanders 1 to 6.
		switch (expanderNumber){ 
		// This reduces to 2n+4 to 2n+5: expander 1 gives 6-7 and expander 6 gives 16-17.
		case 1: case 2: case 3: case 4: case 5: case 6:	cd72Outputs.setText(Integer.toString(expanderNumber + 5 + (expanderNumber-1)) + "-" + Integer.toString(expanderNumber + 6 + (expanderNumber-1))); break;
		default:	cd72Outputs.setText(R.string.n_a); // NA
	}
		// CD95 Outputs
		cd95Outputs.setText(Integer.toString(expanderNumber + 8 + (expanderNumber-1)) + "-" + Integer.toString(expanderNumber + 9 + (expanderNumber-1)));
		
	} // End of meth	
		

} // End of class
