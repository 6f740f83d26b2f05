/*
 * Drives the video player under Robolectric on a generated 20 s video to check three things: the
 * whole-video loop, the A–B loop set by the short loop button, and the help image's zoom and pan,
 * along with the back key. Time moves only through idle(), which advances the main looper's clock.
 * The gesture helpers share the static clock t: each gesture resets it from
 * SystemClock.uptimeMillis() and stamps its events from it. Every player is started through
 * play(), which reports the video surface and runs queued work before returning.
 */
package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The player's loops (P9, P10), help (P16) and back (P17) on a 20 s video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLoopsHelpTest {
	File video;

	@Before
	public void setUp() {
		// The length is given in seconds; waits such as idle(21000) below rely on the end falling
		// at 20 s.
		video = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "Movies/loop.mp4"), 20);
		Device.install();
	}

	/**
	 * A one-item list at index 0, the same form the looping player is expected to relaunch itself
	 * with.
	 */
	Intent playlist() {
		return new Intent(RuntimeEnvironment.getApplication(), PigoVPMediaPlayer.class)
				.putExtra("fileFullPathStrArr", new ArrayList<>(Arrays.asList(video.getPath()))).putExtra("positionInt", 0);
	}

	/**
	 * The surface is reported as created and idle(0) runs what that posts, so callers get a player
	 * that is already under way.
	 */
	static PigoVPMediaPlayer play(Intent in) {
		PigoVPMediaPlayer p = Robolectric.buildActivity(PigoVPMediaPlayer.class, in).setup().get();
		Device.surfaceCreated(p, R.id.videoSurface);
		idle(0);
		return p;
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due in that span; idle(0) runs
	 * only what is already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int pos(PigoVPMediaPlayer p) {
		return p.mediaPlayer.getCurrentPosition();
	}

	/**
	 * Each gesture helper first sets this from uptimeMillis, then adds its own gaps, so the events
	 * of one gesture carry rising times.
	 */
	static long t = 0;

	/** A touch event at time t of a gesture that went down at d, its pointers given as x, y pairs. */
	static void touch(View v, long d, int action, float... xy) {
		// xy is read in pairs, so (x0, y0, x1, y1) gives two fingers with ids 0 and 1; an odd
		// trailing value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
			pc[i].pressure = pc[i].size = 1;
		}
		MotionEvent e = MotionEvent.obtain(d, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		v.dispatchTouchEvent(e);
	}

	/** A horizontal swipe of ms / 2 px: the player seeks ms from where it is (2 ms a pixel). */
	static void swipe(PigoVPMediaPlayer p, int ms) {
		// Forward swipes start near the left edge and back swipes near the right, so the whole ms
		// / 2 px fits. For 400 ms the moves reach x 60, 110, 160 and 210, which is 200 px in all.
		long d = t = SystemClock.uptimeMillis();
		float x = ms > 0 ? 10 : 310;
		p.onTouchEvent(MotionEvent.obtain(d, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		// in four moves, as a finger makes several
		for (int i = 1; i <= 4; i++) {
			p.onTouchEvent(MotionEvent.obtain(d, t += 100, MotionEvent.ACTION_MOVE, x + i * ms / 8f, 200, 0));
			// Posted work runs between moves, so whatever the player does on each step happens
			// before the next one arrives.
			idle(16);
		}
		// The lift comes 2 s after the last move, too slow to fling, so the seek is set by
		// distance alone.
		p.onTouchEvent(MotionEvent.obtain(d, t += 2000, MotionEvent.ACTION_UP, x + ms / 2f, 200, 0));
	}

	/** Paused at ms, the loop button tapped. */
	static void markAt(PigoVPMediaPlayer p, int ms) {
		// seekTo followed by idle(0) settles the position, so the tap marks exactly ms while
		// paused; idle(300) then lets the tap's posted work finish.
		p.mediaPlayer.seekTo(ms);
		idle(0);
		p.shortLoopButton.performClick();
		idle(300);
	}

	@Test
	public void wholeVideoLoopPlaysTheVideoAgainAtItsEnd() {
		PigoVPMediaPlayer p = play(playlist());
		p.videoLoopButton.performClick();
		assertTrue(p.isVideoLooping && p.mediaPlayer.isLooping());
		// 21 s runs past the 20 s end, and because the MediaPlayer itself is looping, playback
		// wraps to the start instead of ending.
		idle(21000);
		assertTrue(p.mediaPlayer.isPlaying() && pos(p) < 3000);
		assertFalse(p.isFinishing());
		p.videoLoopButton.performClick();
		assertFalse(p.isVideoLooping || p.mediaPlayer.isLooping());
		// With the loop off, the next 20 s reach the end and the player finishes without starting
		// anything.
		idle(20000);
		assertTrue(p.isFinishing());
		assertNull(shadowOf(p).getNextStartedActivity());
		// a player started with the loop on starts itself again at the end, on the same list and ratio
		PigoVPMediaPlayer q = play(playlist().putExtra("isVideoLooping", true).putExtra("aspectRatio", "4:3"));
		idle(21000);
		assertTrue(q.isFinishing());
		Intent next = shadowOf(q).getNextStartedActivity();
		assertEquals(PigoVPMediaPlayer.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList(video.getPath()), next.getStringArrayListExtra("fileFullPathStrArr"));
		assertEquals(0, next.getIntExtra("positionInt", -1));
		assertTrue(next.getBooleanExtra("isVideoLooping", false));
		assertEquals("4:3", next.getStringExtra("aspectRatio"));
		// Playing the relaunch intent shows the chain goes on: looping is still on and playback is
		// near the start.
		PigoVPMediaPlayer r = play(next);
		assertTrue(r.isVideoLooping && r.mediaPlayer.isPlaying() && pos(r) < 1000);
	}

	@Test
	public void abLoopJumpsBackAtItsEndUntilCancelled() {
		PigoVPMediaPlayer p = play(playlist());
		p.videoLoopButton.performClick();
		// After 3 s, the first tap marks the start and turns the whole-video loop off; its button
		// stays disabled until the A–B loop is cleared.
		idle(3000);
		p.shortLoopButton.performClick();
		assertTrue(p.isLoopSettingStart);
		assertFalse(p.isVideoLooping || p.mediaPlayer.isLooping() || p.videoLoopButton.isEnabled());
		int a = p.loopStartMillis;
		assertEquals(3000, a, 100);
		// Four seconds later the second tap marks the end, so the loop runs from about 3000 to
		// 7000; the 3900 bound leaves slack for timing.
		idle(4000);
		p.shortLoopButton.performClick();
		int b = p.loopEndMillis;
		assertTrue(p.isLoopActive && b - a >= 3900);
		boolean jumped = false;
		// Twelve 1 s steps go round the 4 s loop about three times. The b + 2000 bound allows for
		// playback passing the end before it jumps back.
		for (int i = 0, last = pos(p); i < 12; i++, last = pos(p)) {
			idle(1000);
			jumped |= pos(p) < last;
			assertTrue(pos(p) + " in " + a + "-" + b, pos(p) >= a && pos(p) < b + 2000);
		}
		assertTrue(jumped);
		p.shortLoopButton.performClick(); // third tap
		assertFalse(p.isLoopActive || p.isLoopSettingStart);
		assertTrue(p.videoLoopButton.isEnabled());
		// After the cancel the position is at least a ≈ 3 s, so 9 s of free play reaches at least
		// 12 s, past b + 2000 ≈ 9 s.
		idle(9000);
		assertTrue(pos(p) > b + 2000);
		p.shortLoopButton.performClick();
		assertTrue(p.isLoopSettingStart);
		// A long press clears even a loop that has only its start marked.
		p.shortLoopButton.performLongClick();
		assertFalse(p.isLoopActive || p.isLoopSettingStart);
		assertTrue(p.videoLoopButton.isEnabled());
	}

	@Test
	public void aSeekOutOfTheLoopCancelsItAndOneInsideKeepsIt() {
		PigoVPMediaPlayer p = play(playlist());
		p.mediaPlayer.pause();
		// Paused so that only the swipes move the position; this single mark sets just the start,
		// at 6 s.
		markAt(p, 6000);
		swipe(p, 400);
		// The exact 6400 shows that a slow swipe seeks 2 ms a pixel with no fling added, and
		// staying after the start keeps the pending mark.
		assertEquals(6400, pos(p));
		assertTrue(p.isLoopSettingStart);
		swipe(p, -500); // to 5.9 s, before the start only on its last move
		assertFalse(p.isLoopSettingStart || p.isLoopActive);
		assertTrue(p.videoLoopButton.isEnabled());
		markAt(p, 3000);
		markAt(p, 8000); // the loop check jumps back to 3 s at once
		p.mediaPlayer.seekTo(5000);
		idle(0);
		// From 5 s the steps are 4750, 4500, 4250 and 4000, all inside 3–8 s.
		swipe(p, -1000); // to 4 s: inside
		assertTrue(p.isLoopActive);
		swipe(p, 4400); // to 8.4 s, past the end only on its last move
		assertFalse(p.isLoopActive);
		assertTrue(p.videoLoopButton.isEnabled());
		markAt(p, 3000);
		markAt(p, 8000);
		p.mediaPlayer.seekTo(3400);
		idle(0);
		swipe(p, -500); // to 2.9 s, before the start only on its last move
		assertFalse(p.isLoopActive);
	}

	/**
	 * The fragment is not in place straight after the click, only after idle(400); its view is the
	 * zoomable help image.
	 */
	static PigoVPImageView help(PigoVPMediaPlayer p) {
		p.helpButton.performClick();
		assertNull(p.getFragmentManager().findFragmentById(android.R.id.content));
		idle(400);
		HelpFragment f = (HelpFragment) p.getFragmentManager().findFragmentById(android.R.id.content);
		return (PigoVPImageView) f.getView();
	}

	/**
	 * Each round moves both real time (sleep) and the looper clock, so work timed by either can
	 * finish; after 200 rounds it fails instead of hanging.
	 */
	static void settle(PigoVPImageView v) throws InterruptedException {
		for (int i = 0; i < 200 && v.state != TouchState.NONE; i++) {
			Thread.sleep(10);
			idle(16);
		}
		assertEquals(TouchState.NONE, v.state);
	}

	/**
	 * The first tap runs from d to d + 50. The second has its own down time d + 150 and lifts at d
	 * + 200, then the view is left to settle.
	 */
	static void doubleTap(PigoVPImageView v, float x, float y) throws InterruptedException {
		long d = t = SystemClock.uptimeMillis();
		touch(v, d, MotionEvent.ACTION_DOWN, x, y);
		t += 50;
		touch(v, d, MotionEvent.ACTION_UP, x, y);
		t += 100;
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		t += 50;
		touch(v, t - 50, MotionEvent.ACTION_UP, x, y);
		settle(v);
	}

	/** Two fingers on the diagonal through the centre, moved from one span to another; lift ends it. */
	static long pinch(PigoVPImageView v, float from, float to) {
		float cx = v.viewWidth / 2f, cy = v.viewHeight / 2f;
		long d = t = SystemClock.uptimeMillis();
		// Fingers at (cx ± o, cy ± o) are 2o·√2 apart, which is about from; for from = 100, o ≈
		// 35.4.
		float o = from / 2.83f;
		touch(v, d, MotionEvent.ACTION_DOWN, cx - o, cy - o);
		// The second finger's index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT,
		// as Android reports a second pointer going down.
		touch(v, d, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - o, cy - o, cx + o, cy + o);
		for (int i = 1; i <= 8; i++) {
			o = (from + (to - from) * i / 8) / 2.83f;
			t += 100;
			touch(v, d, MotionEvent.ACTION_MOVE, cx - o, cy - o, cx + o, cy + o);
		}
		// The fingers stay down, and the down time is returned for lift, so a caller can read the
		// zoom mid-pinch.
		return d;
	}

	static void lift(PigoVPImageView v, long d) {
		float cx = v.viewWidth / 2f, cy = v.viewHeight / 2f;
		// The fingers lift one at a time, 1 s apart, so the release is slow.
		t += 1000;
		touch(v, d, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 1, cy - 1, cx + 1, cy + 1);
		t += 1000;
		touch(v, d, MotionEvent.ACTION_UP, cx - 1, cy - 1);
	}

	static float[] trans(PigoVPImageView v) {
		float[] m = new float[9];
		v.matrix.getValues(m);
		return new float[] { m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y] };
	}

	/** One finger from (x, y) by (dx, dy) in steps; quick steps make a fling. */
	static void drag(PigoVPImageView v, float x, float y, float dx, float dy, int stepMs) {
		long d = t = SystemClock.uptimeMillis();
		touch(v, d, MotionEvent.ACTION_DOWN, x, y);
		// Five equal steps stepMs apart, then the lift one step later: 300 ms steps make a plain
		// pan, and 10 ms steps are fast enough to fling.
		for (int i = 1; i <= 5; i++) {
			t += stepMs;
			touch(v, d, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
		}
		t += stepMs;
		touch(v, d, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	@Test
	public void helpZoomsPansAndClosesOnBack() throws InterruptedException {
		PigoVPMediaPlayer p = play(playlist());
		idle(1000);
		PigoVPImageView v = help(p);
		// Opening help pauses playback.
		assertFalse(p.mediaPlayer.isPlaying());
		assertTrue(v.isShown() && v.viewWidth > 0 && v.getDrawable().getIntrinsicWidth() == 360);
		float cx = v.viewWidth / 2f, cy = v.viewHeight / 2f;
		doubleTap(v, cx, cy);
		assertEquals(v.maxZoom, v.currentZoom, 0.001);
		doubleTap(v, cx, cy);
		assertEquals(v.minZoom, v.currentZoom, 0.001);
		// The span starts above the platform's minimum scaling span, below which a two-finger move
		// is not taken as a scale.
		int span = ViewConfiguration.get(p).getScaledMinimumScalingSpan() + 20;
		lift(v, pinch(v, span, span * 2));
		settle(v);
		assertTrue(v.currentZoom > 1.5f && v.currentZoom <= v.maxZoom);
		float[] before = trans(v);
		drag(v, cx, cy, 40, 30, 300);
		float[] after = trans(v);
		assertEquals(before[0] + 40, after[0], 1);
		assertEquals(before[1] + 30, after[1], 1);
		drag(v, 10, 10, 300, 400, 300); // past the top left corner: held at the edges
		assertEquals(0, trans(v)[0], 0.5);
		assertEquals(0, trans(v)[1], 0.5);
		// A quick 100 px drag to the left flings, so the image keeps moving after release. It
		// stops before its right edge passes the view's (viewWidth - imageWidth).
		drag(v, cx + 100, cy, -100, 0, 10);
		float x = trans(v)[0];
		idle(2000);
		assertTrue(trans(v)[0] < x - 10);
		assertTrue(trans(v)[0] >= v.viewWidth - v.getImageWidth() - 0.5);
		// Back closes only the help; the player activity stays.
		p.onBackPressed();
		idle(500);
		assertNull(p.getFragmentManager().findFragmentById(android.R.id.content));
		assertFalse(p.isFinishing());
	}

	@Test
	public void zoomStaysWithinItsLimitsAndAPinchSnapsBack() throws InterruptedException {
		PigoVPMediaPlayer p = play(playlist());
		PigoVPImageView v = help(p);
		float cx = v.viewWidth / 2f, cy = v.viewHeight / 2f;
		int span = ViewConfiguration.get(p).getScaledMinimumScalingSpan() + 20;
		// Within the limits, the zoom reached mid-pinch is kept after the fingers lift.
		long d = pinch(v, span, span * 1.5f);
		float z = v.currentZoom;
		lift(v, d);
		settle(v);
		assertEquals(z, v.currentZoom, 0.001);
		doubleTap(v, 20, 20); // from neither limit: back to the least
		assertEquals(v.minZoom, v.currentZoom, 0.001);
		doubleTap(v, 20, 20);
		assertEquals(v.maxZoom, v.currentZoom, 0.001);
		// Pinching out past maxZoom may overshoot by up to a quarter, then it settles back to
		// maxZoom.
		d = pinch(v, span, span * 2.5f);
		assertTrue(v.currentZoom > v.maxZoom && v.currentZoom <= v.maxZoom * 1.25f + 0.001);
		lift(v, d);
		settle(v);
		assertEquals(v.maxZoom, v.currentZoom, 0.001);
		// From max a double tap returns to min. The inward pinch may then dip 25 % below min, and
		// it snaps back with the image centred horizontally.
		doubleTap(v, cx, cy);
		d = pinch(v, span * 2.5f, span);
		assertTrue(v.currentZoom < v.minZoom && v.currentZoom >= v.minZoom * 0.75f - 0.001);
		lift(v, d);
		settle(v);
		assertEquals(v.minZoom, v.currentZoom, 0.001);
		assertEquals((v.viewWidth - v.getImageWidth()) / 2, trans(v)[0], 0.5);
	}

	@Test
	public void backFromAnotherAppsLaunchOpensTheFolderListUnlessLockedOrEditing() {
		// Launched by ACTION_VIEW on a file URI, as another app would, rather than from the app's
		// own list.
		PigoVPMediaPlayer p = play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(video)));
		idle(1000);
		p.lockButton.performClick();
		idle(500);
		assertTrue(p.isLocked);
		// While locked, back neither finishes the player nor starts anything.
		p.onBackPressed();
		idle(0);
		assertNull(shadowOf(p).getNextStartedActivity());
		assertFalse(p.isFinishing());
		p.lockButton.performClick();
		idle(500);
		// Two marks 2.5 s apart create a clip, which enables the edit button.
		p.clipMarkButton.performClick();
		idle(2500);
		p.clipMarkButton.performClick();
		idle(400);
		assertTrue(p.isClipCreated && p.editClipButton.isEnabled());
		p.editClipButton.performClick();
		idle(400);
		assertNotNull(p.clipCreationView);
		// The first back only closes the clip editor and leaves full screen and the lock off.
		p.onBackPressed();
		idle(400);
		assertNull(p.clipCreationView);
		assertFalse(p.isFullScreen || p.isLocked || p.isFinishing());
		assertNull(shadowOf(p).getNextStartedActivity());
		// The next back opens the folder list at the playing file and finishes the player.
		p.onBackPressed();
		Intent next = shadowOf(p).getNextStartedActivity();
		assertEquals("com.lannovik.ActivityListVideos", next.getAction());
		assertEquals(video.getPath(), next.getStringExtra("fileFullPathStr"));
		assertTrue(p.isFinishing());
	}
}
