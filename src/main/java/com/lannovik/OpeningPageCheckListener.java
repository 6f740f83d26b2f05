/*
 * Saves the start page picked in the settings radio group. On each change it finds the first
 * checked of six buttons, stores that button's code from 0 to 5 through DBAdapter.setOpeningPage
 * and shows a toast naming the page. Unlike the background listener it writes nothing to
 * Application.
 */
package com.lannovik;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class OpeningPageCheckListener implements RadioGroup.OnCheckedChangeListener{
	private final RadioButton clipsButton;
	private final RadioButton allVideosButton;
	private final RadioButton foldersButton;
	private final RadioButton favoritesButton;
	private final RadioButton recentAddedButton;
	private final RadioButton recentWatchedButton;
	final SettingsFragment settingsFragment;
	OpeningPageCheckListener(SettingsFragment settingsFragment, RadioButton settings_open_clipsRB, RadioButton settings_open_page_all_videosRB, RadioButton settings_open_page_video_foldersRB,RadioButton settings_open_page_favorite_videosRB,RadioButton settings_open_page_recently_added_videosRB,RadioButton settings_open_page_recently_watched_videosRB){
		this.settingsFragment=settingsFragment;
		this.clipsButton=settings_open_clipsRB;
		this.allVideosButton=settings_open_page_all_videosRB;
		this.foldersButton = settings_open_page_video_foldersRB;
		this.favoritesButton=settings_open_page_favorite_videosRB;
		this.recentAddedButton=settings_open_page_recently_added_videosRB;
		this.recentWatchedButton=settings_open_page_recently_watched_videosRB;
	}
    /** Sets app opening page based on user selection**/
	public void onCheckedChanged(RadioGroup group, int checkedId) {
       	// checkedId is ignored; buttons are tested in this order, and when none is checked no code
       	// is saved and no toast appears.
       	if (clipsButton.isChecked()){
       		// Codes mirror the switch in SettingsFragment.onCreateView, which checks clips for 0
       		// and the folders button for any code outside 0 to 5.
       		settingsFragment.settings.setOpeningPage(0);//clips
       		settingsFragment.showToast("Opening page-Clips set");
       	}
       	else if (allVideosButton.isChecked()){
       		settingsFragment.settings.setOpeningPage(1);//all videos
       		settingsFragment.showToast("Opening page-All Videos set");
       	}
       	else if (foldersButton.isChecked()){
       		settingsFragment.settings.setOpeningPage(2);//video folders
       		settingsFragment.showToast("Opening page-Video Folders set");
       	}
       	else if (favoritesButton.isChecked()){
       		settingsFragment.settings.setOpeningPage(3);//favorite videos
       		settingsFragment.showToast("Opening page-Favorite Videos set");
       	}
       	else if (recentAddedButton.isChecked()){
       		settingsFragment.settings.setOpeningPage(4);//recently added videos
       		settingsFragment.showToast("Opening page-Recently Added Videos set");
       	}
       	else if (recentWatchedButton.isChecked()){
       		// 5 is the highest code; adding a page means adding a case here, a button field and a
       		// case in that switch.
       		settingsFragment.settings.setOpeningPage(5);//recently watched videos
       		settingsFragment.showToast("Opening page-Recently Watched Videos set");
       	}
	}

}
