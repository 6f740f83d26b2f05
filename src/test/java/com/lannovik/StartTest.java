package com.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.lannovik.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	File video;

	@Before
	public void setUp() {
		video = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "Movies/start.mp4"), 4);
		Device.install();
	}

	@Test
	public void launcherShowsTheOpeningPageWithTheVideos() {
		ActivityMain_NavigationDrawer main = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class).setup().get();
		// Runs the work posted to the main looper so the list has been filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("All videos", main.getTitle().toString());
		ListView list = main.findViewById(R.id.video_listLV);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(video.getPath(), list.getAdapter().getItem(0));
	}

	@Test
	public void playerOpensAVideoFromAnotherAppAndPlaysIt() {
		PigoVPMediaPlayer player = Robolectric.buildActivity(PigoVPMediaPlayer.class,
				new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/*")).setup().get();
		// Robolectric makes no surface by itself, so Device.surfaceCreated fires surfaceCreated on
		// the callbacks of the view's holder.
		Device.surfaceCreated(player, R.id.videoSurface);
		// Moves the looper clock on two seconds, so the position check below expects at least 1900
		// ms played.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(player.mediaPlayer.isPlaying());
		// Within 100 ms of 4000, the 4 seconds given to TestVideos.make.
		assertEquals(4000, player.durationMC, 100);
		assertTrue(player.mediaPlayer.getCurrentPosition() >= 1900);
	}
}
