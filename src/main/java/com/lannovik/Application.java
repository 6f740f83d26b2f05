package com.lannovik;

import android.os.Environment;

import com.lannovik.media.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide state: the saved opening page, the background read at start, the trim busy flag, the
 * hint flag and the help image. Installs the trimmer's ffmpeg binary into getFilesDir().
 */
public class Application extends android.app.Application {
	private boolean clipBeingCreated = false;
	private boolean hintShown = false;
	private int helpImageResource;
	private int backgroundIndex;
	private String backgroundColor;

	@Override
	public void onCreate() {
		super.onCreate();
		DBAdapter db = new DBAdapter(this).open();
		backgroundIndex = db.getBackgroundInt();
		backgroundColor = db.getBackgroundString();
		AppPrefs.appName = Environment.getExternalStorageDirectory().getPath() + "/VideoClips/";
		new File(AppPrefs.appName).mkdirs();
		installFfmpeg();
	}

	// Copies the trimmer's binary from the assets when it is not in the files folder yet
	private void installFfmpeg() {
		File binary = new File(getFilesDir(), "ffmpeg_armebai_v7a_neon");
		if (binary.exists()) {
			return;
		}
		try (InputStream in = getAssets().open(binary.getName());
				OutputStream out = new FileOutputStream(binary)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		binary.setExecutable(true);
	}

	public void setBusy(boolean busy) {
		clipBeingCreated = busy;
	}

	public boolean isClipBeingCreated() {
		return clipBeingCreated;
	}

	public boolean isHintShown() {
		return hintShown;
	}

	public void setHintShown(boolean shown) {
		hintShown = shown;
	}

	public void setHelpImageResource(int resource) {
		helpImageResource = resource;
	}

	public int getHelpImageResource() {
		return helpImageResource;
	}

	public int getOpeningPage() {
		return new DBAdapter(this).open().getOpeningPage();
	}

	public int getBackgroundIndex() {
		return backgroundIndex;
	}

	public void setBackgroundIndex(int index) {
		backgroundIndex = index;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String color) {
		backgroundColor = color;
	}
}
