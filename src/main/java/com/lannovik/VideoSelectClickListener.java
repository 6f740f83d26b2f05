/*
 * Forwards a tap on a row of the video list to the activity as that row's position; the view and
 * row id are not passed on.
 */
package com.lannovik;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class VideoSelectClickListener implements OnItemClickListener {

	final ActivityListVideos activity;

	VideoSelectClickListener(final ActivityListVideos activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onVideoSelected(position);
	}

}
