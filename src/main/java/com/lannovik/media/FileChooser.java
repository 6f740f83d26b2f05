/*
 * Shows a directory listing as an AlertDialog and reports what the user picks. setDirectory fills
 * entries (".." first when there is a parent, then the names SrtFileFilter accepts), and
 * createDialog shows them as the dialog's items. FileItemClickListener maps a tapped index back to
 * entries: a directory rebuilds the list and reopens the dialog, and a file goes to the select
 * listeners via notifySelected. In directories-only mode a positive button sends the current
 * directory to the directory-change listeners instead.
 */
package com.lannovik.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooser {

	final String tag = this.getClass().getName();
	private final Activity activity;
	String[] entries;
	private CallbackList selectListeners = new CallbackList();
	private CallbackList dirChangeListeners = new CallbackList();
	File currentDir;
	/**
	 * Read by SrtFileFilter and createDialog; when true, only directories are listed and the
	 * "Select directory" button appears.
	 */
	boolean directoriesOnly = false;
	String extensionFilter;
	// ---------------------------------------------------------------------------------------
	public FileChooser(Activity activity, File file, String extensionFilter) {
		this.activity = activity;
		this.extensionFilter = extensionFilter;
		if (this.extensionFilter != null) {
			// Lower-cased once here, because SrtFileFilter lower-cases each file name before
			// comparing it against this suffix.
			this.extensionFilter = this.extensionFilter.toLowerCase();
		}
		if (!file.exists()) {
			// A start location that does not exist falls back to the external storage root.
			file = Environment.getExternalStorageDirectory();
		}
		setDirectory(file);
	}

	File resolveChild(String name) {
		if (name.equals("..")) {
			// ".." is the only entry name that climbs a level; its parent is non-null because
			// setDirectory adds ".." only when getParentFile is non-null.
			return currentDir.getParentFile();
		} else {
			return new File(currentDir, name);
		}
	}

	void notifySelected(File file) {
		selectListeners.dispatch(new FileNotifier(this,file));
	}

	final void notifyDirectoryChanged(File directory) {
		dirChangeListeners.dispatch(new FileSelectionNotifier(this,directory));
	}

	final void setDirectory(File dir) {
		currentDir = dir;
		List<String> entries = new ArrayList<>();
		if (dir.exists()) {
			if (dir.getParentFile() != null) {
				// Added only below the root, so a tap on ".." always has a parent to go to.
				entries.add("..");
			}
			// list gives null for a directory that cannot be read, or for a file.
			String[] files = dir.list(new SrtFileFilter(this));
			for (String file : files != null ? files : new String[0]) {
				entries.add(file);
			}
		}
		// Entry order fixes the item indices that FileItemClickListener reads back from this
		// array.
		this.entries = entries.toArray(new String[0]);
	}

	public Dialog createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Only '.srt' files are supported and listed.\n" + currentDir.getPath());
		if (directoriesOnly) {
			builder.setPositiveButton("Select directory",
					  new SelectDirectoryListener(this));
		}
		builder.setItems(entries,
				  new FileItemClickListener(this));
		// show creates the dialog and displays it, returning the shown dialog.
		return builder.show();
	}

	public void addSelectListener(FileListener listener) {
		selectListeners.add(listener);
	}

    public void show() {
		Dialog dialog = createDialog();
		dialog.show();

	}
	
}
