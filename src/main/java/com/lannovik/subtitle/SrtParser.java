/*
 * Reads SubRip text line by line into a SubtitleFile whose captions are keyed by start time in
 * milliseconds. Each block needs a counter matching the expected sequence number, a timing line,
 * and text lines up to a blank line. A block breaking these rules is logged in the file's errors
 * and skipped. The stream is closed even on error.
 */
package com.lannovik.subtitle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SrtParser {

	public SubtitleFile parse(String name, InputStream inputStream)
			throws Throwable {

		SubtitleFile subtitle = new SubtitleFile();
		Caption caption = new Caption();
		int expectedCounter;
		int counter;

		InputStreamReader isr = new InputStreamReader(inputStream);
		BufferedReader reader = new BufferedReader(isr);

		expectedCounter = 1;
		subtitle.name = name;

		String text = reader.readLine();
		int lineNo = 0;

		try {

			while (text != null) {

				try {

					text = text.trim();
					lineNo++;

					if (!text.isEmpty()) {

						boolean success = false;

						// The first nonempty line is taken as counter 1 without parsing, whatever
						// it holds.
						if (expectedCounter == 1) {
							counter = 1;
						} else {
							try {
								counter = Integer.parseInt(text);
							} catch (Exception e) {
								counter = 0;
							}
						}

						if (counter == expectedCounter) {
							expectedCounter++;
							success = true;
						} else {
							subtitle.errors += expectedCounter + " expected at line " + lineNo;
							subtitle.errors += "\n skipping to next line\n\n";

						}

						if (success) {

							lineNo++;

							try {

								text = reader.readLine().trim();
								// Start and end are the first and last 12 characters, as in
								// 00:01:02,500 --> 00:01:04,000.
								String stime = text.substring(0, 12);
								String etime = text.substring(text.length() - 12, text.length());
								caption.start = new Timestamp("hh:mm:ss,ms", stime);
								caption.end = new Timestamp("hh:mm:ss,ms", etime);

							} catch (Exception e) {
								subtitle.errors += "incorrect time format at line " + lineNo;
								success = false;
							}

						}

						if (success) {

							text = reader.readLine().trim();
							lineNo++;
							String captionText = "";

							// Each text line gets <br /> appended, so lines a and b become "a<br
							// />b<br />".
							while (!text.isEmpty()) {
								captionText += text + "<br />";
								// The end of the file also ends the caption's text.
								String next = reader.readLine();
								text = next == null ? "" : next.trim();
								lineNo++;
							}

							caption.text = captionText;

							int retry = caption.start.millis;

							// Equal start times are shifted one millisecond at a time until the
							// key is free: two captions at 1000 are stored at 1000 and 1001.
							while (subtitle.captions.containsKey(retry)) {
								retry++;
							}


							if (retry != caption.start.millis) {
								subtitle.errors += "caption with same start time found...\n\n";
							}

							subtitle.captions.put(retry, caption);

						}

						// After a rejected block, lines are skipped up to the next blank line.
						while (!text.isEmpty()) {
							text = reader.readLine().trim();
							lineNo++;
						}

						caption = new Caption();

					}

					text = reader.readLine();

				} catch (NullPointerException e) {

					// readLine returning null inside a block makes trim throw, which ends parsing
					// with this note.
					subtitle.errors += "unexpected end of file, maybe last caption is not complete.\n\n";
					break;

				}

			}

		} finally {
			inputStream.close();
		}

		subtitle.parsed = true;

		return subtitle;

	}


}
