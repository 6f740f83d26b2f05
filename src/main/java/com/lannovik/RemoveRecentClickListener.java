package com.lannovik;

import android.app.AlertDialog;
import android.view.View;

/**
 * Option-dialog button that closes the dialog, resets the row, then hands the item's path to the
 * controller's action.
 */
class RemoveRecentClickListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;
	
	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    RemoveRecentClickListener(VideoListController controller, AlertDialog dialog, View listItemView,int position) {
    	this.controller=controller;
    	this.dialog = dialog;
    	this.listItemView = listItemView;    	
    	this.position =position;
    }

	/** Dismiss the dialog and remove the video from Recently watched **/
	public void onClick(View view) {
		dialog.dismiss();
		// Reset before the action runs, so the row stops showing the long-click colour.
		listItemView.setBackgroundResource(R.drawable.list_item_states);
		
		//remove from Recently watched
		controller.removeFromRecentlyWatched(controller.videoPaths.get(position));
	}


}
