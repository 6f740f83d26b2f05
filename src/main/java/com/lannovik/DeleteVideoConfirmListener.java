/*
 * Runs when deletion is confirmed: deletes the file, removes its MediaStore row matched on the
 * DATA column, refreshes the controller's list and shows a toast. The early return fires only when
 * delete fails and the file still exists, so a file already gone counts as deleted.
 */
package com.lannovik;

import android.content.DialogInterface;
import android.provider.MediaStore;

import java.io.File;

class DeleteVideoConfirmListener implements DialogInterface.OnClickListener {

		private final File videoFile;
		private final String videoPath;
		private final int position;
		final VideoListController controller;
		DeleteVideoConfirmListener(VideoListController controller,File videoFile,String videoPath,int position) {
			this.controller=controller;
			this.videoFile = videoFile;
			this.videoPath = videoPath;
			this.position = position;
		}

		public void onClick(DialogInterface dialog, int whichButton) {
			String videoName =videoFile.getName();
			//delete the file from storage; a file that stays is reported and keeps its index
			if (!videoFile.delete() && videoFile.exists()) {
				controller.showToast(videoName+" could not be deleted");
				dialog.dismiss();
				return;
			}
			
			//delete index in MediaStore
			controller.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] { videoPath });
			
			// Passes the row above the removed one, e.g. 4 after deleting row 5, or -1 for row 0.
			controller.refreshList(position-1);
			
			//show a toast
			controller.showToast(videoName+" deleted");
			
			dialog.dismiss();
			}

	}
