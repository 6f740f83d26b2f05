package com.lannovik;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lannovik.media.DBAdapter;

import java.util.List;

/**
 * Settings page with radio groups for the opening page and the background colour, plus a rate
 * button. Choices are written through DBAdapter; background choices are also kept in Application.
 */
public class SettingsFragment extends Fragment {
	LinearLayout rootLayout;
	Activity activity;
	DBAdapter settings;
	private Toast toast;
	private int openingPage, backgroundIndex;

	/**
	 * Opens this package's store page, using the store app when it resolves the market URI and a
	 * web page otherwise.
	 */
	void openMarketPage() {
		String p = activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ p));
		//check if google play is installed
		List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
		// Stays false when no resolver belongs to the store package, including when the list is
		// empty.
		boolean done = false;
		for (ResolveInfo info : list) {
			// Other apps may also resolve market URIs; only the store package's activity is set as
			// the explicit component.
			if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
				//if google play is installed, redirect to google play
				ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
				// NEW_TASK starts the store in its own task; RESET_TASK_IF_NEEDED resets that task
				// if it is brought forward from the background.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setComponent(component);
				activity.startActivity(intent);
				done = true;
				break;
			}
		}
		//opens link to app store page
		if (!done){
			// Fallback for the same package id, shown by whatever app handles web URLs.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			activity.startActivity(i);
		}
	}
	
	/** Show a short toast, cancelling the previous one **/
	void showToast(String text) {
		// Cancelling the current toast first means quick successive choices replace the message
		// instead of queuing behind it.
		if(toast!=null)
			toast.cancel();
		toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		// Declares an options menu so onCreateOptionsMenu is called and its items join the action
		// bar.
		super.onAttach(activity);
		setHasOptionsMenu(true);//enable option menu in fragment
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here; onCreateView, the toast and both radio listeners rely on this field being
		// set.
		activity = getActivity();
	}
	//Overriding this method allows us to inflate the menu into the action bar
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(R.menu.fragments_options_menu, menu);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both values come from Application: the opening page as saved, the background as the
		// background listener updates it on every change. So a rebuilt view shows the current choice.
		openingPage = (((Application) activity.getApplicationContext()).getOpeningPage());//get current opening page
		backgroundIndex = (((Application) activity.getApplicationContext()).getBackgroundIndex());//get current background
		 // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        rootLayout = (LinearLayout) v.findViewById(R.id.settings_root_linearlayout);//initialize base layout of app
        // The stored string must be a form Color.parseColor accepts, such as "#ffffff"; anything
        // else throws IllegalArgumentException.
        rootLayout.setBackgroundColor(Color.parseColor(((((Application) activity.getApplicationContext()).getBackgroundColor()))));//apply saved background color
        // One adapter serves both radio listeners for their writes, so it is opened before they
        // are attached.
        settings = new DBAdapter(activity);
      
        //open database to save opening page
        settings.open();
        
        // Buttons are checked from the saved value before the listener is attached, so restoring
        // the choice saves nothing and shows no toast.
        RadioGroup opening_pageRG = (RadioGroup) v.findViewById(R.id.settings_opening_pageRG);
        RadioButton settings_open_clipsRB = (RadioButton) v.findViewById(R.id.settings_open_clipsRB);
        RadioButton settings_open_page_all_videosRB = (RadioButton) v.findViewById(R.id.settings_open_page_all_videosRB);
        RadioButton settings_open_page_video_foldersRB = (RadioButton) v.findViewById(R.id.settings_open_page_video_foldersRB);
        RadioButton settings_open_page_favorite_videosRB = (RadioButton) v.findViewById(R.id.settings_open_page_favorite_videosRB);
        RadioButton settings_open_page_recently_added_videosRB = (RadioButton) v.findViewById(R.id.settings_open_page_recently_added_videosRB);
        RadioButton settings_open_page_recently_watched_videosRB = (RadioButton) v.findViewById(R.id.settings_open_page_recently_watched_videosRB);
        
        //check the opening page of app and mark corresponding RadioButton
        switch(openingPage){
         // Index meaning: 0 clips, 1 all videos, 2 folders, 3 favourites, 4 recently added, 5
         // recently watched; must match OpeningPageCheckListener.
         case 0: settings_open_clipsRB.setChecked(true);
        		 break;
         case 1: settings_open_page_all_videosRB.setChecked(true);
	     		 break; 
         case 2: settings_open_page_video_foldersRB.setChecked(true);
     	 		 break;
         case 3: settings_open_page_favorite_videosRB.setChecked(true);
     	 		 break; 
         case 4: settings_open_page_recently_added_videosRB.setChecked(true);
         		 break;
         case 5: settings_open_page_recently_watched_videosRB.setChecked(true);
 		 		 break; 
 		 // Any other value shows the folders button checked, the same as index 2.
 		 default: settings_open_page_video_foldersRB.setChecked(true);
 		 		  break;
         }
        //set opening page listener
        opening_pageRG.setOnCheckedChangeListener(new OpeningPageCheckListener(this, settings_open_clipsRB, settings_open_page_all_videosRB, settings_open_page_video_foldersRB, settings_open_page_favorite_videosRB, settings_open_page_recently_added_videosRB, settings_open_page_recently_watched_videosRB));

        RadioGroup backgroundRG = (RadioGroup) v.findViewById(R.id.settings_backgroundRG);
        RadioButton settings_background_whiteRB = (RadioButton) v.findViewById(R.id.settings_background_whiteRB);
        RadioButton settings_background_light_greyRB = (RadioButton) v.findViewById(R.id.settings_background_light_greyRB);
        RadioButton settings_background_light_blueRB = (RadioButton) v.findViewById(R.id.settings_background_light_blueRB);
        RadioButton settings_background_pinkRB = (RadioButton) v.findViewById(R.id.settings_background_pinkRB);
        RadioButton settings_background_tealRB = (RadioButton) v.findViewById(R.id.settings_background_tealRB);
        RadioButton settings_background_amberRB = (RadioButton) v.findViewById(R.id.settings_background_amberRB);
        RadioButton settings_background_lavenderRB = (RadioButton) v.findViewById(R.id.settings_background_lavenderRB);
        
        //check the background of app and mark corresponding RadioButton
        switch(backgroundIndex){
         // Background indexes start at 1: 1 white, 2 grey, 3 blue, 4 pink, 5 teal, 6 amber, 7
         // lavender; must match BackgroundColorCheckListener.
         case 1: settings_background_whiteRB.setChecked(true);
        		 break;
         case 2: settings_background_light_greyRB.setChecked(true);
	     		 break; 
         case 3: settings_background_light_blueRB.setChecked(true);
     	 		 break;
         case 4: settings_background_pinkRB.setChecked(true);
     	 		 break; 
         case 5: settings_background_tealRB.setChecked(true);
         		 break;
         case 6: settings_background_amberRB.setChecked(true);
 		 		 break; 
         case 7: settings_background_lavenderRB.setChecked(true);
        		 break;
 		 // Any other index, including 0, shows the white button checked.
 		 default: settings_background_whiteRB.setChecked(true);
 		 		  break;
         }
        
        //set background listener
        backgroundRG.setOnCheckedChangeListener(new BackgroundColorCheckListener(this, settings_background_whiteRB, settings_background_light_greyRB, settings_background_light_blueRB, settings_background_pinkRB, settings_background_tealRB, settings_background_amberRB, settings_background_lavenderRB));
        
        Button rate_reviewBTN = (Button) v.findViewById(R.id.rate_reviewBTN);
		// Store-page button; see openMarketPage.
		rate_reviewBTN.setOnClickListener(new RateAppClickListener(this));
        return v;
	}

	//Registering the actions done in the action bar which will appear in menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
    	switch(item.getItemId()){
        		
        		case R.id.fragments_action_search:
        			// The action string is implicit and needs a matching intent filter, or
        			// startActivity throws ActivityNotFoundException.
        			startActivity(new Intent("com.lannovik.search.VideoSearchActivity"));
        			result=true;
        			break;
        			
        		case R.id.fragments_action_open_drawer:	
        			// Asks the drawer whether it is open, so a drawer closed by a tap outside it or
        			// by a page pick opens on the next press.
        			if(!((ActivityMain_NavigationDrawer) getActivity()).drawerLayout.isDrawerOpen(Gravity.START)){
        				((ActivityMain_NavigationDrawer) getActivity()).drawerLayout.openDrawer(Gravity.START);//open drawer
        			}
        			else{
        				((ActivityMain_NavigationDrawer) getActivity()).drawerLayout.closeDrawer(Gravity.START);//close drawer
        			}
        			result=true;
        			break;
        		default:
        			// Unhandled items go to the superclass, which returns false so other handlers
        			// may take them.
        			result = super.onOptionsItemSelected(item);					    		
        }
        return result;
    }

	@Override
    public void onStart() {
        super.onStart();

    }
	
}
