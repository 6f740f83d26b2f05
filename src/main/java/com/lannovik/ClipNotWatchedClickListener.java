/*
 * Click handler for a clip row whose path has no watched-positions entry; it opens the player at
 * the captured row position through ClipsAdapter.startPlayer.
 */
package com.lannovik;

import android.view.View;

class ClipNotWatchedClickListener implements View.OnClickListener
{
	private final int	position;

	final ClipsAdapter	adapter;

	ClipNotWatchedClickListener(final ClipsAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v)
	{
		adapter.startPlayer(position);
	}
}
