/*
 * Confirm-button handler for a delete dialog: it deletes the video at the stored list position
 * through the activity's file manager, then rescans the folder, redraws the list and reports the
 * result in a toast.
 */
package com.lannovik;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DeleteConfirmListener implements OnClickListener {

	final ActivityListVideos activity;
	private final int position;
	private final String name;

	DeleteConfirmListener(final ActivityListVideos activity, final int position, final String name) {
		this.activity = activity;
		this.position = position;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// On failure nothing is rescanned or redrawn; the dialog just closes after the toast.
		if (!activity.fileManager.delete((String) activity.videoPaths.get(position))) {
			activity.showToast(name + " could not be deleted");
			dialog.dismiss();
			return;
		}
		activity.searchVideos(activity.currentFolder, activity.sortOrder);
		activity.refreshList();
		// Posted so that selection runs after the redraw, landing on the row just before the
		// deleted one.
		activity.listView.post(new SelectPreviousRunnable(this, position));
		activity.showToast(name + " deleted");
		dialog.dismiss();
	}

}
