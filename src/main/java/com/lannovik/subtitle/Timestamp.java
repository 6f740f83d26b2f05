/*
 * Converts a time string in one of three fixed layouts into milliseconds; a template matching none
 * leaves millis at 0.
 */
package com.lannovik.subtitle;

public class Timestamp {

	public int millis;

	protected Timestamp(String template, String time) {

		if (template.equalsIgnoreCase("hh:mm:ss,ms")) {

			// Fixed positions: "01:02:03,456" gives 3600000 + 120000 + 3000 + 456 = 3723456.
			int a = Integer.parseInt(time.substring(0, 2)) * 60 * 60 * 1000;
			int b = Integer.parseInt(time.substring(3, 5)) * 60 * 1000;
			int c = Integer.parseInt(time.substring(6, 8)) * 1000;
			int d = Integer.parseInt(time.substring(9, 12));

			millis = a + b + c + d;

		} else if (template.equalsIgnoreCase("h:mm:ss.cs")) {

			int a = Integer.parseInt(time.substring(0, 1)) * 60 * 60 * 1000;
			int b = Integer.parseInt(time.substring(2, 4)) * 60 * 1000;
			int c = Integer.parseInt(time.substring(5, 7)) * 1000;
			// Centiseconds times 10, so ".25" becomes 250 ms.
			int d = Integer.parseInt(time.substring(8, 10)) * 10;

			millis = a + b + c + d;

		} else if (template.equalsIgnoreCase("h:m:s:f/fps")) {

			String[] items = time.split("/");
			float time_fps = Float.parseFloat(items[1]);
			String[] t = items[0].split(":");

			int a = Integer.parseInt(t[0]) * 60 * 60 * 1000;
			int b = Integer.parseInt(t[1]) * 60 * 1000;
			int c = Integer.parseInt(t[2]) * 1000;
			// Frames become milliseconds through the frame rate: frame 12 at 24 fps gives 500.
			int d = (int) (Integer.parseInt(t[3]) * 1000 / time_fps);

			millis = a + b + c + d;

		}

	}

}
