/*
 * Runs the trim progress loop as handler messages on the looper thread that created the handler.
 * Message 3 re-posts itself every 500 ms until VideoTrimmer.outputPath is set, stores that path,
 * and moves on to message 1. Message 1 tries to open the output with MediaPlayer once a second,
 * updating the notification bar with the output file's size against progressMax. When the clip
 * opens with a non-zero duration it requests a media scan, calls onTrimFinished, and clears
 * outputPath.
 */
package com.lannovik.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class TrimProgressHandler extends Handler
{
	/**
	 * Copy of the output path taken in stage 3, used while polling in stage 1.
	 */
	private String trimOutputPath = "";
	
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
    		case 3: {
    			if (VideoTrimmer.outputPath == "") {
    				Message message = obtainMessage(3);
    				// VideoTrimmer.progressHandler is the static instance of this class, so
    				// re-posted messages come back here.
    				VideoTrimmer.progressHandler.sendMessageDelayed(message, 500);
    			} else {
    				trimOutputPath = VideoTrimmer.outputPath;
    				
    				Message message = obtainMessage(1);
    				VideoTrimmer.progressHandler.sendMessageDelayed(message, 500);
    			}
    			break;
    		}
    		case 1: {
    			// Poll until the output file opens with a non-zero duration
    			MediaPlayer clip = MediaPlayer.create(VideoTrimmer.appContext, Uri.parse(trimOutputPath));
    			if (clip == null) {
    				Message message = obtainMessage(1);
    				VideoTrimmer.progressHandler.sendMessageDelayed(message, 1000);
    				// Progress is measured in bytes. For example, 4,000,000 bytes written against
    				// a progressMax of 10,000,000 shows the bar 40% full.
    				VideoTrimmer.notificationBuilder.setProgress((int)VideoTrimmer.progressMax, (int) new File(trimOutputPath).length(), false);
    				// Clears the sound and vibrate defaults set when the trim started, so each
    				// update is silent.
    				VideoTrimmer.notificationBuilder.setDefaults(0);
    				VideoTrimmer.notificationManager.notify(0, VideoTrimmer.notificationBuilder.build());
    				
    			} else if (clip.getDuration() == 0) {
    				clip.release();
    				Message message = obtainMessage(1);
    				VideoTrimmer.progressHandler.sendMessageDelayed(message, 1000);
    				VideoTrimmer.notificationBuilder.setProgress((int)VideoTrimmer.progressMax, (int) new File(trimOutputPath).length(), false);
    				VideoTrimmer.notificationBuilder.setDefaults(0);
    				VideoTrimmer.notificationManager.notify(0, VideoTrimmer.notificationBuilder.build());
    				
    			} else {
    				// The clip is complete
    				clip.release();
    				
    				// Both calls read VideoTrimmer.outputPath, so it is cleared only after they
    				// return.
    				VideoTrimmer.scanFile(VideoTrimmer.appContext, VideoTrimmer.outputPath);
    				VideoTrimmer.onTrimFinished();
    				VideoTrimmer.outputPath = "";
    			}
    			break;
    		}
        }
    }
}
