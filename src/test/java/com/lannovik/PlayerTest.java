/*
 * Checks the player's basic features, numbered P1 to P8 in the test names, on a generated 24 s
 * video. These cover launching from a list, a file URI or a MediaStore URI, then resume,
 * play/pause, seeking, volume, brightness, the overlay, the lock and the aspect ratio. Each launch
 * goes through play(), which keeps the ActivityController so a test can pause and stop the
 * activity and launch again. The touch helpers hand MotionEvents with chosen timestamps straight
 * to the activity's onTouchEvent, and idle() moves the looper clock so posted work and gesture
 * timeouts fire.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannovik.media.DBAdapter;
import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Gesture length for swipes that must not fling: over 20 s any distance is slow, so only the
	 * distance counts.
	 */
	static final long SLOW = 20000;
	File a;
	ActivityController<PigoVPMediaPlayer> controller;
	PigoVPMediaPlayer player;

	@Before
	public void setUp() {
		// The 24 s length is what the durations and the "/00:24" texts below depend on.
		a = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4"), 24);
		Device.install();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The intent has no component; Robolectric.buildActivity fills it in.
	 */
	static Intent list(int position, File... files) {
		ArrayList<String> paths = new ArrayList<>();
		for (File f : files) paths.add(f.getPath());
		return new Intent().putExtra("fileFullPathStrArr", paths).putExtra("positionInt", position);
	}

	/**
	 * The controller is kept so a test can pause and stop this launch before the next; the surface
	 * is reported and its work run before returning.
	 */
	void play(Intent intent) {
		controller = Robolectric.buildActivity(PigoVPMediaPlayer.class, intent).setup();
		player = controller.get();
		Device.surfaceCreated(player, R.id.videoSurface);
		idle(0);
	}

	AudioManager audio() {
		return player.getSystemService(AudioManager.class);
	}

	int vol() {
		return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	void vol(int v) {
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
	}

	int pos() {
		return player.mediaPlayer.getCurrentPosition();
	}

	String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	int shown(int id) {
		return player.findViewById(id).getVisibility();
	}

	void click(int id) {
		player.findViewById(id).performClick();
		idle(0);
	}

	void send(long down, long at, int action, float x, float y) {
		player.onTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	/** A finger down at (x,y), moved by (dx,dy) and lifted within ms: a fling when quick. */
	void swipe(float x, float y, float dx, float dy, long ms) {
		// One move straight to the end point and a lift at the same time, so the speed is distance
		// over ms: 200 px in 20 ms flings, while 100 px over SLOW does not.
		long t = SystemClock.uptimeMillis();
		send(t, t, MotionEvent.ACTION_DOWN, x, y);
		send(t, t + ms, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		send(t, t + ms, MotionEvent.ACTION_UP, x + dx, y + dy);
		idle(0);
	}

	/** Taps once, or twice 100 ms apart; a single tap is confirmed after the double tap timeout. */
	void tap(int times) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < times; i++, t += 100) {
			send(t, t, MotionEvent.ACTION_DOWN, 150, 200);
			send(t, t + 20, MotionEvent.ACTION_UP, 150, 200);
		}
		// 400 ms is past the platform's default 300 ms double tap timeout, so a lone tap has been
		// reported as single before the caller reads the state.
		idle(400);
	}

	void longPress() {
		long t = SystemClock.uptimeMillis();
		send(t, t, MotionEvent.ACTION_DOWN, 150, 200);
		// 700 ms is past the default 500 ms long press timeout before the finger lifts.
		idle(700);
		send(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 150, 200);
		idle(400);
	}

	void seekBarTouch(int id, float fraction) {
		View bar = player.findViewById(id);
		long down = SystemClock.uptimeMillis();
		// Touches at that fraction of the bar's width, halfway down; 0.5 on a 300 px bar gives x =
		// 150.
		float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	/**
	 * Returns column 2 of the resume row whose column 1 equals the file's path, or -1 when no row
	 * matches.
	 */
	int resumeOf(File f) {
		Cursor c = new DBAdapter(player).open().getResumeCursor();
		for (boolean row = c.getCount() > 0; row; row = c.moveToNext())
			if (f.getPath().equals(c.getString(1))) return c.getInt(2);
		return -1;
	}

	@Test
	public void p1PlaysFromAListAFileUriAndAMediaStoreUri() {
		// b is added to the media store so that mediaUri can find it later; at index 1 of the
		// list, b is the file that plays.
		File b = TestVideos.make(new File(a.getParentFile(), "b.mp4"), 3);
		Device.scan(b);
		play(list(1, a, b));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("b.mp4", text(R.id.file_nameTV));
		assertEquals("Single Tap-Pause/Play Video\nDouble Tap-Display/Hide Controls", ShadowToast.getTextOfLatestToast());
		Cursor recent = new DBAdapter(player).open().getRecentlyWatchedCursor();
		assertTrue(recent.moveToFirst());
		assertEquals(b.getPath(), recent.getString(1));
		// Paused and stopped so the next play() starts a fresh activity.
		controller.pause().stop();

		play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(a)));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("a.mp4", text(R.id.file_nameTV));
		controller.pause().stop();

		play(new Intent(Intent.ACTION_VIEW, mediaUri(b)).putExtra(Intent.EXTRA_TITLE, "b"));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("b.mp4", text(R.id.file_nameTV));
		assertEquals(1, ShadowToast.shownToastCount()); // the hint shows once
		assertEquals(2, new DBAdapter(player).open().getRecentlyWatchedCursor().getCount());
	}

	Uri mediaUri(File f) {
		// Looks up the file's _id by its _data path and builds the content URI from it; the
		// assertion fails if the file was never scanned.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=?", new String[] { f.getPath() }, null)) {
			assertTrue(c.moveToFirst());
			return Uri.parse("content://media/external/video/media/" + c.getLong(0));
		}
	}

	@Test
	public void p1PlaysAMediaStoreUriWithoutExtras() {
		Device.scan(a);
		play(new Intent(Intent.ACTION_VIEW, mediaUri(a)));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("a.mp4", text(R.id.file_nameTV));
		// The 24 s duration comes from the file itself, although only the URI is given.
		assertEquals(24000, player.mediaPlayer.getDuration(), 500);
	}

	@Test
	public void p1PlaysAFileUriWithExtras() {
		File c = TestVideos.make(new File(a.getParentFile(), "Long Clip.mp4"), 3);
		play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(c)).putExtra(Intent.EXTRA_TITLE, "c"));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("Long Clip.mp4", text(R.id.file_nameTV));
		assertEquals(3000, player.mediaPlayer.getDuration(), 500);
		controller.pause().stop();
		// a name without an extension
		File d = new File(c.getParentFile(), "Long Clip");
		assertTrue(c.renameTo(d));
		play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(d)));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("Long Clip", text(R.id.file_nameTV));
	}

	@Test
	public void p2LeavingSavesThePositionResumeStartsTwoSecondsBeforeAndTheEndIsStored() {
		play(list(0, a));
		idle(6000);
		// Pausing the activity stores the position, about 6 s.
		controller.pause();
		assertEquals(6000, resumeOf(a), 300);
		controller.stop();

		play(list(0, a).putExtra("isItResumePlay", true).putExtra("resumeFrom", 6000));
		assertEquals(4000, pos(), 300);
		assertTrue(player.mediaPlayer.isPlaying());
		// 21 s from about 4 s passes the 24 s end, so the player finishes, and the value stored
		// for the file afterwards is the one asserted below.
		idle(21000);
		assertTrue(player.isFinishing());
		controller.pause().stop();
		assertEquals(123456789, resumeOf(a));
	}

	@Test
	public void p3PlayPauseByTheButtonAndBySingleTap() {
		play(list(0, a));
		click(R.id.play_pause_videoIB);
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals("Paused", text(R.id.info_displayTV));
		click(R.id.play_pause_videoIB);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("Playing", text(R.id.info_displayTV));
		// A single tap on the player toggles play and pause, just as the button does.
		tap(1);
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals("Paused", text(R.id.info_displayTV));
		tap(1);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("Playing", text(R.id.info_displayTV));
	}

	@Test
	public void p4SeeksByButtonsHoldingTheBarSwipeAndFling() {
		play(list(0, a));
		idle(5000);
		click(R.id.play_pause_videoIB);
		int at = pos();
		// While paused, each button tap moves 5 s, and the info text shows the new time over the
		// total.
		click(R.id.fastforward_videoIB);
		assertEquals(at + 5000, pos());
		assertEquals(player.formatTime(at + 5000) + "/00:24", text(R.id.info_displayTV));
		click(R.id.rewind_videoIB);
		assertEquals(at, pos());

		// held 450 ms: seeks at 0, 200, 400 ms; the lift is posted, as idle() runs the clock on while the info text fades
		View forward = player.findViewById(R.id.fastforward_videoIB);
		forward.setPressed(true);
		forward.performLongClick();
		new Handler(Looper.getMainLooper()).postDelayed(() -> forward.setPressed(false), 450);
		idle(1500);
		// Three 5 s seeks while held give at + 15000.
		assertEquals(at + 15000, pos());

		seekBarTouch(R.id.mediacontroller_progress, 0.5f);
		SeekBar bar = player.findViewById(R.id.mediacontroller_progress);
		// The bar runs from 0 to 1000, so the seek is duration × progress / 1000; a duration of
		// 24000 with progress 500 gives 12000.
		assertEquals((long) player.durationMC * bar.getProgress() / 1000, pos());
		assertEquals(500, bar.getProgress(), 50);
		at = pos();
		// 100 px slow gives 200 ms; the 200 px quick swipe flings well past its own 400 ms.
		swipe(100, 200, 100, 0, SLOW);
		assertEquals(at + 200, pos());
		swipe(50, 200, 200, 0, 20);
		assertTrue(pos() > at + 200 + 1000);
	}

	@Test
	public void p5VolumeBySwipeFlingAndBarBrightnessByBar() {
		play(list(0, a));
		int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		vol(5);
		// 40 px up, slow, raises the volume one step. The 200 px fling down then lowers it two
		// steps, from 6 to 4.
		swipe(150, 300, 0, -40, SLOW);
		assertEquals(6, vol());
		assertEquals("Volume:6/" + max, text(R.id.volume_info_displayTV));
		swipe(150, 100, 0, 200, 20);
		assertEquals(4, vol());

		seekBarTouch(R.id.seekBarVolume, 1f);
		assertEquals(max, vol());
		assertEquals("Volume:" + max + "/" + max, text(R.id.volume_info_displayTV));
		seekBarTouch(R.id.seekBarVolume, 0f);
		assertEquals(0, vol());
		assertEquals("Volume:Muted", text(R.id.volume_info_displayTV));

		// Window brightness starts at 1 and then follows the bar as progress / 100.
		assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.001);
		seekBarTouch(R.id.seekBarBrightness, 0.5f);
		int level = ((SeekBar) player.findViewById(R.id.seekBarBrightness)).getProgress();
		assertEquals(50, level, 10);
		assertEquals(level / 100f, player.getWindow().getAttributes().screenBrightness, 0.001);
	}

	/**
	 * Compares the bitmaps with sameAs, because the drawable objects are separate instances.
	 */
	boolean shows(Drawable shown, int res) {
		return shown != null && ((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) player.getDrawable(res)).getBitmap());
	}

	boolean batteryIcon(int res) {
		// Index 0 of getCompoundDrawables is the left drawable, where the battery icon sits.
		return shows(((TextView) player.findViewById(R.id.battery_level_TV)).getCompoundDrawables()[0], res);
	}

	@Test
	public void p6DoubleTapAndLongPressToggleTheOverlayWithTimeBatteryAndTick() {
		play(list(0, a));
		Device.battery(15, BatteryManager.BATTERY_STATUS_CHARGING);
		// The clock text is accepted as either the time read before or the time read after, so a
		// minute turning over in between still passes.
		CharSequence before = DateFormat.format("h:mma", System.currentTimeMillis());
		tap(2);
		assertTrue(player.controlsOverlayShown);
		assertTrue(player.mediaPlayer.isPlaying());
		String time = text(R.id.current_sys_timeTV);
		assertTrue(time.equals(before.toString()) || time.equals(DateFormat.format("h:mma", System.currentTimeMillis()).toString()));
		assertEquals("15%  ", text(R.id.battery_level_TV));
		assertTrue(batteryIcon(R.drawable.ic_battery_charging_20_white_18dp));
		// After 2 s the shown video time matches the position, so it keeps ticking while the
		// overlay is up.
		idle(2000);
		assertEquals(player.formatTime(pos()), text(R.id.current_video_timeTV));
		longPress();
		assertFalse(player.controlsOverlayShown);
		String tick = text(R.id.current_video_timeTV);
		// Once the long press hides the overlay, the time text stops changing.
		idle(2000);
		assertEquals(tick, text(R.id.current_video_timeTV));

		// At 5 % and not charging, the icon becomes the alert one and the text turns red.
		Device.battery(5, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
		longPress();
		assertTrue(player.controlsOverlayShown);
		assertTrue(batteryIcon(R.drawable.ic_battery_alert_white_18dp));
		assertEquals(Color.RED, ((TextView) player.findViewById(R.id.battery_level_TV)).getCurrentTextColor());
		Device.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
		tap(2);
		tap(2);
		assertTrue(batteryIcon(R.drawable.ic_battery_alert_white_18dp));
		assertEquals("60%  ", text(R.id.battery_level_TV));
	}

	@Test
	public void p7LockLeavesOnlyTapsAndUnlockBringsTheControlsBack() {
		play(list(0, a));
		click(R.id.lockIB);
		idle(500);
		assertEquals("Locked", text(R.id.info_displayTV));
		assertEquals(View.GONE, shown(R.id.left_side_layout));
		assertEquals(View.INVISIBLE, shown(R.id.aspect_ratioIV));
		// Locking also requests sensor portrait orientation; unlocking returns to unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
		int volume = vol();
		click(R.id.play_pause_videoIB);
		int at = pos();
		// A fast horizontal swipe and a slow vertical one; the lock ignores both.
		swipe(50, 200, 200, 0, 20);
		swipe(150, 300, 0, -100, SLOW);
		assertEquals(at, pos());
		assertEquals(volume, vol());
		tap(1);
		assertFalse(player.mediaPlayer.isPlaying());
		tap(2);
		assertTrue(player.controlsOverlayShown);
		click(R.id.lockIB);
		assertEquals("Unlocked", text(R.id.info_displayTV));
		assertEquals(View.VISIBLE, shown(R.id.left_side_layout));
		assertEquals(View.VISIBLE, shown(R.id.aspect_ratioIV));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());
		tap(1);
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void p8AspectRatioAlternatesAndResizesTheSurface() {
		play(list(0, a));
		View surface = player.findViewById(R.id.videoSurface);
		int w = surface.getLayoutParams().width, h = surface.getLayoutParams().height;
		// The surface starts three quarters as tall as it is wide. 4:3 adds a quarter of that
		// height, for example 240 to 300 on a 320-wide surface, and 16:9 brings it back.
		assertEquals(w * 120 / 160, h, 1);
		click(R.id.aspect_ratioIV);
		assertEquals("Aspect Ratio-4:3 selected", ShadowToast.getTextOfLatestToast());
		assertEquals(w, surface.getLayoutParams().width);
		assertEquals(h + h / 4, surface.getLayoutParams().height);
		idle(400);
		assertTrue(shows(((ImageView) player.findViewById(R.id.aspect_ratioIV)).getDrawable(), R.drawable.aspect_ratio_4_3));
		click(R.id.aspect_ratioIV);
		assertEquals("Aspect Ratio-16:9 selected", ShadowToast.getTextOfLatestToast());
		assertEquals(h, surface.getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void seeksClampAtZeroAndSwipesSeekTwoMsAPixel() {
		play(list(0, a));
		idle(3000);
		click(R.id.play_pause_videoIB);
		click(R.id.rewind_videoIB);
		assertEquals(0, pos());
		assertEquals("00:00/00:24", text(R.id.info_displayTV));
		swipe(100, 600, 250, 0, SLOW);
		assertEquals(500, pos());
		// 900 px back from 500 ms would reach −1300, but the seek clamps to 0.
		swipe(940, 600, -900, 0, SLOW);
		assertEquals(0, pos());
		assertEquals("00:00/00:24", text(R.id.info_displayTV));
		swipe(100, 600, 600, 0, SLOW);
		// 600 px forward reaches 1200 ms, and a fling back from there also clamps at 0.
		swipe(800, 600, -600, 0, 20);
		assertEquals(0, pos());
		assertEquals("00:00/00:24", text(R.id.info_displayTV));
	}

	@Test
	public void volumeStopsAtMaxAndAtMuted() {
		play(list(0, a));
		int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		vol(max);
		// At max, the slow swipe up shows MAX Volume, and the fling up leaves the volume at max.
		swipe(150, 300, 0, -40, SLOW);
		assertEquals("MAX Volume", text(R.id.volume_info_displayTV));
		swipe(150, 400, 0, -200, 20);
		assertEquals(max, vol());
		assertEquals("MAX Volume", text(R.id.volume_info_displayTV));
		vol(1);
		// From 1, a slow swipe down mutes, and the fling down stays at 0.
		swipe(150, 300, 0, 40, SLOW);
		assertEquals(0, vol());
		assertEquals("Volume:Muted", text(R.id.volume_info_displayTV));
		swipe(150, 100, 0, 200, 20);
		assertEquals(0, vol());
		assertEquals("Volume:Muted", text(R.id.volume_info_displayTV));
	}
}
