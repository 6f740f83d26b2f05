package com.lannovik;

import java.io.File;
import java.io.IOException;

/** Makes short real videos (test pattern and tone) with Debian's ffmpeg, for the tests. */
class TestVideos {
	static File make(File path, int seconds) {
		path.getAbsoluteFile().getParentFile().mkdirs();
		try {
			Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine",
					"-t", String.valueOf(seconds), "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", path.getPath()).inheritIO().start();
			if (p.waitFor() != 0) throw new IOException("ffmpeg could not make " + path);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return path;
	}
}
