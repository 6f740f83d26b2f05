package com.lannovik;

import android.app.AlertDialog;
import android.view.View;

/**
 * Option-dialog button that deletes the video at the given list position, but refuses while that
 * video is still marked favourite.
 */
class DeleteVideoClickListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;
	
	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    DeleteVideoClickListener(VideoListController controller, int position, AlertDialog dialog, View listItemView) {
    	
    	this.controller=controller;
    	this.position = position;
    	this.dialog = dialog;
    	this.listItemView = listItemView;    	
    }
    
    /** Performs delete option operation. checks if the item is a favourite or not.
     * If not then performs delete operation.**/
    
	public void onClick(View view) {
		// The cursor is stored on the controller, so it replaces whatever favourite cursor the
		// controller held before this click; that one is closed first.
		controller.favoriteCursor.close();
		controller.favoriteCursor = controller.dbAdapter.queryFavorite(controller.videoPaths.get(position));
		// Only a count of exactly one counts as favourite; in that case the dialog stays open and
		// the row keeps its highlight.
		if((controller.favoriteCursor.getCount())==1){//check if the video is a favorite
			controller.showToast("Unmark Favourite and Delete. Favourite Videos cannot be deleted.");
		}
		else{
		dialog.dismiss();
		listItemView.setBackgroundResource(R.drawable.list_item_states);
		
		//perform delete process
		controller.deleteVideo(controller.videoPaths.get(position), position);
		}   
	}


}
