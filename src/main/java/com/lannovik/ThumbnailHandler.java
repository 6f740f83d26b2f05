/*
 * Runs on the loader thread's looper and turns each message with what 0 into a loadThumbnail call
 * for its token; other message codes are ignored.
 */
package com.lannovik;

import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler
{
	final ThumbnailLoaderThread	loader;

	ThumbnailHandler(final ThumbnailLoaderThread loader)
	{
		this.loader = loader;
	}

	public void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			Object token = msg.obj;

			loader.loadThumbnail(token);
		}
	}
}
