/*
 * A background looper thread that decodes media-store video thumbnails by id and hands them back
 * through the caller's handler. requestThumbnail either answers at once from an in-memory cache or
 * records the token and id in pendingRequests and queues a message. ThumbnailHandler then calls
 * loadThumbnail on this thread, which decodes and caches the bitmap and posts a
 * ThumbnailDeliveryTask to responseHandler. The thread must be started and setListener called
 * before any request, since both paths call the listener.
 */
package com.lannovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailLoaderThread extends HandlerThread
{
	private Context	context;

	Handler	workerHandler;
	Handler	responseHandler;

	ThumbnailListener	listener;

	private LruCache<Long, Bitmap>	thumbnailCache;
	{
		// Holds up to 80 bitmaps, since LruCache's default sizeOf counts each entry as one.
		thumbnailCache = new LruCache<Long, Bitmap>(80);
	}

	// requesting token -> video id still waiting for its thumbnail
	Map pendingRequests = Collections.synchronizedMap(new HashMap(60));

	public ThumbnailLoaderThread(Handler handler, Context c)
	{
		super("ThumbnailDownloader");
		responseHandler = handler;
		context = c.getApplicationContext();
	}

	void loadThumbnail(Object thisToken)
	{
		// A token already cleared or served has no entry, so its queued message does nothing.
		Long thisVideoId = (Long) pendingRequests.get(thisToken);
		if (thisVideoId != null)
		{
			Bitmap b = null;

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			b = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), thisVideoId, MediaStore.Video.Thumbnails.MINI_KIND, opts);

			if (b != null)
			{
				thumbnailCache.put(thisVideoId, b);

				// Only successful decodes are cached and delivered; a null bitmap leaves the token
				// pending with no further message.
				responseHandler.post(new ThumbnailDeliveryTask(this, b, thisVideoId, thisToken));
			}
		}
	}

	public void clearPending()
	{
		// Drops queued decode messages and all pending tokens; a decode already running still
		// posts its task, which then returns because its token is gone.
		workerHandler.removeMessages(0);
		pendingRequests.clear();
	}

	public void setListener(ThumbnailListener ll)
	{
		listener = ll;
	}

	public void requestThumbnail(Object thisToken, Long f)
	{
		Bitmap b = thumbnailCache.get(f);
		if (b != null)
		{
			// An earlier request for this token must not deliver over this bitmap.
			pendingRequests.remove(thisToken);
			// A cache hit is delivered on the calling thread, not through responseHandler.
			listener.onThumbnailLoaded(thisToken, b);
		}
		else
		{
			pendingRequests.put(thisToken, f);
			workerHandler.obtainMessage(0, thisToken).sendToTarget();
		}
	}

	/**
	 * Returns once onLooperPrepared has made workerHandler, so callers can request and clear at
	 * once.
	 */
	@Override
	public synchronized Looper getLooper()
	{
		Looper looper = super.getLooper();
		// Waits until onLooperPrepared has made workerHandler, as long as the thread is alive; an
		// interrupt is ignored and the wait starts again.
		while (workerHandler == null && isAlive())
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		return looper;
	}

	protected synchronized void onLooperPrepared()
	{
		workerHandler = new ThumbnailHandler(this);
		notifyAll();
	}

	@Override
	public boolean quit()
	{
		// Recycles every cached bitmap before evicting, so no view may draw one of them after
		// quit.
		for (Long t : thumbnailCache.snapshot().keySet())
		{
			thumbnailCache.get(t).recycle();
		}
		thumbnailCache.evictAll();

		return super.quit();
	}

}
