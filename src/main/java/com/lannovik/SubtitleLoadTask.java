package com.lannovik;

import android.os.AsyncTask;
import android.util.Log;

import com.lannovik.subtitle.SrtParser;

import java.io.File;
import java.io.FileInputStream;

/**
 * Loads the SRT file at player.subtitleFileFullPathStr off the UI thread, then turns subtitles on
 * when parsing produced a manager.
 */
public class SubtitleLoadTask extends AsyncTask<Void, Void, Void> {

	final PigoVPMediaPlayer	player;

	public SubtitleLoadTask(final PigoVPMediaPlayer v)
	{
		player = v;
	}
	
	protected void onPreExecute() {
		player.subtitleText.setText("Loading subtitles..");

		super.onPreExecute();
	}

	/**
	 * Runs on the background thread. Any exception is only logged, and subtitleFile keeps its
	 * earlier value.
	 */
	protected Void loadSubtitles(Void... params) {

		try
		{
			
			FileInputStream videoSubtitleFileStream = new FileInputStream(new File(player.subtitleFileFullPathStr));
			SrtParser sp = new SrtParser();

			player.subtitleFile = sp.parse("sample.srt", videoSubtitleFileStream);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			Log.e("Pigos Player", "error in downloadinf subs");
		}
		

		return null;
	}

	/**
	 * Runs on the UI thread. With no subtitleFile, the "Loading subtitles.." text stays.
	 */
	protected void showSubtitles(Void result) {
		if(player.subtitleFile!=null)
		{
			player.subtitleText.setText("");
			player.callbackHandler.post(player.runnable);
			player.toastMessage("Loading subtitle");
			player.isSubtitleLoaded = true;
			player.displaySubtitleButton.setImageResource(R.drawable.subtitle_selected);
		}

		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {

		return loadSubtitles(params);
	}

	protected void onPostExecute(Void result) {
		showSubtitles(result);
	}

}
