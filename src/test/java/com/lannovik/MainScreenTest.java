/*
 * Exercises the main navigation-drawer screen in Robolectric. It covers drawer navigation, the
 * contents of each video page, row buttons that start the player, and the long-press options. It
 * also checks the thumbnail loader thread, search, and opening straight onto the clips page from
 * an intent. setUp copies one generated 2-second video to Movies/a.mp4, Movies/b.mp4 and
 * Other/c.mp4, builds the activity, and opens a DBAdapter so tests can seed favourites, resume
 * positions and recently watched rows. Pages are reached through open() or page(), which click a
 * drawer row and return the fragment then in the content frame. option() and ok() drive the
 * options and confirm dialogs, and each helper idles the main looper so queued UI work runs before
 * the asserts.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannovik.media.DBAdapter;
import com.lannovik.search.VideoSearchActivity;
import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * One generated 2-second clip shared by every test in the class, which video() copies instead
	 * of generating a new file each time.
	 */
	static File master;
	File a, b, c;
	ActivityMain_NavigationDrawer main;
	DBAdapter db;

	@Before
	public void setUp() throws IOException {
		a = video("Movies/a.mp4");
		b = video("Movies/b.mp4");
		c = video("Other/c.mp4");
		Device.install();
		main = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class).setup().get();
		// Lets the starting page finish loading before any test touches it.
		idle(50);
		// Rows written through this adapter are what the pages read, so seeding happens before a
		// page is opened.
		db = new DBAdapter(main).open();
	}

	/**
	 * Creates the master on first use and deletes it when the JVM exits. It then copies the master
	 * to the given path under external storage, making parent folders and replacing any earlier
	 * copy.
	 */
	static File video(String name) throws IOException {
		if (master == null) {
			master = TestVideos.make(File.createTempFile("master", ".mp4"), 2);
			master.deleteOnExit();
		}
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		Files.copy(master.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	Fragment open(int n) {
		// The drawer row is clicked by position with no row view; positions follow the drawer
		// order checked in the first test, from 0 Clips to 6 Settings.
		main.drawerList.performItemClick(null, n, n);
		idle(50);
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	VideoListController page(int n) {
		return (VideoListController) open(n);
	}

	static List<Object> items(ListView list) {
		return IntStream.range(0, list.getCount()).mapToObj(list::getItemAtPosition).collect(Collectors.toList());
	}

	static List<String> paths(File... files) {
		return Arrays.stream(files).map(File::getPath).collect(Collectors.toList());
	}

	/**
	 * getChildAt counts visible child views, so i equals the list position only while the list is
	 * at the top, as these short lists are.
	 */
	static View row(ListView list, int i) {
		return list.getChildAt(i);
	}

	static int star(View row) {
		return row.findViewById(R.id.recent_favorite_video_starIV).getVisibility();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Long-presses the row, clicks the option with that text */
	static Dialog option(VideoListController p, int i, String text) {
		// The listener is called directly rather than through a touch, and the assert message
		// names the option when no button with that text exists.
		p.listView.getOnItemLongClickListener().onItemLongClick(p.listView, row(p.listView, i), i, i);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(text, click(d.getWindow().getDecorView(), text));
		idle(50);
		return d;
	}

	/**
	 * A depth-first search that clicks the first Button whose text equals text and returns
	 * performClick's result. It returns false when no such button exists, which one test uses to
	 * show an option is absent.
	 */
	static boolean click(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (click(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	/**
	 * Casts the newest dialog to AlertDialog and presses its positive button.
	 */
	static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(50);
	}

	int mediaRows(File f) {
		// Counts media store rows with this exact path; 0 shows the entry was removed and 1 shows
		// a single entry.
		return count(main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[] { f.getPath() }, null));
	}

	long id(File f) {
		// Fails the test when the path has no media store row.
		try (Cursor c = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=?", new String[] { f.getPath() }, null)) {
			assertTrue(c.moveToFirst());
			return c.getLong(0);
		}
	}

	/**
	 * Closes the cursor after counting so tests can pass a query inline.
	 */
	static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Steps the drawer's scroll animation 60 times with 16 ms of looper time each, about a second
	 * in all, so open and close transitions finish before the drawer state is read.
	 */
	void settleDrawer() {
		for (int i = 0; i < 60; i++) {
			main.drawerLayout.computeScroll();
			idle(16);
		}
	}

	@Test
	public void opensOnTheSavedPageAndTheDrawerPicksPages() {
		// The screen opens on All videos, drawer position 1, with a white background.
		assertEquals("All videos", main.getTitle().toString());
		assertEquals(Color.WHITE, ((ColorDrawable) main.backgroundView.getBackground()).getColor());
		assertEquals(Arrays.asList("Clips", "All videos", "Video folders", "Favourite videos", "Recently added", "Recently watched", "Settings"), items(main.drawerList));
		assertEquals(2, page(2).page);
		assertEquals("Video folders", main.getTitle().toString());
		assertTrue(open(6) instanceof SettingsFragment);
		// The open-drawer menu action returns true when it is handled.
		assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.fragments_action_open_drawer, 0));
		settleDrawer();
		assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
		// a tap on the page beside the drawer closes it; the next press opens it again
		long t = SystemClock.uptimeMillis();
		// The tap point is 10 pixels from the right edge at half the height, with DOWN and UP 50
		// ms apart.
		float x = main.drawerLayout.getWidth() - 10, y = main.drawerLayout.getHeight() / 2f;
		main.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		main.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settleDrawer();
		assertFalse(main.drawerLayout.isDrawerVisible(main.drawerList));
		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.fragments_action_open_drawer, 0);
		settleDrawer();
		assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
		// Pressing the same action while the drawer is open closes it, so the action toggles.
		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.fragments_action_open_drawer, 0);
		settleDrawer();
		assertFalse(main.drawerLayout.isDrawerVisible(main.drawerList));
	}

	@Test
	public void clipsPageListsTheClipsFolderWithRowDetails() throws IOException {
		File clip = video("VideoClips/a_20240101120000.mp4");
		Device.scan(clip);
		db.addFavorite(clip.getPath());
		VideoListController p = page(0);
		assertEquals(paths(clip), items(p.listView));
		View row = row(p.listView, 0);
		assertEquals(clip.getName(), text(row, R.id.video_clips_file_nameTV));
		// Row numbering is position plus one over the list size, so a single clip reads 1/1.
		assertEquals("1/1", text(row, R.id.video_clip_item_numberTV));
		assertEquals("00:02", text(row, R.id.video_clip_lengthTV));
		// The size cell shows bytes divided by 1048576 with two decimals, computed the same way
		// here so the check does not depend on the generated file's exact size.
		assertEquals(String.format("%.2fmb", clip.length() / 1048576f), text(row, R.id.video_clip_sizeTV));
		assertEquals(View.VISIBLE, row.findViewById(R.id.video_clip_starIV).getVisibility());
		// No resume position is stored, so the resume button reads Not yet watched.
		assertEquals("Not yet watched", text(row, R.id.video_clip_resumeBTN));
	}

	@Test
	public void clipsAndRecentlyWatchedRowsBindWhenTheMediaStoreGivesNoCursor() throws IOException {
		File clip = video("VideoClips/a_20240101120000.mp4");
		db.addRecentlyWatched(b.getPath(), 1000);
		// Removing the media provider makes media store queries come back with no cursor, and both
		// pages must still fill their rows.
		ShadowContentResolver.registerProviderInternal("media", null);
		assertEquals(clip.getName(), text(row(page(0).listView, 0), R.id.video_clips_file_nameTV));
		assertEquals("b.mp4", text(row(page(5).listView, 0), R.id.recent_video_file_nameTV));
	}

	@Test
	public void allVideosPageListsEveryVideoOnStorageByName() throws IOException {
		// A non-video file beside a.mp4 must not appear in the list.
		Files.write(new File(a.getParentFile(), "notes.txt").toPath(), "x".getBytes());
		VideoListController p = page(1);
		assertEquals(paths(a, b, c), items(p.listView));
		// The middle of three rows reads 2/3, and b is not a favourite, so its star is INVISIBLE
		// rather than GONE.
		assertEquals("2/3", text(row(p.listView, 1), R.id.recent_video_item_numberTV));
		assertEquals(View.INVISIBLE, star(row(p.listView, 1)));
	}

	@Test
	public void foldersPageListsFoldersAndOpensOne() {
		VideoListController p = page(2);
		assertEquals(paths(a.getParentFile(), c.getParentFile()), items(p.listView));
		// Tapping the Other folder starts an implicit intent resolved to ActivityListVideos, whose
		// extra holds the path of c, the video in that folder.
		p.listView.performItemClick(row(p.listView, 1), 1, 1);
		Intent intent = started();
		assertEquals(c.getPath(), intent.getStringExtra("fileFullPathStr"));
		assertEquals(ActivityListVideos.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	@Test
	public void favouritesPageListsTheFavouritesTable() {
		db.addFavorite(c.getPath());
		db.addFavorite(a.getPath());
		VideoListController p = page(3);
		// The order c then a matches the order the favourites were added, not name order.
		assertEquals(paths(c, a), items(p.listView));
		assertEquals(View.VISIBLE, star(row(p.listView, 0)));
	}

	@Test
	public void recentlyAddedPageListsNewestFileFirst() {
		a.setLastModified(3000000000000L);
		b.setLastModified(1000000000000L);
		c.setLastModified(2000000000000L);
		// Newest modification time first gives a, then c, then b.
		assertEquals(paths(a, c, b), items(page(4).listView));
	}

	@Test
	public void recentlyWatchedPageListsTheTableNewestFirstWithItsTime() {
		db.addRecentlyWatched(b.getPath(), 1000000000000L);
		db.addRecentlyWatched(c.getPath(), 2000000000000L);
		VideoListController p = page(5);
		assertEquals(paths(c, b), items(p.listView));
		// The watched time is formatted with SimpleDateFormat in the default time zone, so the
		// expected text is computed the same way rather than written out.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(2000000000000L)), text(row(p.listView, 0), R.id.recent_watched_whenTV));
	}

	@Test
	public void tappingARowOrItsButtonPlaysTheListFromThere() {
		// Resume at 65000 ms shows as Resume 01:05. b's position lies far past the 2-second length
		// and shows as Watched, while c has none and shows as Not yet watched.
		db.saveResumePosition(a.getPath(), 65000);
		db.saveResumePosition(b.getPath(), 123456789);
		VideoListController p = page(1);
		// Tapping row 1 plays the whole page as a playlist starting at position 1.
		p.listView.performItemClick(row(p.listView, 1), 1, 1);
		Intent intent = started();
		assertEquals(PigoVPMediaPlayer.class.getName(), intent.getComponent().getClassName());
		assertEquals(paths(a, b, c), intent.getStringArrayListExtra("fileFullPathStrArr"));
		assertEquals(1, intent.getIntExtra("positionInt", -1));
		String[] buttons = { "Resume 01:05", "Watched", "Not yet watched" };
		for (int i = 0; i < 3; i++)
			assertEquals(buttons[i], text(row(p.listView, i), R.id.recent_resumeBTN));
		// Only the resume button of a partly watched row adds the resume flag and position; the
		// Watched row starts from its own position without the flag.
		row(p.listView, 0).findViewById(R.id.recent_resumeBTN).performClick();
		intent = started();
		assertTrue(intent.getBooleanExtra("isItResumePlay", false));
		assertEquals(65000, intent.getIntExtra("resumeFrom", 0));
		row(p.listView, 1).findViewById(R.id.recent_resumeBTN).performClick();
		intent = started();
		assertFalse(intent.hasExtra("isItResumePlay"));
		assertEquals(1, intent.getIntExtra("positionInt", -1));
	}

	@Test
	public void deleteAsksThenRemovesFileAndMediaRowAndReloads() {
		VideoListController p = page(1);
		// Deleting b asks for confirmation, then removes the file and its media store row, reloads
		// the list and shows a toast.
		option(p, 1, "Delete");
		ok();
		assertFalse(b.exists());
		assertEquals(0, mediaRows(b));
		assertEquals(paths(a, c), items(p.listView));
		assertEquals("b.mp4 deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteIsMarkedRefusedDeletionAndUnmarked() {
		VideoListController p = page(1);
		option(p, 0, "Mark Favourite");
		assertEquals("Favourite marked", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(db.queryFavorite(a.getPath())));
		assertEquals(View.VISIBLE, star(row(p.listView, 0)));
		// Delete on a favourite is refused with a toast and leaves the options dialog open, so the
		// test dismisses it by hand before the next long-press.
		Dialog options = option(p, 0, "Delete");
		assertEquals("Unmark Favourite and Delete. Favourite Videos cannot be deleted.", ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists());
		assertTrue(options.isShowing());
		options.dismiss();
		option(p, 0, "Unmark Favourite");
		assertEquals(0, count(db.queryFavorite(a.getPath())));
		assertEquals(View.INVISIBLE, star(row(p.listView, 0)));
	}

	EditText renameTo(VideoListController p, int i, String name) {
		option(p, i, "Rename");
		// The rename input is the first child of the dialog's custom view container.
		EditText input = (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
		input.setText(name);
		return input;
	}

	@Test
	public void renameChecksTheNameAndMovesStoredPaths() {
		VideoListController p = page(1);
		// An empty name disables OK and sets an error; any text enables it again.
		EditText input = renameTo(p, 0, "");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		assertEquals("Video name should not be empty", input.getError().toString());
		input.setText("a");
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		// Keeping the same name a is refused, and so is b, the name of another file in the folder.
		ok();
		assertEquals("File not renamed", ShadowToast.getTextOfLatestToast());
		renameTo(p, 0, "b");
		ok();
		assertEquals("File \"b\" already exists", ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists());

		// Stored rows for a in all three tables should follow the rename.
		db.saveResumePosition(a.getPath(), 5000);
		db.addFavorite(a.getPath());
		db.addRecentlyWatched(a.getPath(), 1000);
		// The space and quotes are kept in the new name, which keeps the .mp4 extension.
		renameTo(p, 0, "z \"1\"");
		ok();
		File z = new File(a.getParent(), "z \"1\".mp4");
		assertEquals("New name:z \"1\" added successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(a.exists());
		assertTrue(z.exists());
		assertEquals(0, mediaRows(a));
		assertEquals(1, mediaRows(z));
		// A second of looper time lets the list reload after the rename before it is read.
		idle(1000);
		// z lists after b and before c, which sits in the Other folder.
		assertEquals(paths(b, z, c), items(p.listView));
		// The 5000 ms resume position moved to z shows as Resume 00:05, and z keeps its favourite
		// star.
		assertEquals("Resume 00:05", text(row(p.listView, 1), R.id.recent_resumeBTN));
		assertEquals(View.VISIBLE, star(row(p.listView, 1)));
		option(p, 1, "Unmark Favourite");
		assertEquals(0, count(db.getFavoritesCursor()));
		// The recently watched page now lists only z, so that row moved too.
		assertEquals(paths(z), items(page(5).listView));
	}

	@Test
	public void shareInfoAndCancelFromTheOptions() {
		VideoListController p = page(1);
		option(p, 2, "Share");
		// Share starts a chooser whose wrapped SEND intent carries c as a file URI stream.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(c), share.getParcelableExtra(Intent.EXTRA_STREAM));
		option(p, 2, "Info");
		// Info starts an activity with the row's path as its extra.
		assertEquals(c.getPath(), started().getStringExtra("fileFullPathStr"));
		View row = row(p.listView, 1);
		p.listView.getOnItemLongClickListener().onItemLongClick(p.listView, row, 1, 1);
		// A long-press paints the row cyan while the options dialog is up, and cancelling the
		// dialog replaces that plain colour background.
		assertEquals(Color.CYAN, ((ColorDrawable) row.getBackground()).getColor());
		ShadowDialog.getLatestDialog().cancel();
		idle(50);
		assertFalse(row.getBackground() instanceof ColorDrawable);
	}

	@Test
	public void removeFromRecentlyWatchedOnlyThere() {
		db.addRecentlyWatched(b.getPath(), 1000);
		VideoListController p = page(1);
		p.listView.getOnItemLongClickListener().onItemLongClick(p.listView, row(p.listView, 1), 1, 1);
		// All videos offers no Remove from Recently Watched option even for a watched video; only
		// the recently watched page does, and using it empties both the table and the list.
		assertFalse(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove from Recently Watched"));
		ShadowDialog.getLatestDialog().dismiss();
		p = page(5);
		option(p, 0, "Remove from Recently Watched");
		assertEquals(0, count(db.getRecentlyWatchedCursor()));
		assertEquals(0, p.listView.getAdapter().getCount());
	}

	@Test
	public void thumbnailsReachTheRowsAndTheLoaderQuitsWithThePage() throws Exception {
		VideoListController p = page(1);
		ImageView thumbnail = (ImageView) row(p.listView, 0).findViewById(R.id.recent_video_thumbnailIV);
		// The thumbnail comes from a worker thread, so the loop sleeps real time and runs the main
		// looper until a drawable appears, for at most 200 rounds or about five seconds of sleep.
		for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(25);
			idle(50);
		}
		// Delivered thumbnails are 96 pixels wide.
		assertEquals(96, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		// The loader is a private field, read by reflection so the test can watch its lifetime.
		ThumbnailLoaderThread loader = ReflectionHelpers.getField(p, "thumbnailLoader");
		assertTrue(loader.isAlive());
		// the row rebound from a video still loading to one cached keeps the cached thumbnail
		Bitmap cached = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		File d = video("Other/d.mp4");
		Device.scan(d);
		// d has no cached thumbnail while a has one. Requesting d and then a for the same view
		// checks that d's later result does not replace a's cached bitmap.
		loader.requestThumbnail(thumbnail, id(d));
		loader.requestThumbnail(thumbnail, id(a));
		CountDownLatch loaded = new CountDownLatch(1);
		// A task posted to the worker handler runs after the tasks already queued there, so the
		// latch signals that the earlier requests were handled.
		loader.workerHandler.post(loaded::countDown);
		assertTrue(loaded.await(5, TimeUnit.SECONDS));
		// Runs main-looper posts that hand results to the view.
		idle(50);
		assertSame(cached, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		// Leaving for the folders page must quit the loader thread, which join waits up to five
		// seconds for.
		page(2);
		loader.join(5000);
		assertFalse(loader.isAlive());
	}

	@Test
	public void aLoaderSlowToPrepareHasItsHandlerOnceGetLooperReturns() {
		// onLooperPrepared sleeps 200 ms before its normal setup, so getLooper, clearPending and
		// quit below run while the thread may still be preparing; the test passes if none of them
		// throws.
		ThumbnailLoaderThread slow = new ThumbnailLoaderThread(new Handler(), main) {
			@Override
			protected void onLooperPrepared() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				super.onLooperPrepared();
			}
		};
		slow.start();
		slow.getLooper();
		slow.clearPending();
		slow.quit();
	}

	@Test
	public void searchFromTheMenuListsMatchingNamesAndPlaysOne() {
		open(6);
		// Search is started from the Settings page's menu.
		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.fragments_action_search, 0);
		Intent intent = started();
		assertEquals(VideoSearchActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
		((EditText) search.findViewById(R.id.search_textET)).setText("B.M");
		// Typing B.M shows only b.mp4, so matching ignores case.
		ListView results = search.findViewById(R.id.search_resultsLV);
		assertEquals(Arrays.asList("b.mp4"), items(results));
		// Playing a search result sends a one-video playlist at position 0.
		results.performItemClick(null, 0, 0);
		Intent play = shadowOf(search).getNextStartedActivity();
		assertEquals(PigoVPMediaPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(paths(b), play.getStringArrayListExtra("fileFullPathStrArr"));
		assertEquals(0, play.getIntExtra("positionInt", -1));
	}

	@Test
	public void clipReadyIntentOpensTheClipsPage() {
		// An implicit intent with openingPageInt 0 must resolve to this activity and open on the
		// Clips page.
		Intent intent = new Intent("com.lannovik.ActivityMain_NavigationDrawer").putExtra("openingPageInt", 0);
		assertEquals(ActivityMain_NavigationDrawer.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		ActivityMain_NavigationDrawer clips = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class, intent).setup().get();
		assertEquals("Clips", clips.getTitle().toString());
		assertEquals(0, ((VideoListController) clips.getFragmentManager().findFragmentById(R.id.content_frame)).page);
	}
}
