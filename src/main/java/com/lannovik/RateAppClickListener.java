/*
 * Button handler that forwards every click to SettingsFragment.openMarketPage, which tries the
 * Play Store app first and falls back to the web page.
 */
package com.lannovik;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
	
		final SettingsFragment settingsFragment;	
		RateAppClickListener(SettingsFragment settingsFragment){
			this.settingsFragment=settingsFragment;
		}
		
	    /** Open app's play store page**/
		public void onClick(View view) {
			settingsFragment.openMarketPage();
		}

	}
