/*
 * Drives the folder list screen in Robolectric over a Movies folder holding four generated videos
 * and one text file, checking the listing, the selected video's details, sorting, playing,
 * renaming and deleting. Each test first calls open(), then acts through helpers that click a view
 * and run the main looper so that dialogs, toasts and list updates settle before the asserts. The
 * file names are single letters, so names() can turn the list into a short string such as "abcd".
 * mediaDuration() reads the media store to confirm which paths still have entries.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannovik.media.DBAdapter;
import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ActivityListVideos (jobs L1-L5) on a folder of four videos: lengths a3 b5 c2 d4 s, sizes b<a<c<d, dates d<b<c<a. */
@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
	/**
	 * The test files all live in this Movies folder under emulated external storage, and the
	 * activity lists its contents.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
	File a, b, c, d;
	ActivityListVideos list;

	@Before
	public void setUp() throws IOException {
		// The arguments are seconds, 100 KiB padding blocks and days past the base time. With
		// similar base files, sizes rise as b, a, c, d and dates rise as d, b, c, a.
		a = video("a.mp4", 3, 1, 4);
		b = video("b.mp4", 5, 0, 2);
		c = video("c.mp4", 2, 2, 3);
		d = video("d.mp4", 4, 3, 1);
		// A non-video file in the same folder; the expected lists hold only a to d, so the screen
		// must leave it out.
		Files.write(new File(dir, "notes.txt").toPath(), new byte[10]);
		Device.install();
	}

	/**
	 * Builds a playable clip of the given length, then appends pad * 102400 zero bytes so sizes
	 * differ without changing length. It then sets the modification time to a fixed base plus
	 * whole days.
	 */
	File video(String name, int seconds, int pad, int day) throws IOException {
		File f = TestVideos.make(new File(dir, name), seconds);
		Files.write(f.toPath(), new byte[pad * 102400], StandardOpenOption.APPEND);
		f.setLastModified(1600000000000L + day * 86400000L);
		return f;
	}

	void open(File f) {
		// The extra may name a video, which is then preselected, or a folder, which opens with
		// nothing selected; setup() takes the activity through create, start and resume.
		list = Robolectric.buildActivity(ActivityListVideos.class, new Intent("com.lannovik.ActivityListVideos").putExtra("fileFullPathStr", f.getPath())).setup().get();
		// Runs whatever the main looper already has queued without moving the clock, so the list
		// is filled before any assert.
		idle(0);
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the newest alert dialog seen, which is stale if the click opened none; callers
	 * ignore it after clicks that show no dialog.
	 */
	AlertDialog click(int id) {
		list.findViewById(id).performClick();
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String info() {
		return ((TextView) list.findViewById(R.id.list_videos_infoTV)).getText().toString();
	}

	String names() {
		StringBuilder s = new StringBuilder();
		// Reduces each row's path to the first letter of its file name; the four names are
		// distinct letters, so a string like "bdac" reads as the full order.
		for (int i = 0; i < list.listView.getCount(); i++) s.append(new File((String) list.listView.getItemAtPosition(i)).getName().charAt(0));
		return s.toString();
	}

	/**
	 * Asserts that picking a radio button alone applies the order and closes the dialog, with no
	 * confirm press.
	 */
	void sortBy(int radioId) {
		AlertDialog sort = click(R.id.list_videos_sortBTN);
		sort.findViewById(radioId).performClick();
		idle(0);
		assertFalse(sort.isShowing());
	}

	AlertDialog renameDialog(String name) {
		AlertDialog dialog = click(R.id.list_videos_renameBTN);
		((EditText) shadowOf(dialog).getView()).setText(name);
		return dialog;
	}

	String rename(String name) {
		renameDialog(name).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Moves the clock two seconds so work the rename posts with a delay of up to that long
		// runs before the toast is read.
		idle(2);
		return ShadowToast.getTextOfLatestToast();
	}

	long mediaDuration(File f) {
		// Looks up the media store row by exact path; -1 means no row, which is how tests check
		// that a deleted or renamed file's old entry is gone.
		try (Cursor cur = list.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "duration" }, "_data=?", new String[] { f.getPath() }, null)) {
			return cur.moveToFirst() ? cur.getLong(0) : -1;
		}
	}

	@Test
	public void L1_listsTheFolderWithTheGivenVideoSelectedAndItsDetails() {
		open(c);
		assertEquals("abcd", names());
		assertEquals("c.mp4", list.getTitle().toString());
		assertEquals(2, list.listView.getCheckedItemPosition());
		// info() is passed as the failure message so a mismatch shows the whole text; the Date
		// line between the checked parts is not compared.
		assertTrue(info(), info().startsWith("Name: c.mp4\nSize: 0.22mb\nLength: 00:02\nDate: "));
		assertTrue(info().endsWith("\nPath: " + c.getPath()));
		TextView length = list.listView.getChildAt(1).findViewById(R.id.list_video_lengthTV);
		// Row 1 is b, the 5-second video, so its length cell reads 00:05.
		assertEquals("00:05", length.getText().toString());
	}

	@Test
	public void L2_sortDialogResortsAndKeepsTheSelectedVideo() {
		open(a);
		// Length descending gives b5 d4 a3 c2, so the selected a moves to position 2 and stays
		// checked.
		sortBy(R.id.sort_time_descRB);
		assertEquals("bdac", names());
		assertEquals(2, list.listView.getCheckedItemPosition());
		assertEquals("a.mp4", list.getTitle().toString());
		AlertDialog sort = click(R.id.list_videos_sortBTN);
		assertTrue(((RadioButton) sort.findViewById(R.id.sort_time_descRB)).isChecked());
		// Cancel must close the dialog without changing the order.
		sort.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(sort.isShowing());
		assertEquals("bdac", names());
	}

	@Test
	public void sortOrdersByNameDateSizeAndLength() {
		open(a);
		int[] ids = { R.id.sort_name_descRB, R.id.sort_name_ascRB, R.id.sort_date_ascRB, R.id.sort_date_descRB,
				R.id.sort_size_ascRB, R.id.sort_size_descRB, R.id.sort_time_ascRB, R.id.sort_time_descRB };
		List<String> orders = new ArrayList<>();
		for (int id : ids) {
			sortBy(id);
			orders.add(names());
		}
		// Date ascending follows days d1 b2 c3 a4, size ascending follows padding b0 a1 c2 d3, and
		// length ascending follows seconds c2 a3 d4 b5; each descending list is the reverse.
		assertEquals(Arrays.asList("dcba", "abcd", "dbca", "acbd", "bacd", "dcab", "cadb", "bdac"), orders);
	}

	@Test
	public void L3_playsTheTappedVideoWithTheFolderAsPlaylist() {
		// Opening the folder itself selects nothing, so the title is the folder name and the
		// details text is empty.
		open(dir);
		assertEquals("Movies", list.getTitle().toString());
		assertEquals(ListView.INVALID_POSITION, list.listView.getCheckedItemPosition());
		assertEquals("", info());
		click(R.id.list_videos_playBTN);
		assertEquals("No video selected", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
		// Tapping row 1 only selects b; playing needs a separate press of the play button.
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
		assertEquals("b.mp4", list.getTitle().toString());
		assertEquals(1, list.listView.getCheckedItemPosition());
		click(R.id.list_videos_playBTN);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(PigoVPMediaPlayer.class.getName(), play.getComponent().getClassName());
		// The playlist is the whole folder in the current name order, and the position points at
		// the selected row.
		assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath(), d.getPath()), play.getStringArrayListExtra("fileFullPathStrArr"));
		assertEquals(1, play.getIntExtra("positionInt", -1));
	}

	@Test
	public void L4_renamesTheSelectedVideoAndItsStoredPaths() {
		open(a);
		DBAdapter db = list.database;
		// The resume, recently watched and favourite tables each get a row for a, so the rename
		// must rewrite all three.
		db.saveResumePosition(a.getPath(), 1500);
		db.addRecentlyWatched(a.getPath(), 1);
		db.addFavorite(a.getPath());
		assertEquals("New name:e added successfully", rename("e"));
		File e = new File(dir, "e.mp4");
		assertTrue(e.isFile());
		assertFalse(a.exists());
		assertEquals(-1, mediaDuration(a));
		// The moved file keeps a's 3-second duration, checked within 100 ms.
		assertEquals(3000, mediaDuration(e), 100);
		for (Cursor cur : new Cursor[] { db.getResumeCursor(), db.getRecentlyWatchedCursor(), db.getFavoritesCursor() }) {
			assertTrue(cur.moveToFirst());
			// Column 1 of each cursor holds the stored path.
			assertEquals(e.getPath(), cur.getString(1));
			cur.close();
		}
		// e sorts after b, c and d, so the renamed video lands at position 3 and stays selected.
		assertEquals("bcde", names());
		assertEquals("e.mp4", list.getTitle().toString());
		assertEquals(3, list.listView.getCheckedItemPosition());
		assertTrue(info(), info().startsWith("Name: e.mp4\n"));
	}

	@Test
	public void renameRefusesAnEmptySameOrExistingName() {
		open(a);
		// An empty name disables OK and puts an error on the field; any text enables it again.
		AlertDialog dialog = renameDialog("");
		EditText name = (EditText) shadowOf(dialog).getView();
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		assertEquals("Video name should not be empty", name.getError().toString());
		name.setText("z");
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		// Renaming to the current name and to another video's name are both refused, leaving
		// files, list and title unchanged.
		assertEquals("File not renamed", rename("a"));
		assertEquals("File \"b\" already exists", rename("b"));
		assertTrue(a.isFile() && b.isFile());
		assertEquals("abcd", names());
		assertEquals("a.mp4", list.getTitle().toString());
	}

	@Test
	public void L5_deletesTheSelectedVideoAndSelectsTheRowAbove() {
		open(c);
		// The first delete dialog is cancelled to show the file survives; the second is confirmed.
		AlertDialog dialog = click(R.id.list_videos_deleteBTN);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(c.isFile());
		dialog = click(R.id.list_videos_deleteBTN);
		assertEquals("Delete c.mp4?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(c.exists());
		assertEquals(-1, mediaDuration(c));
		assertEquals("abd", names());
		// c was at position 2, so b, the row above at position 1, becomes selected.
		assertEquals(1, list.listView.getCheckedItemPosition());
		assertEquals("b.mp4", list.getTitle().toString());
		assertEquals("c.mp4 deleted", ShadowToast.getTextOfLatestToast());
	}
}
