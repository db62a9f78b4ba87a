package com.lordeza;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

// Creates the tabs from the main LordeZa class and instantiates the correct fragments
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	 
    // Tab titles and the number of ViewPager pages
    String[] Titles;
    int NumbOfTabs;

    // Build a Constructor and hold the number of tabs
    public ViewPagerAdapter(FragmentManager fm, String[] mTitles, int mNumbOfTabs)
    {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }
    
    /**
     * The pager calls this only when it needs a new page. Off-screen pages are destroyed and
     * rebuilt here, so each call must return a fresh fragment.
     */
    @Override
    public Fragment getItem(int position)
    {
    	Fragment f;
    	// Open() the fragment corresponding to the titles array
        switch(Titles[position]){
	
        case "DGP":
        	f = new Tab_dgp();
        	break;
        case "RAS":
        	f = new Tab_ras();
        	break;
        case "DGP V10":
        	f = new Tab_dgp_v10();
        	break;
        case "RAS V10":
        	f = new Tab_ras_v10();
        	break;
        case "Concept":
        	f = new Tab_concept3k4k();
        	break;
        case "RLE":
        	f = new Tab_rle();
        	break;
        case "Conc 8":
        	f = new Tab_conc8();
        	break;
        case "Conc 4":
        	f = new Tab_conc4();
        	break;
        case "Popit":
        	f = new Tab_popit();
        	break;
        default:
        	f = new Tab_dgp();
        	break;
        }

        return f;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	return Titles[position];

    }


    // This method return the number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
