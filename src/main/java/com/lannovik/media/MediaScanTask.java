/*
 * Asks the system media scanner to index one file by broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE
 * with its file URI; VideoTrimmer.scanFile posts it to progressHandler, so it runs on that
 * handler's thread.
 */
package com.lannovik.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class MediaScanTask implements Runnable
{
	private final Context context;
	private final String filePath;

    MediaScanTask(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
