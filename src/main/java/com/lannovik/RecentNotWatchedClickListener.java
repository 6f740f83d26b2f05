/*
 * Click handler for a recent-videos row with no watched-positions entry; it opens the player at
 * the captured position through RecentVideosAdapter.startPlayer.
 */
package com.lannovik;

import android.view.View;

class RecentNotWatchedClickListener implements View.OnClickListener
{
	private final int	position;

	final RecentVideosAdapter	adapter;

	RecentNotWatchedClickListener(final RecentVideosAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v)
	{
		adapter.startPlayer(position);
	}
}
