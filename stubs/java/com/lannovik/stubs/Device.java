// Stand-in for the device around the app under Robolectric: its media store and scanner
// (MediaStoreProvider), its media player (ShadowMediaPlayer told each file's duration and size by
// ffprobe), the sticky battery broadcast, the video surface and the screen that shows it.
package com.lannovik.stubs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public final class Device {
	static final Pattern VIDEO = Pattern.compile("(?i).*\\.(3g2|3gp2?|3gpp|avi|flv|m4v|mkv|mov|mp4|mpe?g|ts|webm|wmv)");
	static MediaStoreProvider store;
	private static final Set<MediaPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());

	private Device() {
	}

	/** Sets up the stand-ins; call it first in every test, inside Robolectric. */
	public static void install() {
		store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		scan();
		IntentFilter scanner = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanner.addDataScheme("file");
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				scan(new File(intent.getData().getPath()));
			}
		}, scanner);
		// MediaPlayer.setDataSource(path) and MediaPlayer.create(context, Uri.parse(path or file://))
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			int[] probe = probe(new File(path(source)));
			if (probe[0] <= 0) return null;
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(probe[0], 0);
			// the player that took this source then tells the video's size, before it is prepared
			if (Looper.myLooper() != null) new Handler(Looper.myLooper()).post(() -> {
				for (MediaPlayer p : players) {
					ShadowMediaPlayer s = Shadow.extract(p);
					if (s.getMediaInfo() != info) continue;
					ReflectionHelpers.setField(s, "videoWidth", probe[1]);
					ReflectionHelpers.setField(s, "videoHeight", probe[2]);
				}
			});
			return info;
		});
		battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
	}

	/** The scanner over all external storage: rows for its videos, none for files gone. */
	public static void scan() {
		try (Cursor c = store.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_data" }, null, null, null)) {
			while (c.moveToNext()) scan(new File(c.getString(0)));
		}
		scanTree(Environment.getExternalStorageDirectory());
	}

	private static void scanTree(File dir) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) scanTree(f);
			else scan(f);
		}
	}

	/** The scanner on one file, as ACTION_MEDIA_SCANNER_SCAN_FILE asks. */
	public static void scan(File file) {
		store.scan(file);
	}

	/** Sends the sticky ACTION_BATTERY_CHANGED with this level (of 100) and BatteryManager status. */
	public static void battery(int level, int status) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status));
	}

	/** The surface of that SurfaceView is made: its holder's callbacks hear surfaceCreated. */
	public static void surfaceCreated(Activity a, int surfaceViewId) {
		SurfaceView view = a.findViewById(surfaceViewId);
		SurfaceHolder holder = view.getHolder();
		ReflectionHelpers.setField(view, "mDrawFinished", true);
		for (SurfaceHolder.Callback c : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) c.surfaceCreated(holder);
	}

	/** What the screen shows: the activity's window over its surfaces, each with its player's frame (ffmpeg). */
	public static Bitmap screen(Activity a) throws IOException {
		View root = a.getWindow().getDecorView();
		Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(window));
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		drawSurfaces(root, canvas);
		canvas.drawBitmap(window, 0, 0, null);
		return screen;
	}

	private static void drawSurfaces(View v, Canvas canvas) throws IOException {
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) drawSurfaces(((ViewGroup) v).getChildAt(i), canvas);
		if (!(v instanceof SurfaceView) || !v.isShown() || v.getWidth() == 0) return;
		for (MediaPlayer p : players) {
			ShadowMediaPlayer s = Shadow.extract(p);
			if (ReflectionHelpers.getField(p, "mSurfaceHolder") != ((SurfaceView) v).getHolder() || !s.isPrepared()) continue;
			File png = new File(v.getContext().getCacheDir(), "frame.png");
			run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(p.getCurrentPosition() / 1000.0), "-i", path(s.getDataSource()),
					"-frames:v", "1", "-s", v.getWidth() + "x" + v.getHeight(), png.getPath());
			byte[] bytes = png.isFile() ? Files.readAllBytes(png.toPath()) : new byte[0];
			Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			if (frame != null) canvas.drawBitmap(frame, at[0], at[1], null);
		}
	}

	private static String path(Object dataSource) {
		String s = ReflectionHelpers.getField(dataSource, "dataSource");
		return s.startsWith("file:") ? Uri.parse(s).getPath() : s;
	}

	/** The file's duration in ms and video width and height as ffprobe reads them; 0 when missing or unreadable. */
	static int[] probe(File f) {
		Properties p = new Properties();
		try {
			if (f.isFile()) p.load(new StringReader(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration", "-of", "default=nw=1", f.getPath())));
			return new int[] { (int) Math.round(Double.parseDouble(p.getProperty("duration", "0")) * 1000),
					Integer.parseInt(p.getProperty("width", "0")), Integer.parseInt(p.getProperty("height", "0")) };
		} catch (IOException | NumberFormatException e) {
			return new int[3];
		}
	}

	static String run(String... command) {
		try {
			Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String out = new String(p.getInputStream().readAllBytes()).trim();
			return p.waitFor() == 0 ? out : "";
		} catch (IOException | InterruptedException e) {
			return "";
		}
	}
}
