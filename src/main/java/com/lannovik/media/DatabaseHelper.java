/*
 * Builds the app's SQLite schema of five tables; each table has an autoincrement _id and stores
 * one kind of setting or per-video record keyed by full path.
 */
package com.lannovik.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the five tables DBAdapter reads and writes.
 */
class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		// The file name and schema version 1. onCreate runs only when no database file exists yet.
		super(context, "videoPlayerDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table openingPageTable (_id integer primary key autoincrement, openingPageInt integer)");
		db.execSQL("create table backgroundTable (_id integer primary key autoincrement, backgroundInt integer, backgroundString text)");
		// Holds each video's resumeFrom value, which the list pages read into their watched
		// positions.
		db.execSQL("create table videoResumeTable (_id integer primary key autoincrement, fullPathOfTheVideo text, resumeFrom integer)");
		// Time stamps here order the recently watched page, newest first.
		db.execSQL("create table recentlyWatchedVideosTable (_id integer primary key autoincrement, fullPathOfTheVideo text, timeStamp integer)");
		db.execSQL("create table favoriteVideosTable (_id integer primary key autoincrement, fullPathOfTheVideo text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
