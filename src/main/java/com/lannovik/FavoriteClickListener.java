package com.lannovik;

import android.app.AlertDialog;
import android.view.View;

/**
 * Option-dialog button whose action is chosen by controller.isFavorite at click time, not when
 * the dialog was built.
 */
class FavoriteClickListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;
	
	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    FavoriteClickListener(VideoListController controller, int position, AlertDialog dialog, View listItemView) {
    	this.controller=controller;
    	this.position = position;
    	this.dialog = dialog;
    	this.listItemView = listItemView;    	
    }
    
	/** Marks or unmarks the favourite, then dismisses the dialog **/
	public void onClick(View view) {
		if(controller.isFavorite)
			controller.unmarkFavorite(controller.videoPaths.get(position), position);
		else
			controller.markFavorite(controller.videoPaths.get(position), position);
		// Unlike most option buttons, this one runs the action before dismissing the dialog and
		// resetting the row.
		dialog.dismiss();
		listItemView.setBackgroundResource(R.drawable.list_item_states);
	}


}
