/*
 * Forwards a tap on a list row to controller.onVideoClicked with the adapter position; the view
 * and row id are not used.
 */
package com.lannovik;

import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

		final VideoListController controller;
		VideoItemClickListener(VideoListController controller){
			this.controller=controller;
		}
		
		/** Handle a click on a list item **/
		public void onItemClick(AdapterView av, View view, int position, long rowid) {
			
			controller.onVideoClicked(position);
		}

	}
