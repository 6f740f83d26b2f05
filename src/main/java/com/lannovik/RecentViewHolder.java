/*
 * Caches one recent-video row's child views, including the watched-time text, so getView can
 * rebind a recycled row from its tag.
 */
package com.lannovik;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RecentViewHolder
{
	final RecentVideosAdapter	adapter;
	ImageView thumbnail;
	TextView length;
	TextView size;
	ImageView favoriteStar;
	Button resumeButton;
	TextView whenText;
	TextView itemNumber;
	int resumePosition;
	TextView fileName;
	public RecentViewHolder(final RecentVideosAdapter adapter)
	{
		this.adapter = adapter;
	}
}
