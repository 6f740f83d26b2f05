/*
 * Exercises the settings screen opened from the main drawer: the opening page choice, the
 * background colour and the rate button. Each choice is checked against the DBAdapter store, the
 * views and, for colour, the Application's copy, and then again after a later launch. setUp starts
 * the main activity and opens settings, so each test begins on the settings fragment.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.lannovik.media.DBAdapter;
import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Ordered by opening page index: the button at index i saves page i.
	 */
	static final int[] PAGE_BUTTONS = { R.id.settings_open_clipsRB, R.id.settings_open_page_all_videosRB, R.id.settings_open_page_video_foldersRB,
			R.id.settings_open_page_favorite_videosRB, R.id.settings_open_page_recently_added_videosRB, R.id.settings_open_page_recently_watched_videosRB };
	/**
	 * The button at index i saves background i + 1, so these indexes are one below the stored
	 * values.
	 */
	static final int[] BACKGROUND_BUTTONS = { R.id.settings_background_whiteRB, R.id.settings_background_light_greyRB, R.id.settings_background_light_blueRB,
			R.id.settings_background_pinkRB, R.id.settings_background_tealRB, R.id.settings_background_amberRB, R.id.settings_background_lavenderRB };
	Application app;
	ActivityMain_NavigationDrawer main;
	SettingsFragment settings;
	DBAdapter db;

	@Before
	public void setUp() {
		Device.install();
		app = (Application) RuntimeEnvironment.getApplication();
		start();
		openSettings();
	}

	void start() {
		main = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class).setup().get();
		db = new DBAdapter(main).open();
	}

	void openSettings() {
		// Drawer item 6 opens settings; idling lets the fragment transaction commit before it is
		// looked up.
		main.drawerList.performItemClick(null, 6, 6);
		shadowOf(Looper.getMainLooper()).idle();
		settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The app's next start: Application reads the saved choices again, then the launcher opens */
	void nextStart() {
		app.onCreate();
		start();
	}

	RadioButton button(int id) {
		return (RadioButton) settings.getView().findViewById(id);
	}

	static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void openingPageChoiceIsSavedShownAgainAndOpensAtTheNextStart() {
		assertTrue(button(R.id.settings_open_page_all_videosRB).isChecked());
		assertNull(ShadowToast.getLatestToast());
		// The choices are made out of order and end on 5, so the last toast and the later checks
		// are for Recently Watched.
		for (int page : new int[] { 0, 2, 3, 4, 1, 5 }) {
			button(PAGE_BUTTONS[page]).performClick();
			assertEquals(page, db.getOpeningPage());
		}
		assertEquals("Opening page-Recently Watched Videos set", ShadowToast.getTextOfLatestToast());
		// Leaving settings and coming back rebuilds the fragment, which must check the saved
		// button again.
		main.drawerList.performItemClick(null, 1, 1);
		openSettings();
		assertTrue(button(R.id.settings_open_page_recently_watched_videosRB).isChecked());
		start(); // the launcher again, in the same process
		assertEquals("Recently watched", main.getTitle().toString());
	}

	@Test
	public void backgroundChoiceColoursBothViewsAtOnceAndIsRestoredAtTheNextStart() {
		assertTrue(button(R.id.settings_background_whiteRB).isChecked());
		assertEquals(Color.WHITE, color(main.backgroundView));
		// Each of the seven colours is picked once, ending on index 4. After every pick, the
		// stored string, both views and the Application agree at once.
		for (int i : new int[] { 6, 0, 1, 2, 3, 5, 4 }) {
			button(BACKGROUND_BUTTONS[i]).performClick();
			int saved = Color.parseColor(db.getBackgroundString());
			assertEquals(i + 1, db.getBackgroundInt());
			assertEquals(saved, color(settings.rootLayout));
			assertEquals(saved, color(main.backgroundView));
			assertEquals(saved, Color.parseColor(app.getBackgroundColor()));
			assertEquals(i + 1, app.getBackgroundIndex());
		}
		assertEquals(Color.parseColor("#009688"), color(main.backgroundView));
		// After the Application's onCreate and a new launch, the main view comes up in the last
		// colour, and so does the settings view once opened.
		nextStart();
		assertEquals(Color.parseColor("#009688"), color(main.backgroundView));
		openSettings();
		assertEquals(Color.parseColor("#009688"), color(settings.rootLayout));
		assertTrue(button(R.id.settings_background_tealRB).isChecked());
	}

	/**
	 * A minimal ResolveInfo for an activity named packageName + ".Details", enough for the package
	 * manager to report a handler for the market intent.
	 */
	static ResolveInfo resolver(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Details";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	@Test
	public void rateOpensTheStoreAppOrElseTheWebPage() {
		View rate = settings.getView().findViewById(R.id.rate_reviewBTN);
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lannovik"));
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.lannovik");
		// With no handler for the market intent, the click opens the web page.
		rate.performClick();
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
		// A handler from another store package is passed over. Only the com.android.vending
		// handler gets the market intent, aimed at its activity with new-task and reset flags.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, resolver("org.other.store"));
		rate.performClick();
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, resolver("com.android.vending"));
		rate.performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(market.getData(), store.getData());
		assertEquals(new ComponentName("com.android.vending", "com.android.vending.Details"), store.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, store.getFlags());
	}
}
