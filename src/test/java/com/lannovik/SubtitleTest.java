/*
 * Robolectric tests of subtitles in the player. An .srt file beside the video loads on start and
 * shows each caption within its time span, and the subtitle button toggles the captions. With
 * nothing loaded, the button opens a folder chooser that lists folders and .srt files and refuses
 * Caps.Srt. SrtParser keeps the good captions of a broken file and collects its errors. The
 * helpers start the player on a 10-second clip in Movies/Subs, advance the main looper clock, and
 * read the caption view and the chooser's items.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lannovik.stubs.Device;
import com.lannovik.subtitle.SrtParser;
import com.lannovik.subtitle.SubtitleFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {
	/**
	 * Two captions: 1000 to 3000 ms with italic markup, and 5000 to 7000 ms with two text lines.
	 */
	static final String SRT = "1\n00:00:01,000 --> 00:00:03,000\n<i>Hello</i>\n\n2\n00:00:05,000 --> 00:00:07,000\nSecond\nline\n\n";
	/**
	 * dir holds the video and every file the tests write, and the chooser opens in it.
	 */
	File dir, video;

	@Before
	public void setUp() {
		// frames (animations) run as the clock reaches them, not by moving the clock on
		ShadowChoreographer.setPaused(true);
		dir = new File(Environment.getExternalStorageDirectory(), "Movies/Subs");
		// Ten seconds, so every caption time, up to 8000 ms, falls inside the clip.
		video = TestVideos.make(new File(dir, "clip.mp4"), 10);
		Device.install();
	}

	static void write(File f, String s) throws IOException {
		// mkdirs is needed because the folder "more" does not exist until the first file under it
		// is written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes());
	}

	PigoVPMediaPlayer play() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PigoVPMediaPlayer.class)
				.putStringArrayListExtra("fileFullPathStrArr", new ArrayList<>(Arrays.asList(video.getPath()))).putExtra("positionInt", 0);
		PigoVPMediaPlayer p = Robolectric.buildActivity(PigoVPMediaPlayer.class, i).setup().get();
		Device.surfaceCreated(p, R.id.videoSurface);
		// Gives the player 100 ms of clock to start; at() then measures from the playback
		// position, not from this moment.
		idle(100);
		return p;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The load task parses on Robolectric's background executor, then posts its result to the main looper. */
	static void awaitLoad(PigoVPMediaPlayer p) throws Exception {
		// Blocks the test thread until the parse ends; after 5 s it throws TimeoutException and
		// the test fails instead of hanging.
		p.subtitleLoadTaskField.get(5, TimeUnit.SECONDS);
		idle(20);
		assertTrue(p.isSubtitleLoaded);
	}

	/** Plays on to this position (ms) and gives the line as it shows, or null when hidden. */
	static String at(PigoVPMediaPlayer p, int ms) {
		// Idles for the gap to the target: for example, at 2000 ms a call for 4000 idles about
		// 2000 ms.
		idle(ms - p.mediaPlayer.getCurrentPosition());
		TextView line = p.findViewById(R.id.subtitleTV);
		// trim keeps trailing spaces or line breaks in the shown text out of the comparisons.
		return line.getVisibility() == View.VISIBLE ? line.getText().toString().trim() : null;
	}

	static int icon(View button) {
		// The drawable's resource id, which the tests compare with R.drawable ids to tell the
		// selected icon from the plain one.
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void besideSrtLoadsShowsCaptionsInTimeAndTheButtonHidesThem() throws Exception {
		write(new File(dir, "clip.srt"), SRT);
		PigoVPMediaPlayer p = play();
		awaitLoad(p);
		assertTrue(ShadowToast.showedToast("Loading subtitle"));
		View button = p.findViewById(R.id.display_subtitleIV);
		assertEquals(R.drawable.subtitle_selected, icon(button));
		assertEquals("Hello", at(p, 2000));
		TextView line = p.findViewById(R.id.subtitleTV);
		// A single StyleSpan over the five characters of Hello, from its <i> tags.
		assertEquals(1, ((Spanned) line.getText()).getSpans(0, 5, StyleSpan.class).length);
		// 4000 falls between the first caption's end (3000) and the second's start (5000), so the
		// view is hidden.
		assertEquals(null, at(p, 4000));
		assertEquals("Second\nline", at(p, 5500));
		button.performClick();
		// 6000 is still inside the second caption's span, so null shows the button hid it.
		assertEquals(null, at(p, 6000));
		assertEquals(R.drawable.subtitle, icon(button));
		button.performClick();
		// Turned back on, the view shows the caption current at 6500 without waiting for a new
		// start.
		assertEquals("Second\nline", at(p, 6500));
		// 8000 is past the second caption's 7000 end.
		assertEquals(null, at(p, 8000));
	}

	/** The items of the open chooser dialog. */
	static Set<String> items() {
		ListAdapter a = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		Set<String> items = new HashSet<>();
		// Collected into a set so the order the chooser lists its entries in does not matter.
		for (int i = 0; i < a.getCount(); i++) items.add(a.getItem(i).toString());
		return items;
	}

	static void pick(String name) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter a = d.getListView().getAdapter();
		// Matches rows by label and clicks with a null view; a name that is not shown clicks
		// nothing.
		for (int i = 0; i < a.getCount(); i++) if (a.getItem(i).toString().equals(name)) d.getListView().performItemClick(null, i, i);
		idle(20);
	}

	@Test
	public void withNoneLoadedTheButtonOpensTheChooserWhichBrowsesAndLoadsOnlySrt() throws Exception {
		File more = new File(dir, "more");
		// The .txt files show that files other than subtitles are left out of the listings.
		write(new File(dir, "notes.txt"), "x");
		write(new File(more, "other.srt"), SRT);
		write(new File(more, "Caps.Srt"), SRT);
		write(new File(more, "readme.txt"), "x");
		PigoVPMediaPlayer p = play();
		View button = p.findViewById(R.id.display_subtitleIV);
		button.performClick();
		idle(300);
		assertTrue(ShadowToast.showedToast("No subtitle set\nSelect Subtitle"));
		// Opening the chooser with nothing loaded pauses playback.
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(new HashSet<>(Arrays.asList("..", "more")), items());
		pick("more");
		assertEquals(new HashSet<>(Arrays.asList("..", "other.srt", "Caps.Srt")), items());
		pick("..");
		assertEquals(new HashSet<>(Arrays.asList("..", "more")), items());
		pick("more");
		pick("Caps.Srt");
		// Caps.Srt is listed, but loading refuses it with this toast, nothing loads and the dialog
		// closes.
		assertEquals("Only '.srt' files are supported.", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isSubtitleLoaded);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Reopening starts again in dir, not in "more" where the last choice was made.
		button.performClick();
		idle(300);
		assertEquals(new HashSet<>(Arrays.asList("..", "more")), items());
		pick("more");
		pick("other.srt");
		awaitLoad(p);
		assertTrue(ShadowToast.showedToast("Loading subtitle"));
		assertEquals(R.drawable.subtitle_selected, icon(button));
		// The chooser paused playback, so the play button resumes it before captions are timed.
		p.findViewById(R.id.play_pause_videoIB).performClick();
		assertEquals("Hello", at(p, 2000));
	}

	@Test
	public void parserKeepsWhatItCanOfABrokenFileAndCollectsItsErrors() throws Throwable {
		// Six blocks: a good one, counter 5 where 2 is expected, a bad time line, a good third, a
		// fourth with the third's 5000 start, and a last block cut off after its time line.
		String srt = "1\n00:00:01,000 --> 00:00:02,000\n<b>One</b>\n\n"
				+ "5\n00:00:03,000 --> 00:00:04,000\nWrong counter\n\n"
				+ "2\nbad time\nLost\n\n"
				+ "3\n00:00:05,000 --> 00:00:06,000\nThree\n\n"
				+ "4\n00:00:05,000 --> 00:00:07,000\nSame start\n\n"
				+ "5\n00:00:08,000 --> 00:00:09,000";
		SubtitleFile f = new SrtParser().parse("broken.srt", new ByteArrayInputStream(srt.getBytes()));
		assertTrue(f.parsed);
		// Keys are start times in ms in order; the repeated 5000 start is kept one ms later at
		// 5001, while the misnumbered, badly timed and cut-off blocks are dropped.
		assertEquals(Arrays.asList(1000, 5000, 5001), new ArrayList<>(f.captions.keySet()));
		// The text keeps its markup, and each text line ends with <br />.
		assertEquals("<b>One</b><br />", f.captions.get(1000).text);
		assertEquals("Three<br />", f.captions.get(5000).text);
		assertEquals("Same start<br />", f.captions.get(5001).text);
		int at = -1;
		// Each error must appear in the one errors string after the one before it.
		for (String e : new String[] { "2 expected at line 5", "incorrect time format at line 10", "caption with same start time found", "unexpected end of file" }) {
			assertTrue(e, f.errors.indexOf(e) > at);
			at = f.errors.indexOf(e);
		}
		// a last caption's text may end the file
		f = new SrtParser().parse("end.srt", new ByteArrayInputStream("1\n00:00:01,000 --> 00:00:02,000\nLast".getBytes()));
		assertEquals("Last<br />", f.captions.get(1000).text);
		// With nothing wrong, errors is the empty string.
		assertEquals("", f.errors);
	}
}
