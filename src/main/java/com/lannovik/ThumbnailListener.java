/*
 * Callback that receives a decoded thumbnail together with the token its request used.
 */
package com.lannovik;

import android.graphics.Bitmap;

public interface ThumbnailListener
{
	public abstract void onThumbnailLoaded(Object thisToken, Bitmap b);
}
