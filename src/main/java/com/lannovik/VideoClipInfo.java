/*
 * A plain holder for one clip's id, path, name, label and size, set and read through accessors
 * without any checks.
 */
package com.lannovik;

public class VideoClipInfo
{
	/**
	 * 0 until setId is called; the String fields stay null until they are set.
	 */
	private int id;

	private String path;

	private String name;

	private String label;

	private long size;

	private int position = 0;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public void setPath(String p)
	{
		path = p;
	}

	public String getPath()
	{
		return path;
	}

	public void setName(String n)
	{
		name = n;
	}

	public String getName()
	{
		return name;
	}

	public void setLabel(String l)
	{
		label = l;
	}

	public String getLabel()
	{
		return label;
	}

	public long getSize()
	{
		return size;
	}

}
