// The start: launches the app as a device's launcher does, with the stand-ins of Device, prints what
// the screen shows and writes target/screen-main.png; with -Dvideo=FILE it puts that video on the
// device's storage and opens the player on it as a file manager does (target/screen-player.png).
package com.lannovik.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannovik.ActivityMain_NavigationDrawer;
import com.lannovik.PigoVPMediaPlayer;
import com.lannovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		String video = System.getProperty("video", "");
		File onDevice = new File(Environment.getExternalStorageDirectory(), "Movies/" + new File(video).getName());
		if (!video.isEmpty()) {
			onDevice.getParentFile().mkdirs();
			Files.copy(new File(video).toPath(), onDevice.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Device.install();
		ActivityController<ActivityMain_NavigationDrawer> main = Robolectric.buildActivity(ActivityMain_NavigationDrawer.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		settle(Duration.ofSeconds(1));
		show(main.get(), "main");
		if (video.isEmpty()) return;
		// The main activity is paused and stopped by hand, since a Robolectric controller does not
		// move one activity through its lifecycle when another starts, as a device would.
		main.pause().stop();
		Activity player = Robolectric.buildActivity(PigoVPMediaPlayer.class,
				new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(onDevice), "video/*")).setup().get();
		Device.surfaceCreated(player, R.id.videoSurface);
		settle(Duration.ofSeconds(3));
		show(player, "player");
	}

	/** Lets the clock run on and the app's own threads (thumbnails) post back. */
	private static void settle(Duration time) throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(10));
		}
	}

	private static void show(Activity a, String name) throws Exception {
		System.out.println("== " + a.getClass().getSimpleName() + " shows:");
		print(a.getWindow().getDecorView(), "  ");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("  dialog:");
			print(d.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast().replace("\n", "\\n") + "\"");
		Bitmap b = Device.screen(a);
		File png = new File("target/screen-" + name + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + png);
	}

	/** Each visible text and list, indented under the list it sits in; a list's rows are numbered. */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"");
		}
		if (!(v instanceof ViewGroup)) return;
		ViewGroup g = (ViewGroup) v;
		boolean list = v instanceof AdapterView;
		if (list) System.out.println(indent + v.getClass().getSimpleName() + ", " + ((AdapterView<?>) v).getCount() + " rows:");
		for (int i = 0; i < g.getChildCount(); i++) {
			if (list) System.out.println(indent + "  row " + (((AdapterView<?>) v).getFirstVisiblePosition() + i + 1) + ":");
			print(g.getChildAt(i), list ? indent + "    " : indent);
		}
	}
}
