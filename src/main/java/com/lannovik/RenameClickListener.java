/*
 * Confirm handler for the rename dialog. It builds the new path from the stored prefix, the typed
 * name and the kept extension. It renames only when that path differs from the original and no
 * file exists there. On success it moves the media store entry and the database's resume, recently
 * watched and favorite paths, rescans the folder and schedules re-selection. The dialog is
 * dismissed on every branch.
 */
package com.lannovik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lannovik.media.VideoTrimmer;

import java.io.File;

class RenameClickListener implements OnClickListener {

	final ActivityListVideos activity;
	private final EditText nameInput;
	private final String prefix;
	private final String extension;
	private final int position;
	private final File originalFile;
	private final File videoFile;

	RenameClickListener(final ActivityListVideos activity, final EditText nameInput, final String prefix, final String extension, File originalFile, File videoFile, final int position) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.prefix = prefix;
		this.extension = extension;
		this.originalFile = originalFile;
		this.videoFile = videoFile;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

		String newName = nameInput.getText().toString();
		// The prefix must already end with a separator: prefix "/videos/", name "clip" and
		// extension "mp4" give "/videos/clip.mp4".
		String newFilePath = prefix + newName + "." + extension;

		// Case is ignored, so changing only letter case counts as no rename.
		if (newFilePath.equalsIgnoreCase(originalFile.getAbsolutePath())) {
			activity.showToast("File not renamed");
		}
		else if (new File(newFilePath).exists()) {
			activity.showToast("File \"" + newName + "\" already exists");
		}
		else {
			boolean success = originalFile.renameTo(new File(newFilePath));
			if (success) {
				activity.showToast("New name:" + newName + " added successfully");
				// remove the old path from the media store
				activity.getBaseContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] { originalFile.getAbsolutePath() });
				// tell media scanner about new file
				VideoTrimmer.scanFile(activity.getBaseContext(), newFilePath);
				activity.database.updateResumePath(videoFile.getAbsolutePath(), newFilePath);
				activity.database.updateRecentlyWatchedPath(videoFile.getAbsolutePath(), newFilePath);
				activity.database.updateFavoritePath(videoFile.getAbsolutePath(), newFilePath);

				activity.searchVideos(activity.currentFolder, activity.sortOrder);
				// indexOf gives -1 when the new path is absent from the rescanned list.
				activity.selectedPosition = activity.videoPaths.indexOf(newFilePath);
				activity.resetSelection();
				activity.updateTitle();

				// re-select the renamed item after a delay
				activity.listView.postDelayed(new RenameSelectRunnable(this, position), 1000);
			}
			else {
				activity.showToast("Something is wrong");
			}
		}

		dialog.dismiss();
	}

}
