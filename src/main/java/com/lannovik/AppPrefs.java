package com.lannovik;

/**
 * The clips folder: VideoTrimmer writes clips under this prefix and the Clips page lists it.
 * Application sets it at start, on external storage, ending in "/".
 */
public class AppPrefs {
	public static String appName;
}
