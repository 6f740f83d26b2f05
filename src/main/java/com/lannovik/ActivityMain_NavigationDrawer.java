package com.lannovik;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: a drawer of pages over a content frame in the saved background colour. Drawer rows
 * 0-5 are the opening-page indexes (see SettingsFragment), row 6 is Settings.
 */
public class ActivityMain_NavigationDrawer extends Activity implements AdapterView.OnItemClickListener {
	static final String[] PAGES = { "Clips", "All videos", "Video folders", "Favourite videos", "Recently added", "Recently watched", "Settings" };
	DrawerLayout drawerLayout;
	View backgroundView;
	ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_navigation_drawer);
		Application app = (Application) getApplicationContext();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		backgroundView = findViewById(R.id.content_frame);
		backgroundView.setBackgroundColor(Color.parseColor(app.getBackgroundColor()));
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PAGES));
		drawerList.setOnItemClickListener(this);
		// The clip-ready notification asks for the Clips page with openingPageInt 0
		if (savedInstanceState == null)
			showPage(getIntent().getIntExtra("openingPageInt", app.getOpeningPage()));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showPage(position);
	}

	/** Shows the page in the content frame and closes the drawer **/
	void showPage(int page) {
		Fragment fragment = page == 6 ? new SettingsFragment() : VideoListController.newInstance(page);
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getFragmentManager().executePendingTransactions();
		setTitle(PAGES[page]);
		drawerLayout.closeDrawer(drawerList);
	}
}
