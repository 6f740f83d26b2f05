/*
 * Supplies a list of recently watched videos, one row per VideoItem, and adds the time each was
 * watched to the row fields the clip list also shows. getView takes the path and timestamp from
 * the VideoItem and checks the path against the favorites list. A media store query supplies the
 * id and duration, and the watched-positions map chooses the button label and listener. Clicks
 * send filePaths and the row position to PigoVPMediaPlayer, so filePaths must hold the same paths
 * in the same order as videos. Every setter must be called before the list draws, since getCount
 * and getView read the fields directly.
 */
package com.lannovik;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovik.media.VideoTrimmer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class RecentVideosAdapter extends ArrayAdapter
{
	private Context	context;

	/**
	 * VideoItem entries in row order; their count is the row count, and each one supplies the path
	 * and watched time for its row.
	 */
	private ArrayList videos;

	private ArrayList favorites;

	private ThumbnailLoaderThread thumbnailLoader;

	private Map watchedPositions;
	
	private LayoutInflater inflater;

	/**
	 * The path list sent to the player; clicks and getItem index it by row position, not through
	 * videos.
	 */
	ArrayList filePaths;

	public RecentVideosAdapter(Context c)
	{
		super(c, 0);
		context = c;

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Sends the whole filePaths list and the row index, without resume extras.
	 */
	void startPlayer(int index)
	{
		Intent i = new Intent(context, PigoVPMediaPlayer.class);
		i.putExtra("fileFullPathStrArr", filePaths);
		i.putExtra("positionInt", index);
		context.startActivity(i);
	}

	public String getFilePath(int h)
	{
		return (String) filePaths.get(h);
	}

	/**
	 * Builds the same intent as startPlayer, plus isItResumePlay set to true and the stored resume
	 * value.
	 */
	public void resumePlayback(int position, int resumeFromPart) {
		Intent i = new Intent(context, PigoVPMediaPlayer.class);
		i.putExtra("fileFullPathStrArr", filePaths);
		i.putExtra("positionInt", position);
		i.putExtra("isItResumePlay", true);
		i.putExtra("resumeFrom", resumeFromPart);
		context.startActivity(i);
	}

	public void setThumbnailLoader(ThumbnailLoaderThread tn) {
		thumbnailLoader = tn;

	}

	public void setVideoList(ArrayList v) {
		videos = v;
	}

	public void setWatchedPositions(Map s) {

		watchedPositions = s;
		
	}

	public void setFavorites(ArrayList fa) {
		favorites = fa;
	}

	public void setFilePaths(ArrayList paths) {
		filePaths = paths;
	}

	@Override
	public int getCount()
	{
		// Counts VideoItems, while getItem reads filePaths at the same index, so the two lists
		// need equal length.
		return videos.size();
	}

	@Override
	public Object getItem(int index)
	{
		return getFilePath(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RecentViewHolder holder;

		// Taken before the view is prepared; every row field below comes from this item's path and
		// timestamp.
		VideoItem videoItem = (VideoItem)videos.get(position);

		// Views are looked up only for a freshly inflated row; a recycled row reuses its tagged
		// holder, so every field is rebound below.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.custom_list_item_recently_watched_video, null);
			holder = new RecentViewHolder(this);

			holder.favoriteStar = (ImageView)convertView.findViewById(R.id.recent_favorite_video_starIV);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.recent_video_thumbnailIV);
			holder.whenText = (TextView)convertView.findViewById(R.id.recent_watched_whenTV);
			holder.itemNumber = (TextView)convertView.findViewById(R.id.recent_video_item_numberTV);
			holder.length = (TextView)convertView.findViewById(R.id.recent_video_lengthTV);
			holder.size = (TextView)convertView.findViewById(R.id.recent_video_sizeTV);
			holder.fileName = (TextView)convertView.findViewById(R.id.recent_video_file_nameTV);
			holder.resumeButton = (Button)convertView.findViewById(R.id.recent_resumeBTN);


			convertView.setTag(holder);
		}
		else
		{
			holder = (RecentViewHolder)convertView.getTag();
		}
		
		String filePath = videoItem.getPath();

		if (favorites.contains(filePath))
		{
			holder.favoriteStar.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.favoriteStar.setVisibility(View.INVISIBLE);
		}

		// The timestamp is read as milliseconds since the epoch and formatted in the default time
		// zone as year/month/day and 24-hour time.
		Date d = new Date(videoItem.getTimestamp());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String when = sdf.format(d);
		holder.whenText.setText(when);

		// One-based counter over the VideoItem count: position 2 of 5 shows "3/5".
		holder.itemNumber.setText(String.valueOf(position + 1) + "/" + videos.size());

		String[] projection = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };

		String[] args = new String[] { filePath };

		// Looks up the media store row with this exact path; the query runs on the calling thread
		// once per bind.
		CursorLoader cl = new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=? ", args, null);
		Cursor cursor = cl.loadInBackground();

		int columnIndex = 0;
		Long durationInMillis = Long.valueOf(0);

		// A null cursor, as when the media store is unavailable, leaves the length and thumbnail
		// unset.
		if (cursor != null)
		{
			columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int columnId = cursor.getColumnIndex(MediaStore.Video.Media._ID);

			try
			{
				cursor.moveToFirst();
				// With no match the length shows zeros and no thumbnail is requested, so a
				// recycled ImageView keeps its earlier image.
				if (cursor.getCount() >= 1)
				{
					// The ImageView is the token, so a newer request for the same recycled view
					// replaces the older pending one.
					thumbnailLoader.requestThumbnail(holder.thumbnail, Long.valueOf(cursor.getInt(columnId)));

					// The duration is read as a string: a null value leaves it at 0, while a
					// non-numeric value makes parseLong throw, and the catch below then closes the
					// cursor and rethrows.
					String durationStr = cursor.getString(columnIndex);

					if (durationStr != null)
					{
						durationInMillis = Long.parseLong(durationStr);
					}
					holder.length.setText(VideoTrimmer.formatDuration(durationInMillis.longValue()));
				}
				else
				{
					holder.length.setText("00:00:00");
				}
			}
			catch (Throwable e)
			{
				// Closes the cursor before rethrowing, so a failed read does not leave it open.
				cursor.close();
				throw e;
			}

			cursor.close();
		}

		File f = new File(filePath);
		long fileSize = f.length();
		// Bytes to mebibytes: 1,048,576 bytes gives 1.0 and shows "1.00mb"; a missing file has
		// length 0.
		float fileSizeInMB = fileSize / 1024f / 1024f;
		String fileSizeStr = String.format("%.2f", fileSizeInMB);
		holder.size.setText(fileSizeStr + "mb");

		holder.fileName.setText(new File(filePath).getName());

		// stored position value that marks a video as watched to the end
		final int WATCHED_POSITION = 123456789;

		// No entry means never played; an entry is either the watched marker or a resume point,
		// and it must be an Integer for the cast below.
		if (watchedPositions.get(filePath) != null)
		{
			holder.resumePosition = (Integer) watchedPositions.get(filePath);

			if (holder.resumePosition == WATCHED_POSITION)
			{
				holder.resumeButton.setText("Watched");
				holder.resumeButton.setBackgroundResource(R.drawable.watched_button_states);
				holder.resumeButton.setOnClickListener(new RecentWatchedClickListener(RecentVideosAdapter.this, position));
			}
			else
			{
				holder.resumeButton.setText("Resume " + VideoTrimmer.formatDuration(holder.resumePosition));
				holder.resumeButton.setBackgroundResource(R.drawable.resume_button_states);
				holder.resumeButton.setOnClickListener(new RecentResumeClickListener(RecentVideosAdapter.this, position, holder.resumePosition));
			}
		}
		else
		{
			holder.resumeButton.setText("Not yet watched");
			holder.resumeButton.setBackgroundResource(R.drawable.not_yet_watched_button_states);
			holder.resumeButton.setOnClickListener(new RecentNotWatchedClickListener(RecentVideosAdapter.this, position));
		}
		// The slide animation runs on every bind, including rows recycled while scrolling.
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_right_to_left);
		convertView.startAnimation(a);

		return convertView;
	}


}
