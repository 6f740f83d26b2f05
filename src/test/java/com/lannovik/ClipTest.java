/*
 * Robolectric tests of the player's clip feature. play makes a test video, opens the player as the
 * list pages do and waits for it to play; the helpers then seek, tap and advance the main looper's
 * clock so posted tasks run. The tests cover marking and cancelling, the length rules, the clip
 * editor's buttons and seek bar, the background trim with its notification, and the end-of-video
 * dialog. Trimming runs a real process, so awaitClip mixes real sleeps with looper time and
 * seconds checks the result with ffprobe.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannovik.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipTest {
	PigoVPMediaPlayer p;

	/** Opens the player on a new video of that length as the list pages do, lets it play, then pauses it */
	void play(String name, int seconds, boolean pause) {
		File video = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "Movies/" + name), seconds);
		Device.install();
		// The same extras the list pages send: a one-item path list and index 0.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PigoVPMediaPlayer.class)
				.putExtra("fileFullPathStrArr", new ArrayList<>(List.of(video.getPath()))).putExtra("positionInt", 0);
		p = Robolectric.buildActivity(PigoVPMediaPlayer.class, i).setup().get();
		Device.surfaceCreated(p, R.id.videoSurface);
		// Gives the player 500 ms of looper time to start playing before the check.
		idle(500);
		assertTrue(p.mediaPlayer.isPlaying());
		if (pause) click(p.playPauseButton);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(View v) {
		v.performClick();
		// 400 ms after each tap lets any delayed tasks the tap posted run before the next check.
		idle(400);
	}

	void click(int id) {
		click(p.findViewById(id));
	}

	/** Seeks there and taps the clip button */
	void mark(int ms) {
		p.mediaPlayer.seekTo(ms);
		// Runs the seek's queued work before the tap, so the mark takes the new position.
		shadowOf(Looper.getMainLooper()).idle();
		click(p.clipMarkButton);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	String text(int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	void assertSaveAndEdit(boolean enabled) {
		assertEquals(enabled, p.saveClip.isEnabled());
		assertEquals(enabled, p.editClipButton.isEnabled());
	}

	/** The trim runs ffmpeg in a real process: sleep and idle until the done toast shows */
	static void awaitClip() throws InterruptedException {
		// At most 30 rounds of 200 ms real sleep and 1 s of looper time, so a trim gets about 6 s
		// of real time before the assertion fails.
		for (int i = 0; i < 30 && !"Clip Created. Go to Clips Page.".equals(toast()); i++) {
			Thread.sleep(200);
			idle(1000);
		}
		assertEquals("Clip Created. Go to Clips Page.", toast());
	}

	static double seconds(File f) throws Exception {
		// ffprobe must be on the host path; with these options it prints only the duration in
		// seconds.
		Process pr = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).start();
		String out = new String(pr.getInputStream().readAllBytes()).trim();
		pr.waitFor();
		System.out.println("ffprobe " + f.getName() + ": " + out + " s");
		return Double.parseDouble(out);
	}

	@Test
	public void clipButtonMarksStartThenEndAndTapOrLongPressCancels() {
		play("marks.mp4", 10, true);
		// 2000 ms becomes the start, then 6000 ms the end, shown as Clip:00:02-00:06. A third tap
		// cancels the clip.
		mark(2000);
		assertEquals("Clip Start Marked", toast());
		assertEquals("Clip:00:02-?", p.clipInfoTV.getText().toString());
		assertSaveAndEdit(false);
		mark(6000);
		assertEquals("Clip End Marked", toast());
		assertEquals("Clip:00:02-00:06", p.clipInfoTV.getText().toString());
		assertEquals(2000, p.clipStart);
		assertEquals(6000, p.clipEnd);
		assertSaveAndEdit(true);
		assertFalse(p.shortLoopButton.isEnabled());
		click(p.clipMarkButton);
		assertEquals("Clip Cancelled", toast());
		assertSaveAndEdit(false);
		assertEquals(View.INVISIBLE, p.clipInfoTV.getVisibility());
		assertTrue(p.shortLoopButton.isEnabled());
		// Long press cancels in both states: with only a start marked (end 0) and with a full 3 to
		// 7 s clip.
		for (int end : new int[] { 0, 7000 }) {
			mark(3000);
			if (end > 0) mark(end);
			assertEquals(end > 0, p.saveClip.isEnabled());
			assertTrue(p.clipMarkButton.performLongClick());
			idle(400);
			assertEquals("Clip Cancelled", toast());
			assertFalse(p.isClipStartMarked || p.isClipCreated);
			assertSaveAndEdit(false);
			assertEquals(0, p.clipStart + p.clipEnd);
		}
	}

	@Test
	public void clipEndIsRefusedUnderTwoSecondsOrOverTheMaximumAndCancelledBeforeTheStart() {
		play("rules.mp4", 10, true);
		assertEquals(600000, p.maxLoopDurationMillis);
		mark(5000);
		// 6999 - 5000 = 1999 ms is under 2 s, so the end is refused and the start stays marked.
		mark(6999);
		assertEquals("Clip should be atleast 2 seconds long", toast());
		assertTrue(p.isClipStartMarked);
		assertSaveAndEdit(false);
		// An end before the start drops the whole clip, not only the end.
		mark(4000);
		assertEquals("Clip End Time should be greater than Clip Start Time. Clip cancelled.", toast());
		assertFalse(p.isClipStartMarked);
		assertEquals("", p.clipInfoTV.getText().toString());
		assertEquals(0, p.clipStart);
		assertTrue(p.shortLoopButton.isEnabled() && p.videoLoopButton.isEnabled()); // as after the other cancels
		p.maxLoopDurationMillis = 4000; // the 10 min limit, scaled to the short video
		mark(1000);
		// 5001 - 1000 = 4001 ms is over the 4000 ms limit and is refused, while 5000 gives exactly
		// 4000 ms and is taken, so the limit itself is allowed.
		mark(5001);
		assertEquals("Pigos currently supports clip length of maximum 10 mins", toast());
		assertTrue(p.isClipStartMarked);
		mark(5000);
		assertEquals("Clip End Marked", toast());
		assertSaveAndEdit(true);
	}

	@Test
	public void clipEditorAdjustsEndsPlaysToTheClipEndSeeksAndEscReturns() {
		play("edit.mp4", 20, true);
		mark(5000);
		mark(12000);
		click(p.editClipButton);
		assertEquals(p.videoSurfaceContainer, p.clipCreationView.getParent());
		assertEquals(View.INVISIBLE, p.mainControls.getVisibility());
		assertEquals("Video Length:00:20", text(R.id.video_lengthTV));
		assertEquals("00:07", text(R.id.new_duration_TV));
		// From 5 to 12 s: end -1 gives 11, +5 gives 16, -5 gives 11, then start +1 gives 6 and -5
		// gives 1, leaving a 10 s clip from 1 to 11 s.
		for (int id : new int[] { R.id.to_minus_one_second_btn, R.id.to_plus_five_seconds_btn, R.id.to_minus_five_seconds_btn,
				R.id.from_plus_one_second_btn, R.id.from_minus_five_seconds_btn }) click(id);
		assertEquals(1000, p.clipStart);
		assertEquals(11000, p.clipEnd);
		// A change to the start seeks the player to the new start.
		assertEquals(1000, p.mediaPlayer.getCurrentPosition());
		assertEquals("00:05 00:12 00:01 00:11 00:10", text(R.id.now_from_TV) + " " + text(R.id.now_to_TV) + " "
				+ text(R.id.new_from_TV) + " " + text(R.id.new_to_TV) + " " + text(R.id.new_duration_TV));
		assertEquals("Clip:00:01-00:11", p.clipInfoTV.getText().toString());
		click(R.id.edit_play_pauseIV);
		assertTrue(p.mediaPlayer.isPlaying());
		assertEquals("Playing", p.infoTV.getText().toString());
		// Plays until the player stops itself at the clip end, about 11 s, where the seek bar
		// reads 100.
		for (int i = 0; i < 30 && p.mediaPlayer.isPlaying(); i++) idle(500);
		assertEquals("End of clip reached", toast());
		assertEquals(11, p.mediaPlayer.getCurrentPosition() / 1000, 1);
		assertEquals(100, ((SeekBar) p.findViewById(R.id.edit_controller_seekbar)).getProgress());
		ShadowToast.reset();
		click(R.id.edit_play_pauseIV);
		assertEquals("End of clip reached", toast());
		assertFalse(p.mediaPlayer.isPlaying());
		click(R.id.edit_replayBTN);
		assertTrue(p.mediaPlayer.isPlaying());
		assertTrue(p.mediaPlayer.getCurrentPosition() < 3000); // back at the clip start
		click(R.id.edit_play_pauseIV);
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals("Paused", p.infoTV.getText().toString());
		SeekBar bar = p.findViewById(R.id.edit_controller_seekbar);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		drag.onProgressChanged(bar, 50, true);
		idle(100);
		drag.onStopTrackingTouch(bar);
		// Progress 50 maps into the clip range: 1000 + 50% of (11000 - 1000) = 6000 ms.
		assertEquals(6000, p.mediaPlayer.getCurrentPosition());
		assertEquals(50, bar.getProgress());
		// The label shows the clip end and then the current position.
		assertEquals("00:11/00:06", text(R.id.to_timeTV));
		click(R.id.esc_IV);
		idle(400);
		assertNull(p.clipCreationView);
		assertNull(p.findViewById(R.id.esc_IV));
		assertEquals(View.VISIBLE, p.mainControls.getVisibility());
		assertTrue(p.isClipCreated);
		assertSaveAndEdit(true);
	}

	@Test
	public void clipEditorKeepsTheEndsWithinTheirBounds() {
		play("bounds.mp4", 20, true);
		mark(5000);
		mark(12000);
		click(p.editClipButton);
		// Starting from 5 to 12 s on a 20 s video: the start stops at 0; moving it to 11 would
		// leave 1 s, so it is refused; the end stops at 20. Once the limit drops to 4 s, the 5 s
		// clip can no longer be lengthened from either end.
		String[][] steps = { // button, message or "" when taken, start, end after it
				{ "fm5", "", "0", "12" }, { "fm5", "Clip Start Time should not be less than 0", "0", "12" },
				{ "fm1", "Clip Start Time should not be less than 0", "0", "12" },
				{ "fp5", "", "5", "12" }, { "fp5", "", "10", "12" }, { "fp1", "Clip should be at leaset 2 seconds long", "10", "12" },
				{ "fp5", "Clip should be at leaset 2 seconds long", "10", "12" }, { "tm1", "Clip should be at leaset 2 seconds long", "10", "12" },
				{ "tm5", "Clip should be at leaset 2 seconds long", "10", "12" }, { "tp5", "", "10", "17" }, { "tp1", "", "10", "18" },
				{ "tp5", "Clip End Time should not be greater than video duration. (00:20)", "10", "18" }, { "tp1", "", "10", "19" },
				{ "tp1", "", "10", "20" }, { "tp1", "Clip End Time should not be greater than video duration. (00:20)", "10", "20" },
				{ "tm5", "", "10", "15" }, { "max", "", "10", "15" },
				{ "tp1", "Pigos currently supports clip length of maximum 10 mins", "10", "15" },
				{ "tp5", "Pigos currently supports clip length of maximum 10 mins", "10", "15" },
				{ "fm1", "Pigos currently supports clip length of maximum 10 mins", "10", "15" },
				{ "fm5", "Pigos currently supports clip length of maximum 10 mins", "10", "15" } };
		for (String[] s : steps) {
			ShadowToast.reset();
			if (s[0].equals("max")) p.maxLoopDurationMillis = 4000; // the 10 min limit, scaled to the short video
			else click((View) ReflectionHelpers.getField(p, s[0] + "Secsbtn"));
			String step = String.join(" ", s);
			// The toasts are reset before each step, so an accepted step must show no toast at
			// all.
			assertEquals(step, s[1].isEmpty() ? null : s[1], toast());
			assertEquals(step, Integer.parseInt(s[2]) * 1000, p.clipStart);
			assertEquals(step, Integer.parseInt(s[3]) * 1000, p.clipEnd);
		}
	}

	@Test
	public void saveTrimsTheClipOneAtATimeAndItsNotificationOpensTheClipsPage() throws Exception {
		play("trip.mp4", 12, true);
		// The trimmer binary must be installed and executable in the app's files folder.
		File ffmpeg = new File(p.getFilesDir(), "ffmpeg_armebai_v7a_neon");
		assertTrue(ffmpeg.isFile() && ffmpeg.canExecute());
		mark(2000);
		mark(8000);
		// Times formatted the same way as the clip name's stamp, so plain string comparison checks
		// that the stamp lies between them.
		String before = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
		ShadowNotificationManager nm = shadowOf((NotificationManager) p.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification[] progress = new Notification[1];
		p.saveClip.performClick();
		new Handler(Looper.getMainLooper()).post(() -> { // a double tap: the second comes once the trim has begun
			progress[0] = nm.getNotification(0);
			p.saveClip.performClick();
		});
		idle(400);
		assertTrue(progress[0].extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0);
		assertTrue(ShadowToast.showedToast("Clip is being created in the background. Please don't close Pigos."));
		// The second tap is refused while the first trim runs, and save and edit stay off during
		// it.
		assertEquals("Please wait. Another clip is being created.", toast());
		assertSaveAndEdit(false);
		assertFalse(p.isClipCreated);
		awaitClip();
		String after = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
		assertFalse(((Application) p.getApplication()).isClipBeingCreated());
		File[] clips = new File(AppPrefs.appName).listFiles();
		assertEquals(1, clips.length);
		String name = clips[0].getName();
		assertTrue(name, name.matches("trip_\\d{14}\\.mp4"));
		// After the five characters of "trip_" come the 14 stamp digits, so positions 5 to 19.
		String stamp = name.substring(5, 19);
		assertTrue(stamp, stamp.compareTo(before) >= 0 && stamp.compareTo(after) <= 0);
		// The 2 to 8 s range should give a clip of about 6 s.
		assertEquals(6.0, seconds(clips[0]), 0.5);
		Notification done = nm.getNotification(0);
		assertEquals("Video clip is ready!", done.extras.getString(Notification.EXTRA_TEXT));
		// Firing the finished notification's intent should open the main screen on the Clips page,
		// listing the one new clip.
		done.contentIntent.send();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityMain_NavigationDrawer.class.getName(),
				p.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		ActivityMain_NavigationDrawer main = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class, open).setup().get();
		idle(100);
		assertEquals("Clips", main.getTitle().toString());
		ListView list = main.findViewById(R.id.video_listLV);
		assertEquals(1, list.getCount());
		assertEquals(clips[0].getPath(), list.getItemAtPosition(0));
		View row = list.getChildAt(0);
		// The size shown is the byte count over 1048576, with two decimals and "mb".
		assertEquals(String.format("%.2fmb", clips[0].length() / 1048576f), ((TextView) row.findViewById(R.id.video_clip_sizeTV)).getText().toString());
		assertEquals("00:06", ((TextView) row.findViewById(R.id.video_clip_lengthTV)).getText().toString());
		assertEquals("Not yet watched", ((TextView) row.findViewById(R.id.video_clip_resumeBTN)).getText().toString());

		// a source the player can no longer open is not trimmed, and the app stays free
		mark(2000);
		mark(8000);
		// The source is overwritten with text, so the player can no longer open it for the trim.
		Files.write(new File(p.fileFullPathStr).toPath(), "not a video".getBytes());
		p.saveClip.performClick();
		idle(400);
		assertFalse(((Application) p.getApplication()).isClipBeingCreated());
		assertEquals(1, new File(AppPrefs.appName).listFiles().length);
	}

	@Test
	public void saveFromTheEditorTrimsTheAdjustedRangeOfAQuotedDottedName() throws Exception {
		// The name holds an apostrophe and an extra dot, and both must survive into the clip name.
		play("it's a.b.mp4", 10, true);
		mark(1000);
		mark(5000);
		click(p.editClipButton);
		// Start and end each gain 1 s, moving 1 to 5 s to 2 to 6 s, a clip of about 4 s.
		click(R.id.from_plus_one_second_btn);
		click(R.id.to_plus_one_second_btn);
		click(R.id.edit_save_clipIV);
		idle(800);
		assertNull(p.clipCreationView);
		assertEquals(View.VISIBLE, p.mainControls.getVisibility());
		awaitClip();
		File[] clips = new File(AppPrefs.appName).listFiles();
		assertEquals(1, clips.length);
		assertTrue(clips[0].getName(), clips[0].getName().matches("it's a\\.b_\\d{14}\\.mp4"));
		assertEquals(4.0, seconds(clips[0]), 0.5);
	}

	@Test
	public void endOfVideoWithAClipPendingShowsTheEndingDialog() {
		play("ending.mp4", 10, false);
		// Playback goes on from an open start mark; 3 s of looper time is meant to carry the 10 s
		// video past its end.
		mark(8000);
		assertTrue(p.isClipStartMarked);
		idle(3000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertFalse(d.isShowing());
		// Pressing OK closes the dialog but leaves the player open.
		assertFalse(p.isFinishing());
	}
}
