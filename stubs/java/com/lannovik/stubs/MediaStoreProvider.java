// Stand-in for the device's media store (authority "media"): the video table its scanner fills,
// with _id, _data and duration (ffprobe); queried, updated and deleted by _data or by row id.
package com.lannovik.stubs;

import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
	private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URIS.addURI("media", "external/video/media", 1);
		URIS.addURI("media", "external/video/media/#", 2);
	}
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// create(null) makes an in-memory database, so its rows last only as long as this
		// provider, unlike the device's media store, which is kept on disk.
		db = SQLiteDatabase.create(null);
		// Only three columns, where the device's video table has many more (title, size, mime type
		// and others); a query that names any other column fails here.
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, duration INTEGER)");
		return true;
	}

	/** What the scanner does for one file: a video gets its row (with duration), a gone file loses it. */
	void scan(File f) {
		String[] path = { f.getAbsolutePath() };
		if (!f.isFile() || !Device.VIDEO.matcher(f.getName()).matches()) {
			db.delete("video", "_data=?", path);
			return;
		}
		ContentValues v = new ContentValues();
		v.put("_data", path[0]);
		v.put("duration", Device.probe(f)[0]);
		if (db.update("video", v, "_data=?", path) == 0) db.insert("video", null, v);
	}

	private static boolean isItem(Uri uri) {
		int m = URIS.match(uri);
		if (m < 0) throw new IllegalArgumentException("Unknown URI " + uri);
		return m == 2;
	}

	private static String where(Uri uri, String selection) {
		return isItem(uri) ? DatabaseUtils.concatenateWhere("_id=?", selection) : selection;
	}

	private static String[] args(Uri uri, String[] args) {
		String[] id = { uri.getLastPathSegment() };
		return !isItem(uri) ? args : args == null ? id : DatabaseUtils.appendSelectionArgs(id, args);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("video", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return isItem(uri) ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = isItem(uri) ? -1 : db.insert("video", null, values);
		return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("video", where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("video", values, where(uri, selection), args(uri, selectionArgs));
	}

	/** A video's thumbnail (MediaStore.Video.Thumbnails.getThumbnail): its first frame, 96 pixels wide, by ffmpeg. */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		if (!isItem(uri) || !ClipDescription.compareMimeTypes("image/png", mimeTypeFilter)) return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
		try (Cursor c = query(uri, new String[] { "_data" }, null, null, null)) {
			if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
			File png = new File(getContext().getCacheDir(), "thumb" + uri.getLastPathSegment() + ".png");
			Device.run("ffmpeg", "-v", "error", "-y", "-ss", "0", "-i", c.getString(0), "-frames:v", "1", "-vf", "scale=96:-1", png.getPath());
			return new AssetFileDescriptor(ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
		}
	}
}
