/*
 * Stores the player's settings and video lists in SQLite through one connection. Setting tables
 * (opening page, background) hold a single row: the setter deletes every row and inserts the new
 * one, and the getter reads the first row or returns a default. The resume, recently watched and
 * favorite tables are keyed by the video's full path; their add or save methods keep one row per
 * path, and the update methods rename a path. Every method uses the static database field, so open
 * must have run on some instance before any other call.
 */
package com.lannovik.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

	private final String idColumn = "_id";
	private final String logTag = "DBAdapter";
	
	final Context context;
	
	DatabaseHelper dbHelper;
	/**
	 * Static, so every DBAdapter shares whichever connection was opened last; calling open on one
	 * instance sets it for all of them.
	 */
	static SQLiteDatabase database;
	
	// openingPageTable
	private final String openingPageTable = "openingPageTable";
	private final String openingPageIntColumn = "openingPageInt";
	
	// backgroundTable
	private final String backgroundTable = "backgroundTable";
	private final String backgroundIntColumn = "backgroundInt";
	private final String backgroundStringColumn = "backgroundString";
	
	// resumeTable
	private final String resumeTable = "videoResumeTable";
	/**
	 * The resume, recent and favorite tables each name their path column "fullPathOfTheVideo", but
	 * they are separate tables with their own rows.
	 */
	private final String resumePathColumn = "fullPathOfTheVideo";
	private final String resumeFromColumn = "resumeFrom";

	// recentlyWatchedTable
	private final String recentTable = "recentlyWatchedVideosTable";
	private final String recentPathColumn = "fullPathOfTheVideo";
	private final String timeStampColumn = "timeStamp";
	
	// favoriteTable
	private final String favoriteTable = "favoriteVideosTable";
	private final String favoritePathColumn = "fullPathOfTheVideo";
	
	/**
	 * Only builds the helper; the database stays unopened until open is called.
	 */
	public DBAdapter(Context ctx)
	{
		this.context = ctx;
		dbHelper= new DatabaseHelper(context);		
	}		
	
	public DBAdapter open()
	{
		database=dbHelper.getWritableDatabase();
		// Returns this so construction and opening can be chained in one expression.
		return this;		
	}
	
	//---------------------------------------------------------------------- 1 - setOpeningPage --
	public long setOpeningPage(int number){
		// Removing every row first keeps the table at one row, which is the row getOpeningPage
		// reads.
		database.execSQL("delete from " + openingPageTable);
		// VACUUM rebuilds the whole database file, not just this table, so it costs time in
		// proportion to the database's size.
		database.execSQL("vacuum");
		ContentValues initialValues = new ContentValues();
		initialValues.put(openingPageIntColumn, number);
		// Android's insert returns the new row ID, or -1 when the insert fails.
		return database.insert(openingPageTable, null, initialValues);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 2 - setBackground --------
	public long setBackground(int backgroundInt, String backgroundString){
		// Same single-row rule as the opening page: wipe the table, then insert the new pair.
		database.execSQL("delete from " + backgroundTable);
		database.execSQL("vacuum");
		ContentValues initialValues = new ContentValues();
		initialValues.put(backgroundIntColumn, backgroundInt);
		initialValues.put(backgroundStringColumn, backgroundString);
		return database.insert(backgroundTable, null, initialValues);
	}
	//------------------------------------------------------------------------------------------------
						
	//---------------------------------------------------------------------- 3 - saveResumePosition ----
	/* Updates the saved position of the video, or inserts a new row
	 * when the video has no saved position yet */

	public long saveResumePosition(String fullPathOfTheVideo, int resumePosition){
		// The path is passed as a parameter, so any character in it matches as it is.
		String where = resumePathColumn + " = ?";
		ContentValues initialValues = new ContentValues();
		initialValues.put(resumeFromColumn, resumePosition);		
		// update returns the number of rows changed; 0 means the path has no saved position yet.
		long isThereAnUpdate = database.update(resumeTable, initialValues, where, new String[] { fullPathOfTheVideo });
		if(isThereAnUpdate <= 0){
            ContentValues initialValues2 = new ContentValues();
            initialValues2.put(resumePathColumn, fullPathOfTheVideo);
            initialValues2.put(resumeFromColumn, resumePosition);
            // The return value is therefore a row count when a row was updated (for example 1) and
            // a new row ID when a row was inserted, or -1 if the insert fails.
            isThereAnUpdate = database.insert(resumeTable, null, initialValues2);
        }
		return isThereAnUpdate;
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 4 - getResumeCursor --------
	public Cursor getResumeCursor(){
		// The caller owns this cursor and must close it.
		Cursor cursor = database.rawQuery("select * from " + resumeTable, null);
		if (cursor != null) {
			// Positions the cursor on the first row so the caller can read it at once; on an empty
			// table moveToFirst returns false and the cursor has no current row.
			cursor.moveToFirst();
		}
		return cursor;
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 5 - deleteResume ----------
	public int deleteResume(String fullPathOfTheVideo){
		// Returns how many rows were deleted, so 0 when the path had no saved position.
		return database.delete(resumeTable, resumePathColumn + "=?", new String[] { fullPathOfTheVideo });
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 6 - updateResumePath --------
	public boolean updateResumePath(String oldPath, String newPath){
		String where = resumePathColumn + " = ?";
		ContentValues initialValues = new ContentValues();
		initialValues.put(resumePathColumn, newPath);
		// True when at least one row carried oldPath; the saved position moves with the path
		// unchanged.
		return database.update(resumeTable, initialValues, where  , new String[] { oldPath }) > 0;	
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 7 - addRecentlyWatched ----
	public long addRecentlyWatched(String path, long time){
		// Deleting any row for this path before inserting keeps one row per path. Watching the
		// same path at time 100 and again at 200 leaves a single row with timeStamp 200.
		database.delete(recentTable, recentPathColumn + "=?", new String[] { path });
		ContentValues initialValues = new ContentValues();
		initialValues.put(recentPathColumn, path);
		initialValues.put(timeStampColumn, time);
		return database.insert(recentTable, null, initialValues);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 8 - getRecentlyWatchedCursor --------
	public Cursor getRecentlyWatchedCursor(){
		// No ORDER BY, so the rows carry no guaranteed order; callers that need newest first must
		// sort on timeStamp. The caller closes the cursor.
		return database.rawQuery("select * from " + recentTable, null);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 9 - removeRecentlyWatched ----------
	public void removeRecentlyWatched(String path){
		// The number of deleted rows is discarded; a path that is not in the table is silently
		// ignored.
		database.delete(recentTable, recentPathColumn + "=?", new String[] { path });
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 10 - updateRecentlyWatchedPath -----------
	public boolean updateRecentlyWatchedPath(String oldPath, String newPath){
		String where = recentPathColumn + " = ?";
		ContentValues initialValues = new ContentValues();
		initialValues.put(recentPathColumn, newPath);
		return database.update(recentTable, initialValues, where  , new String[] { oldPath }) > 0;	
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 11 - addFavorite -----------
	public long addFavorite(String path){
		// Delete before insert makes adding an existing favorite a no-op in effect, apart from the
		// row getting a new row ID.
		database.delete(favoriteTable, favoritePathColumn + "=?", new String[] { path });
		ContentValues initialValues = new ContentValues();
		initialValues.put(favoritePathColumn, path);
		return database.insert(favoriteTable, null, initialValues);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 12 - removeFavorite ----------
	public int removeFavorite(String path){
		// Returns the deleted row count, 0 when the path was not a favorite.
		return database.delete(favoriteTable, favoritePathColumn + "=?", new String[] { path });
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 13 - queryFavorite ----------
	public Cursor queryFavorite(String path){
		String where = favoritePathColumn + " = ?";
		// A distinct query on the path column alone; a cursor count above zero means the path is
		// stored as a favorite.
		return database.query(true, favoriteTable, new String[]{favoritePathColumn}, where, new String[] { path }, null, null, null, null);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 14 - getFavoritesCursor --------
	public Cursor getFavoritesCursor(){
		return database.rawQuery("select * from " + favoriteTable, null);
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 15 - updateFavoritePath------
	public boolean updateFavoritePath(String oldPath, String newPath){
		String where = favoritePathColumn + " = ?";
		ContentValues initialValues = new ContentValues();
		initialValues.put(favoritePathColumn, newPath);
		// True when a favorite row with oldPath existed and was renamed.
		return database.update(favoriteTable, initialValues, where  , new String[] { oldPath }) > 0;	
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 16 - getOpeningPage --------
	public int getOpeningPage(){
		// try-with-resources closes the cursor before the value is returned.
		try (Cursor cursor = database.rawQuery("select * from " + openingPageTable, null)) {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getInt(cursor.getColumnIndex(openingPageIntColumn));
			} else {
				// Default when no opening page has been saved.
				return 1;
			}
		}
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 17 - getBackgroundInt --------
	public int getBackgroundInt(){
		try (Cursor cursor = database.rawQuery("select * from " + backgroundTable, null)) {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getInt(cursor.getColumnIndex(backgroundIntColumn));
			} else {
				// Default when no background row has been saved.
				return 1;
			}
		}
	}
	//------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------- 18 - getBackgroundString--------
	public String getBackgroundString(){
		try (Cursor cursor = database.rawQuery("select * from " + backgroundTable, null)) {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getString(cursor.getColumnIndex(backgroundStringColumn));
			} else {
				// Default string returned when no background row has been saved.
				return "#ffffff";
			}
		}
	}
	//------------------------------------------------------------------------------------------------
	
}
