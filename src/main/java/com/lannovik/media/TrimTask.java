/*
 * Wraps one trim request so it can be run as a Runnable; run hands the range to runFfmpeg.
 */
package com.lannovik.media;

class TrimTask implements Runnable {

	private final int durationMs;
	private final int startMs;

    TrimTask(int startMs, int durationMs) {
        this.startMs = startMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        // Milliseconds become whole seconds by integer division, so a start of 12,750 ms becomes
        // 12 and the fraction is dropped.
        VideoTrimmer.runFfmpeg(startMs / 1000, durationMs / 1000, VideoTrimmer.clipSource.toString(), VideoTrimmer.outputPath);
    }
}
