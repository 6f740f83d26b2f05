package com.lannovik;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Option-dialog button that closes the dialog, resets the row highlight, then shares the video at
 * the given position.
 */
class ShareVideoClickListener implements View.OnClickListener {
	private final int position;
	private final AlertDialog dialog;
	private final View listItemView;
	final VideoListController controller;
	
	
	/**Constructor taking in listitem's position, Alert dialog and list item's view **/
    ShareVideoClickListener(VideoListController controller, AlertDialog dialog, View listItemView,int position) {
    		
		this.controller=controller;
    	this.dialog = dialog;
    	this.listItemView = listItemView;  
    	this.position = position;
    }
    
    
	/** Performs share option operation.**/
	public void onClick(View view) {
		dialog.dismiss();
		listItemView.setBackgroundResource(R.drawable.list_item_states);
		
		//perform share using intent
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
    	shareIntent.setType("video/*");//set file type
    	// Stored entries are plain file paths, so the file scheme is prefixed to build the stream
    	// URI.
    	shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+controller.videoPaths.get(position)));//set file path
    	
    	// A chooser is shown on every share, titled with this text, instead of sending straight to
    	// a default app.
    	controller.startActivity(Intent.createChooser(shareIntent, "Share Video Clip using"));
        
	}


}
