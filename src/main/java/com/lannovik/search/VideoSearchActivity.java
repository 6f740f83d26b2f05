/*
 * Scans external storage once on create, then narrows the list on every text change.
 * afterTextChanged refills two parallel lists, the full paths and the display names, and the
 * adapter shows the names. A tap sends the player the matching paths and the tapped row, so the
 * player can move through the results.
 */
package com.lannovik.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lannovik.PigoVPMediaPlayer;
import com.lannovik.R;
import com.lannovik.VideoListController;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos on external storage whose name holds the typed text, ignoring case; a tap plays
 * the found videos from that row.
 */
public class VideoSearchActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
	private final ArrayList<String> videoPaths = new ArrayList<String>();
	private final ArrayList<String> foundPaths = new ArrayList<String>();
	private final ArrayList<String> foundNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_search);
		// The scan runs once here, so files added later appear only after the activity is created
		// again.
		VideoListController.findVideos(Environment.getExternalStorageDirectory(), videoPaths, true);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, foundNames);
		ListView results = (ListView) findViewById(R.id.search_resultsLV);
		results.setAdapter(adapter);
		results.setOnItemClickListener(this);
		EditText searchText = (EditText) findViewById(R.id.search_textET);
		searchText.addTextChangedListener(this);
		// Runs the filter once for the initial text. An empty string is contained in every name,
		// so at first every video is listed.
		afterTextChanged(searchText.getText());
	}

	public void afterTextChanged(Editable s) {
		// Both sides are lower-cased, so "CAT" matches "cat.mp4".
		String text = s.toString().toLowerCase();
		foundPaths.clear();
		foundNames.clear();
		for (String path : videoPaths) {
			String name = new File(path).getName();
			if (name.toLowerCase().contains(text)) {
				foundPaths.add(path);
				foundNames.add(name);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, PigoVPMediaPlayer.class);
		// A copy is sent, so the next clear and refill of foundPaths cannot alter the list handed
		// to the intent.
		i.putExtra("fileFullPathStrArr", new ArrayList<String>(foundPaths));
		// foundNames and foundPaths are filled together, so the shown row's position indexes the
		// matching path.
		i.putExtra("positionInt", position);
		startActivity(i);
	}
}
