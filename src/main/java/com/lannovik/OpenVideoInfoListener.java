/*
 * Info-option handler: closes the options dialog, restores the row's list_item_states background
 * and starts the activity for action "com.lannovik.ActivityListVideos", passing the video's
 * absolute path and name as extras.
 */
package com.lannovik;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;

class OpenVideoInfoListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;
	
	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    OpenVideoInfoListener(VideoListController controller, AlertDialog dialog, View listItemView,int position) {
    	this.controller=controller;
    	this.dialog = dialog;
    	this.listItemView = listItemView;  
    	this.position =position;
    }

    /** Performs information option operation **/
	public void onClick(View view) {
		dialog.dismiss();
		listItemView.setBackgroundResource(R.drawable.list_item_states);
		// position indexes controller.videoPaths at click time, so the list must not have shifted
		// since the dialog opened.
		File file = new File(controller.videoPaths.get(position));
		
		//open new activity
		Intent detailsIntent = new Intent("com.lannovik.ActivityListVideos");				
		// The receiving activity must read these exact key strings.
		detailsIntent.putExtra("fileFullPathStr", file.getAbsolutePath());
		detailsIntent.putExtra("titleStr", file.getName());
		controller.startActivity(detailsIntent);
	}

}
