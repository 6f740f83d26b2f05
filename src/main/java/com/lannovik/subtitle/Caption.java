/*
 * One subtitle entry holding start and end times plus its text, which stays empty until set.
 */
package com.lannovik.subtitle;

public class Caption {
	public Timestamp start;
	public Timestamp end;
	public String text = "";

	public Caption() {
	}
}
