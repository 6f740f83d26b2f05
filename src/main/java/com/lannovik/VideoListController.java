/*
 * Fills shared lists from external storage, the clips folder and the database, and shows them
 * through an adapter picked by page. onCreate opens the database and starts the thumbnail thread,
 * onCreateView binds the adapter to lists this class owns, and onResume refills those same lists
 * in place. A tap plays or opens a folder; a long press builds the options dialog, whose listeners
 * call back into deleteVideo, showRenameDialog, markFavorite, unmarkFavorite or
 * removeFromRecentlyWatched. Each of the last three ends in refreshList, which reloads and scrolls
 * back. Loaded thumbnails arrive through onThumbnailLoaded.
 */
package com.lannovik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lannovik.media.DBAdapter;
import com.lannovik.media.VideoTrimmer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One list page of the launcher, chosen by the "page" argument with the opening-page indexes:
 * 0 clips, 1 all videos, 2 video folders, 3 favourites, 4 recently added, 5 recently watched.
 * On the folders page videoPaths holds each folder's first video.
 */
public class VideoListController extends Fragment implements ThumbnailListener {
	Activity activity;
	DBAdapter dbAdapter;
	/**
	 * Indexed by list position: each option listener reads its path with videoPaths.get(position),
	 * so it must match the adapter's row order. On the folders page it runs parallel to folders.
	 */
	ArrayList<String> videoPaths = new ArrayList<String>();
	/**
	 * Kept open after showItemOptions returns; it is closed only when the next long press replaces
	 * it.
	 */
	Cursor favoriteCursor;
	ListView listView;
	boolean isFavorite;
	int page;
	ArrayAdapter adapter;
	/**
	 * The adapters keep references to these lists, so loadList clears and refills them rather than
	 * replacing them; new instances would leave the adapter showing stale data.
	 */
	private final ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	private final ArrayList<String> folders = new ArrayList<String>();
	private final ArrayList<String> favorites = new ArrayList<String>();
	/**
	 * Path to the resumeFrom value stored for that video.
	 */
	private final Map<String, Integer> watchedPositions = new HashMap<String, Integer>();
	private ThumbnailLoaderThread thumbnailLoader;
	/**
	 * The last toast shown, kept so that showToast can cancel it before showing the next.
	 */
	private Toast toast;

	/**
	 * The page travels in the fragment arguments, which the framework restores when it recreates
	 * the fragment, rather than in a field.
	 */
	static VideoListController newInstance(int page) {
		VideoListController controller = new VideoListController();
		Bundle args = new Bundle();
		args.putInt("page", page);
		controller.setArguments(args);
		return controller;
	}

	/** Adds the video files under folder to paths, in name order, descending into subfolders when recursive **/
	public static void findVideos(File folder, List<String> paths, boolean recursive) {
		// listFiles gives null when folder is not a readable directory; the early return makes
		// such a folder add nothing.
		File[] files = folder.listFiles();
		if (files == null)
			return;
		// File sorts by its path string, so files come out in name order within each folder. The
		// walk is depth-first, so a subfolder's videos come before the later files of its parent.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				// Without recursion subfolders are skipped, so the clips page lists only the top
				// level of its folder.
				if (recursive)
					findVideos(file, paths, true);
			}
			else if (VideoTrimmer.createFilter().accept(folder, file.getName()))
				paths.add(file.getAbsolutePath());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		page = getArguments().getInt("page");
		dbAdapter = new DBAdapter(activity).open();
		// The Handler is created here on the main thread, so it is bound to the main looper.
		thumbnailLoader = new ThumbnailLoaderThread(new Handler(), activity);
		thumbnailLoader.setListener(this);
		thumbnailLoader.start();
		thumbnailLoader.getLooper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_list, container, false);
		listView = (ListView) v.findViewById(R.id.video_listLV);
		// Page 0 uses the clip rows, page 2 plain folder-name rows, and every other page the
		// recent-video rows, which alone get the recycler listener.
		if (page == 0) {
			ClipsAdapter clips = new ClipsAdapter(activity);
			clips.setFilePaths(videoPaths);
			clips.setFavorites(favorites);
			clips.setWatchedPositions(watchedPositions);
			clips.setThumbnailLoader(thumbnailLoader);
			adapter = clips;
		}
		else if (page == 2)
			adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, folders);
		else {
			RecentVideosAdapter recent = new RecentVideosAdapter(activity);
			recent.setVideoList(videos);
			recent.setFilePaths(videoPaths);
			recent.setFavorites(favorites);
			recent.setWatchedPositions(watchedPositions);
			recent.setThumbnailLoader(thumbnailLoader);
			adapter = recent;
			listView.setRecyclerListener(new RecycleImageListener(this));
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		// Folder rows have no video of their own to act on, so they get no long-press options.
		if (page != 2)
			listView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every return, so positions saved by the player show at once
		loadList();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Pending requests are cleared before the thread is told to quit.
		thumbnailLoader.clearPending();
		thumbnailLoader.quit();
		super.onDestroy();
	}

	/** Reads the page's videos, the favourites and the saved positions into the adapter's lists **/
	void loadList() {
		// All five lists are emptied first, so a reload never keeps rows from the last one.
		videos.clear();
		videoPaths.clear();
		folders.clear();
		favorites.clear();
		watchedPositions.clear();
		Cursor cursor = dbAdapter.getFavoritesCursor();
		while (cursor.moveToNext())
			favorites.add(cursor.getString(cursor.getColumnIndex("fullPathOfTheVideo")));
		cursor.close();
		cursor = dbAdapter.getResumeCursor();
		// Moving to -1 puts the cursor before the first row, so the loop reads every row from the
		// start.
		for (cursor.moveToPosition(-1); cursor.moveToNext();)
			watchedPositions.put(cursor.getString(cursor.getColumnIndex("fullPathOfTheVideo")), cursor.getInt(cursor.getColumnIndex("resumeFrom")));
		cursor.close();
		ArrayList<String> paths = new ArrayList<String>();
		// Page 0 reads the clips folder alone, page 3 reuses the favourites just read, and page 5
		// reads no files; pages 1, 2 and 4 walk all of external storage.
		if (page == 0)
			findVideos(new File(AppPrefs.appName), paths, false);
		else if (page == 3)
			paths.addAll(favorites);
		else if (page != 5)
			findVideos(Environment.getExternalStorageDirectory(), paths, true);
		// The LinkedHashMap keeps each folder's first video in walk order. For /a/x.mp4, /a/y.mp4,
		// /b/z.mp4 this gives folders [/a, /b] and videoPaths [/a/x.mp4, /b/z.mp4].
		if (page == 2) {
			Map<String, String> firstVideos = new LinkedHashMap<String, String>();
			for (String path : paths)
				if (!firstVideos.containsKey(new File(path).getParent()))
					firstVideos.put(new File(path).getParent(), path);
			folders.addAll(firstVideos.keySet());
			videoPaths.addAll(firstVideos.values());
			// Returning here leaves videos empty on the folders page.
			return;
		}
		// File timestamps are last-modified times, and File.lastModified gives 0 for a path that
		// no longer exists.
		for (String path : paths)
			addItem(path, new File(path).lastModified());
		// Recently watched rows take their time from the timeStamp column instead of the file.
		if (page == 5) {
			cursor = dbAdapter.getRecentlyWatchedCursor();
			while (cursor.moveToNext())
				addItem(cursor.getString(cursor.getColumnIndex("fullPathOfTheVideo")), cursor.getLong(cursor.getColumnIndex("timeStamp")));
			cursor.close();
		}
		// Comparing b to a sorts newest first. videoPaths is then rebuilt from the sorted items,
		// so positions still line up, though each item keeps the index it got before sorting.
		if (page == 4 || page == 5) {
			Collections.sort(videos, new Comparator<VideoItem>() {
				public int compare(VideoItem a, VideoItem b) {
					return b.getTimestamp().compareTo(a.getTimestamp());
				}
			});
			videoPaths.clear();
			for (VideoItem item : videos)
				videoPaths.add(item.getPath());
		}
	}

	private void addItem(String path, long time) {
		VideoItem item = new VideoItem();
		// The index is the item's place at insertion, counted from 0.
		item.setIndex(videos.size());
		item.setPath(path);
		item.setTimestamp(time);
		videos.add(item);
		videoPaths.add(path);
	}

	/** Reloads the page and scrolls to position **/
	void refreshList(int position) {
		loadList();
		adapter.notifyDataSetChanged();
		// The scroll is posted so that it runs after the list has handled the data change.
		listView.post(new ScrollToPositionRunnable(this, position));
	}

	/** Show a short toast, cancelling the previous one **/
	void showToast(String text) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/** Plays the page's videos from position; on the folders page opens the folder instead **/
	void onVideoClicked(int position) {
		Intent intent;
		// A folder row opens the list activity through an action intent with the folder's path and
		// name. A video row hands the player the page's whole path list and the tapped index.
		if (page == 2) {
			File file = new File(videoPaths.get(position));
			intent = new Intent("com.lannovik.ActivityListVideos");
			intent.putExtra("fileFullPathStr", file.getAbsolutePath());
			intent.putExtra("titleStr", file.getName());
		}
		else {
			intent = new Intent(activity, PigoVPMediaPlayer.class);
			intent.putExtra("fileFullPathStrArr", videoPaths);
			intent.putExtra("positionInt", position);
		}
		startActivity(intent);
	}

	/** The long-press dialog: one button per option on the row's video **/
	void showItemOptions(View view, int position) {
		String path = videoPaths.get(position);
		// The previous cursor is closed before the field is overwritten.
		if (favoriteCursor != null) favoriteCursor.close();
		favoriteCursor = dbAdapter.queryFavorite(path);
		// The video counts as a favourite only when exactly one row matches; no row or duplicate
		// rows read as not a favourite.
		isFavorite = favoriteCursor.getCount() == 1;
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.VERTICAL);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(new File(path).getName()).setView(buttons).create();
		// Back or an outside tap cancels rather than clicking a button, so this resets the row
		// colour on that path too.
		dialog.setOnCancelListener(new ResetItemBackgroundListener(this, view));
		addOption(buttons, "Delete", new DeleteVideoClickListener(this, position, dialog, view));
		addOption(buttons, "Share", new ShareVideoClickListener(this, dialog, view, position));
		addOption(buttons, "Info", new OpenVideoInfoListener(this, dialog, view, position));
		addOption(buttons, "Rename", new RenameOptionClickListener(this, position, dialog, view));
		addOption(buttons, isFavorite ? "Unmark Favourite" : "Mark Favourite", new FavoriteClickListener(this, position, dialog, view));
		// Only the recently watched page offers removal from that list.
		if (page == 5)
			addOption(buttons, "Remove from Recently Watched", new RemoveRecentClickListener(this, dialog, view, position));
		dialog.show();
	}

	private void addOption(LinearLayout buttons, String text, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(listener);
		buttons.addView(button);
	}

	/** Asks before deleting the video **/
	void deleteVideo(String path, int position) {
		File file = new File(path);
		new AlertDialog.Builder(activity).setTitle("Delete").setMessage("Delete " + file.getName() + "?")
			.setPositiveButton("Delete", new DeleteVideoConfirmListener(this, file, path, position))
			.setNegativeButton("Cancel", new CancelDialogListener(this)).show();
	}

	/** The rename dialog, offering the name without its extension **/
	void showRenameDialog(String path, int position) {
		File file = new File(path);
		String name = file.getName();
		// The text after the last dot is kept as the extension. For "a.b.mp4", dot is 3, so the
		// input shows "a.b" and the extension passed on is "mp4".
		int dot = name.lastIndexOf('.');
		EditText nameInput = new EditText(activity);
		nameInput.setText(name.substring(0, dot));
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Rename").setView(nameInput)
			.setPositiveButton("Rename", new RenameVideoClickListener(this, nameInput, file.getParent() + "/", name.substring(dot + 1), file, path, position))
			.setNegativeButton("Cancel", new HideKeyboardClickListener(this, nameInput)).create();
		dialog.show();
		nameInput.addTextChangedListener(new RequiredNameTextWatcher(this, dialog, nameInput));
	}

	/** Unmarks the favourite **/
	void unmarkFavorite(String path, int position) {
		dbAdapter.removeFavorite(path);
		showToast("Favourite unmarked");
		// After reloading, the list scrolls back to the row that was changed.
		refreshList(position);
	}

	/** Marks the video favourite **/
	void markFavorite(String path, int position) {
		dbAdapter.addFavorite(path);
		showToast("Favourite marked");
		refreshList(position);
	}

	/** Removes the video from Recently watched **/
	void removeFromRecentlyWatched(String path) {
		dbAdapter.removeRecentlyWatched(path);
		showToast("Removed from Recently Watched");
		// Keeps the first visible row, not the removed row's position, which the shorter list may
		// no longer have.
		refreshList(listView.getFirstVisiblePosition());
	}

	/**
	 * The token is cast to the ImageView whose thumbnail was asked for.
	 */
	public void onThumbnailLoaded(Object thisToken, Bitmap b) {
		((ImageView) thisToken).setImageBitmap(b);
	}
}
