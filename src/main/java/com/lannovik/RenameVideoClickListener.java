package com.lannovik;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lannovik.media.VideoTrimmer;

import java.io.File;

/**
 * Confirm button of the rename dialog: builds the new path, moves the file, then updates
 * MediaStore and the stored paths.
 */
class RenameVideoClickListener implements DialogInterface.OnClickListener {

		private final EditText nameInput;
		private final int position;
		private final String prefix;
		private final String extension;
		private final File videoFile;
		private final String videoPath;
		final VideoListController controller;
		
		/**Constructor taking in input name editText, listitem's position, and information about a video **/
	    RenameVideoClickListener(VideoListController controller, EditText nameInput, String prefix,String extension, File videoFile ,String videoPath, int position) {
	    	this.controller=controller;
	    	this.nameInput = nameInput;
	    	this.position = position;
	    	this.prefix = prefix;    		
	    	this.extension = extension;    		
	    	this.videoFile = videoFile;
	    	this.videoPath = videoPath;
	    	
	    }

	    /** Dismiss this dialog and perform rename option operations**/
		public void onClick(DialogInterface dialog, int whichButton) {
			// The cast requires controller.activity to be an ActivityMain_NavigationDrawer, or it
			// throws ClassCastException.
			InputMethodManager imm = (InputMethodManager) ((ActivityMain_NavigationDrawer) controller.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden first so it does not stay up once the dialog closes.
			imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			String newNameStr = nameInput.getText().toString();
	    	// Plain concatenation, so prefix must already end with the separator:
	    	// "/sdcard/Movies/" + "clip2" + "." + "mp4" gives "/sdcard/Movies/clip2.mp4".
	    	String newVideo = prefix + newNameStr + "." + extension;
	    	
	    	//check if the file name is not altered at all
	    	if(newVideo.equalsIgnoreCase(videoFile.getAbsolutePath())){
	    		// Also reached when only letter case differs, since the comparison above ignores
	    		// case.
	    		controller.showToast("File not renamed");
	    	}
	    	else{
	    	
	    		//check if the file with the name given exists
		    	if((new File(newVideo)).exists()){
		    		// The existing file is left untouched; the dialog still closes at the end of
		    		// this method.
		    		controller.showToast("File \"" + newNameStr +"\" already exists");
		    	}
		    	
		    	//if no such file exists, rename the file
		    	else{
		    		// renameTo reports failure by returning false, so MediaStore and database
		    		// changes happen only after the file has actually moved.
		    		if((videoFile).renameTo((new File(newVideo)))){
		    			// On success the old MediaStore row is removed and the new path is scanned
		    			// in, so the media index follows the file.
		    			controller.showToast("New name:"+newNameStr+" added successfully");
		    			
		    			//delete index in MediaStore for the original file
						controller.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] { (videoFile).getAbsolutePath() });
						
						//make the updated file appear in MediaStore
						VideoTrimmer.scanFile(controller.activity, newVideo);
		    			
						//update database with new path
		    			controller.dbAdapter.updateResumePath(videoPath, newVideo);
		    			// All three stored tables are moved from the old path to the new one, so
		    			// none keeps an entry for a path that no longer exists.
		    			controller.dbAdapter.updateFavoritePath(videoPath, newVideo);
		    			controller.dbAdapter.updateRecentlyWatchedPath(videoPath, newVideo);
		    			
		    			//post a delayed runnable
		    			controller.listView.postDelayed(new RefreshListRunnable(this, position),1000);
		    		}
					else{
						// renameTo gives no reason for failing, so only a generic message can be
						// shown.
						controller.showToast("Something is wrong");
					}
		    	}
	    	}
	    	// Runs on every branch, including the unchanged-name and already-exists ones.
	    	dialog.dismiss();	    	
		}

	}
