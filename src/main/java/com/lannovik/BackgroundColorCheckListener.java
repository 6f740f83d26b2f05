/*
 * Applies the background color picked in the settings radio group. On each change it finds the
 * first checked of seven buttons, each tied to a fixed index from 1 to 7 and a hex color. It
 * writes that pair to four places: the settings layout, the drawer activity's backgroundView, the
 * DBAdapter held by SettingsFragment through setBackground, and the Application object's current
 * color and index. SettingsFragment's onCreateView reads the index back from Application to check
 * the matching button, so both sides must keep the same index-to-button pairing.
 */
package com.lannovik;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class BackgroundColorCheckListener implements RadioGroup.OnCheckedChangeListener{
	private final RadioButton whiteButton;
	private final RadioButton greyButton;
	private final RadioButton blueButton;
	private final RadioButton pinkButton;
	private final RadioButton tealButton;
	private final RadioButton amberButton;
	private final RadioButton lavenderButton;
	/**
	 * Shared with SettingsFragment, whose rootLayout, activity and settings fields are read on
	 * every change; onCreateView assigns and opens them before building this listener, so they are
	 * set when the first change arrives.
	 */
	final SettingsFragment settingsFragment;
	BackgroundColorCheckListener(SettingsFragment settingsFragment, RadioButton settings_background_whiteRB, RadioButton settings_background_light_greyRB, RadioButton settings_background_light_blueRB, RadioButton settings_background_pinkRB, RadioButton settings_background_tealRB, RadioButton settings_background_amberRB, RadioButton settings_background_lavenderRB){
		this.settingsFragment=settingsFragment;
		this.whiteButton=settings_background_whiteRB;
		this.greyButton=settings_background_light_greyRB;
		this.blueButton = settings_background_light_blueRB;
		this.pinkButton=settings_background_pinkRB;
		this.tealButton=settings_background_tealRB;
		this.amberButton=settings_background_amberRB;
		this.lavenderButton=settings_background_lavenderRB;
	}
    /** Sets app background based on user selection**/
	public void onCheckedChanged(RadioGroup group, int checkedId) {
       	// checkedId is ignored; the buttons are asked in this fixed order, so only the first
       	// checked one applies, and if none is checked nothing changes.
       	if (whiteButton.isChecked()){
       		// parseColor accepts the #rrggbb form used here and throws IllegalArgumentException on
       		// any other string, so each hex literal must keep that shape.
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#ffffff"));
       		// Index and color travel together: white is stored as 1 with #ffffff, the same 1 that
       		// the switch in SettingsFragment maps back to this button.
       		settingsFragment.settings.setBackground(1, "#ffffff");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#ffffff");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(1);//set current background index
       	}
       	else if (greyButton.isChecked()){
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#bdbdbd"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#bdbdbd"));
       		// Grey is index 2; changing a number here without changing SettingsFragment's switch
       		// would check the wrong button when the page is rebuilt.
       		settingsFragment.settings.setBackground(2, "#bdbdbd");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#bdbdbd");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(2);//set current background index
       	}
       	else if (blueButton.isChecked()){
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#80d8ff"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#80d8ff"));
       		settingsFragment.settings.setBackground(3, "#80d8ff");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#80d8ff");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(3);//set current background index
       	}
       	else if (pinkButton.isChecked()){
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#ff80ab"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#ff80ab"));
       		settingsFragment.settings.setBackground(4, "#ff80ab");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#ff80ab");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(4);//set current background index
       	}
       	else if (tealButton.isChecked()){
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#009688"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#009688"));
       		settingsFragment.settings.setBackground(5, "#009688");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#009688");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(5);//set current background index
       	}
       	else if (amberButton.isChecked()){
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#ffe57f"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#ffe57f"));
       		settingsFragment.settings.setBackground(6, "#ffe57f");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#ffe57f");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(6);//set current background index
       	}
       	else if (lavenderButton.isChecked()){
       		// parseColor ignores letter case, so this uppercase hex works like the lowercase ones
       		// above.
       		settingsFragment.rootLayout.setBackgroundColor(Color.parseColor("#B57EDC"));
       		(((ActivityMain_NavigationDrawer) settingsFragment.activity).backgroundView).setBackgroundColor(Color.parseColor("#B57EDC"));
       		// 7 is the highest index; SettingsFragment's switch sends any index outside 1 to 7 to
       		// the white button.
       		settingsFragment.settings.setBackground(7, "#B57EDC");
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundColor("#B57EDC");//set current background color
       		(((Application) settingsFragment.activity.getApplicationContext())).setBackgroundIndex(7);//set current background index
       	}
	}

}
