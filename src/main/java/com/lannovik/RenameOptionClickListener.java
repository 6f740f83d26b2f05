package com.lannovik;

import android.app.AlertDialog;
import android.view.View;

/**
 * Option-dialog button that passes path and position to controller.showRenameDialog, then closes the
 * dialog and resets the row.
 */
class RenameOptionClickListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;

	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    RenameOptionClickListener(VideoListController controller, int position, AlertDialog dialog, View listItemView) {
    	
    	this.controller=controller;
    	this.position = position;
    	this.dialog = dialog;
    	this.listItemView = listItemView;
    }

	/** Opens the rename dialog, then dismisses this one **/
	public void onClick(View view) {
		// Path and position come from the same index, so videoPaths must not change between
		// opening the dialog and this click.
		controller.showRenameDialog(controller.videoPaths.get(position), position);
		dialog.dismiss();
		listItemView.setBackgroundResource(R.drawable.list_item_states);
	}


}
