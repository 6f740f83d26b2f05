/*
 * Caches the child views of one clip row so getView can rebind a recycled row without repeated
 * lookups; getView stores it as the row view's tag.
 */
package com.lannovik;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ClipViewHolder
{
	final ClipsAdapter	adapter;
	ImageView thumbnail;
	ImageView favoriteStar;
	TextView length;
	TextView size;
	Button resumeButton;
	TextView itemNumber;
	int resumePosition;
	TextView fileName;

	public ClipViewHolder(final ClipsAdapter clipsAdapter)
	{
		this.adapter = clipsAdapter;
	}
}
