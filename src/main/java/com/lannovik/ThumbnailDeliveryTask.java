/*
 * Runs on the response handler's thread and hands one decoded bitmap to the listener. It does so
 * only when the requesting token still waits for the same video id.
 */
package com.lannovik;

import android.graphics.Bitmap;

class ThumbnailDeliveryTask implements Runnable
{
	private Long thisVideoId;
	private Object thisToken;
	final ThumbnailLoaderThread loader;
	private Bitmap b;

	public ThumbnailDeliveryTask(final ThumbnailLoaderThread loader, Bitmap bitmap, Long f, Object token)
	{
		this.loader = loader;
		b = bitmap;
		thisVideoId = f;
		thisToken = token;
	}

	public void run()
	{
		// skip delivery if the token has been reused for another video meanwhile
		if (loader.pendingRequests.get(thisToken) != thisVideoId)
			return;
		else
		{
			// Removing the entry first means a second delivery for this token finds no match and
			// returns.
			loader.pendingRequests.remove(thisToken);
			loader.listener.onThumbnailLoaded(thisToken, b);
		}
	}
}
