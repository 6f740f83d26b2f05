/*
 * Lists the video files of one folder, keeps one of them selected, shows its details and offers
 * sorting, playing, renaming and deleting. onCreate resolves the folder from the fileFullPathStr
 * extra and fills videoPaths through searchVideos. It then binds an adapter that reads each row's
 * size, duration and media store id, and asks a background ThumbnailLoaderThread for thumbnails
 * that come back through onThumbnailLoaded. Selection lives in selectedPosition and
 * fileFullPathStr, which onVideoSelected keeps in step; refreshList calls it after videoPaths is
 * reloaded. The sort, rename and delete dialogs hand their work to listener classes that are given
 * this activity.
 */
package com.lannovik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovik.media.DBAdapter;
import com.lannovik.media.VideoTrimmer;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The videos of one folder: a list, the selected video's details, and buttons to sort, play,
 * rename and delete. Opened on a video file (that file is selected) or on a folder.
 */
public class ActivityListVideos extends Activity implements ThumbnailListener {

	final FileManager fileManager = new FileManager();
	final ArrayList<String> videoPaths = new ArrayList<String>();
	DBAdapter database;
	ListView listView;
	File currentFolder;
	/**
	 * A 1-based index into the comparators array in searchVideos; a value outside 1..8 would fail
	 * that lookup.
	 */
	int sortOrder = 1;
	/**
	 * -1 means no selection, and resetSelection then sets fileFullPathStr to null.
	 */
	int selectedPosition = -1;
	String fileFullPathStr;
	private ArrayAdapter<String> adapter;
	private ThumbnailLoaderThread thumbnailLoader;

	/** Removes a video file and its media store row; false, keeping the row, when the file stays. */
	class FileManager {
		boolean delete(String path) {
			// A file that is already missing counts as deleted, so its media store row is removed
			// as well.
			if (!new File(path).delete() && new File(path).exists()) return false;
			getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] { path });
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_videos);
		database = new DBAdapter(this).open();
		thumbnailLoader = new ThumbnailLoaderThread(new Handler(), this);
		thumbnailLoader.setListener(this);
		thumbnailLoader.start();
		thumbnailLoader.getLooper();

		fileFullPathStr = getIntent().getStringExtra("fileFullPathStr");
		File given = new File(fileFullPathStr);
		// A video path opens its parent folder and a folder path opens the folder itself; for a
		// folder, indexOf at the end of onCreate finds nothing and no row is selected.
		currentFolder = given.isDirectory() ? given : given.getParentFile();
		searchVideos(currentFolder, sortOrder);

		adapter = new ArrayAdapter<String>(this, 0, videoPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row view gets a holder stored as its tag, and recycled rows reuse it.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.list_item_video, parent, false);
					convertView.setTag(new VideoListViewHolder(convertView));
				}
				VideoListViewHolder holder = (VideoListViewHolder) convertView.getTag();
				File file = new File(videoPaths.get(position));
				holder.fileName.setText(file.getName());
				holder.size.setText(sizeText(file));
				holder.length.setText(VideoTrimmer.formatDuration(getTimeFromObject(file)));
				// queryMedia returns 0 when the media store has no row for the file, so only
				// stored videos get a thumbnail request.
				long id = queryMedia(file, MediaStore.Video.Media._ID);
				if (id > 0) {
					thumbnailLoader.requestThumbnail(holder.thumbnail, id);
				}
				return convertView;
			}
		};
		listView = (ListView) findViewById(R.id.list_videosLV);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoSelectClickListener(this));
		listView.setRecyclerListener(new ScrapHeapImageClearer(this));
		onVideoSelected(videoPaths.indexOf(fileFullPathStr));
		// Posted to the list so that the scroll runs after the list has been given its adapter and
		// laid out.
		listView.post(new ScrollToIndexRunnable(this, selectedPosition));
	}

	@Override
	protected void onDestroy() {
		thumbnailLoader.clearPending();
		thumbnailLoader.quit();
		super.onDestroy();
	}

	@Override
	public void onThumbnailLoaded(Object thisToken, Bitmap b) {
		((ImageView) thisToken).setImageBitmap(b);
	}

	/** Lists the folder's video files in the given order: 1..8 are name, date, size and length, each ascending then descending. */
	void searchVideos(File folder, int sortOrder) {
		// listFiles returns null for an unreadable path or a non-directory, which leaves the list
		// empty.
		File[] files = folder.listFiles(VideoTrimmer.createFilter());
		Comparator[] comparators = { new FileNameComparator(this), Collections.reverseOrder(new FileNameComparator(this)),
				new LastModifiedComparator(this), new FileDateDescComparator(this), new FileSizeAscComparator(this),
				new FileSizeDescComparator(this), new VideoDateComparator(this), new DescendingTimeComparator(this) };
		videoPaths.clear();
		if (files != null) {
			// sortOrder 4, for example, picks comparators[3], a FileDateDescComparator.
			Arrays.sort(files, comparators[sortOrder - 1]);
			for (File file : files) {
				videoPaths.add(file.getAbsolutePath());
			}
		}
	}

	/** Shows the reloaded list; the selected video stays selected, or, when it is gone, the row above it. */
	void refreshList() {
		adapter.notifyDataSetChanged();
		int position = videoPaths.indexOf(fileFullPathStr);
		// fileFullPathStr still holds the old path at this point. If the video at row 3 is gone,
		// indexOf gives -1 and row 2 is selected. If row 0 is gone, the result is -1 and nothing
		// is selected. If nothing was selected before, -1 stays.
		onVideoSelected(position >= 0 || fileFullPathStr == null ? position : selectedPosition - 1);
		listView.post(new ScrollToSelectionRunnable(this, selectedPosition));
	}

	void onVideoSelected(int position) {
		selectedPosition = position;
		// resetSelection runs first so that the title and the info panel read the new
		// fileFullPathStr.
		resetSelection();
		updateTitle();
		updateVideoInfo();
	}

	/** Takes the selected video anew from the list at the selected position (-1: none). */
	void resetSelection() {
		fileFullPathStr = selectedPosition < 0 ? null : videoPaths.get(selectedPosition);
		listView.setItemChecked(selectedPosition, true);
	}

	void updateTitle() {
		setTitle(selectedPosition < 0 ? currentFolder.getName() : new File(fileFullPathStr).getName());
	}

	void updateVideoInfo() {
		TextView info = (TextView) findViewById(R.id.list_videos_infoTV);
		if (selectedPosition < 0) {
			info.setText("");
			return;
		}
		File file = new File(fileFullPathStr);
		info.setText("Name: " + file.getName() + "\nSize: " + sizeText(file)
				+ "\nLength: " + VideoTrimmer.formatDuration(getTimeFromObject(file))
				+ "\nDate: " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))
				+ "\nPath: " + file.getAbsolutePath());
	}

	/** The video length in ms of a File, from the media store; 0 when the store has no row for it. */
	long getTimeFromObject(Object file) {
		return queryMedia((File) file, MediaStore.Video.Media.DURATION);
	}

	private long queryMedia(File file, String column) {
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { column },
				MediaStore.Video.Media.DATA + "=?", new String[] { file.getAbsolutePath() }, null);
		// Yields 0 when the cursor is null or empty, and the cursor is closed before the value is
		// returned.
		long value = cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
		if (cursor != null) {
			cursor.close();
		}
		return value;
	}

	private String sizeText(File file) {
		// 5242880 bytes gives 5.00mb. The decimal separator follows the default locale.
		return String.format("%.2f", file.length() / 1024f / 1024f) + "mb";
	}

	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true, after showing a toast, when no video is selected, so the actions can return
	 * early.
	 */
	private boolean nothingSelected() {
		if (selectedPosition < 0) {
			showToast("No video selected");
		}
		return selectedPosition < 0;
	}

	public void showSortDialog(View view) {
		RadioGroup group = (RadioGroup) getLayoutInflater().inflate(R.layout.dialog_sort_videos, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Sort by").setView(group)
				.setNegativeButton("Cancel", new DismissClickListener(this)).create();
		// Takes the layout's first eight children as the radio buttons, in the same order as
		// sortOrder 1..8.
		RadioButton[] options = new RadioButton[8];
		for (int i = 0; i < options.length; i++) {
			options[i] = (RadioButton) group.getChildAt(i);
		}
		// The current order is checked before the listener is attached, so this initial check does
		// not trigger a re-sort.
		options[sortOrder - 1].setChecked(true);
		group.setOnCheckedChangeListener(new SortOrderCheckListener(this, options[0], options[1], options[2], options[3],
				options[4], options[5], options[6], options[7], dialog));
		dialog.show();
	}

	/** Plays the selected video with the folder as the playlist. */
	public void playVideo(View view) {
		if (nothingSelected()) {
			return;
		}
		Intent intent = new Intent(this, PigoVPMediaPlayer.class);
		// The player gets the whole folder list and the selected index, so it can step through the
		// folder starting from this video.
		intent.putExtra("fileFullPathStrArr", new ArrayList<String>(videoPaths));
		intent.putExtra("positionInt", selectedPosition);
		startActivity(intent);
	}

	public void showRenameDialog(View view) {
		if (nothingSelected()) {
			return;
		}
		File file = new File(fileFullPathStr);
		String name = file.getName();
		// The name is split at its last dot: "clip.mp4" shows "clip" for editing, and "mp4" goes
		// to the listener as the extension.
		int dot = name.lastIndexOf('.');
		EditText nameInput = new EditText(this);
		nameInput.setText(name.substring(0, dot));
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Rename").setView(nameInput)
				.setPositiveButton("Rename", new RenameClickListener(this, nameInput, file.getParent() + "/", name.substring(dot + 1), file, file, selectedPosition))
				.setNegativeButton("Cancel", new RenameCancelClickListener(this, nameInput)).create();
		dialog.show();
		nameInput.addTextChangedListener(new NameTextWatcher(this, dialog, nameInput));
	}

	public void showDeleteDialog(View view) {
		if (nothingSelected()) {
			return;
		}
		String name = new File(fileFullPathStr).getName();
		// The position and name are captured now, so the confirm listener acts on the video
		// selected when the dialog opened.
		new AlertDialog.Builder(this).setTitle("Delete").setMessage("Delete " + name + "?")
				.setPositiveButton("Delete", new DeleteConfirmListener(this, selectedPosition, name))
				.setNegativeButton("Cancel", new CancelClickListener(this)).show();
	}
}
