package com.lannovik.subtitle;

import java.util.TreeMap;

/**
 * A parsed subtitle file: its captions by start time in ms, in time order, and the parse errors.
 */
public class SubtitleFile {
	public String name;
	public String errors = "";
	public TreeMap<Integer, Caption> captions = new TreeMap<Integer, Caption>();
	public boolean parsed = false;
}
