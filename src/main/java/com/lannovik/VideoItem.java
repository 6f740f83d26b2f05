/*
 * Holds one recently watched entry, with a file path and a boxed timestamp that
 * RecentVideosAdapter shows as a date.
 */
package com.lannovik;

public class VideoItem
{

	private int index;

	private String path;

	/**
	 * Boxed, so it stays null until setTimestamp is called.
	 */
	private Long timestamp;


	public String getPath()
	{
		return path;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setTimestamp(Long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public Long getTimestamp()
	{
		return timestamp;
	}

}
