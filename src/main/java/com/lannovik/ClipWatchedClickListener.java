/*
 * Click handler for a clip marked watched; it opens the player on that clip through startPlayer,
 * which sends no resume extras.
 */
package com.lannovik;

import android.view.View;

class ClipWatchedClickListener implements View.OnClickListener
{
	private final int	position;

	final ClipsAdapter adapter;

	ClipWatchedClickListener(final ClipsAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v)
	{
		adapter.startPlayer(position);
	}
}
