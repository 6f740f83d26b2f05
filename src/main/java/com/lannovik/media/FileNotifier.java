/*
 * Carries the selected file and hands it to each select listener during dispatch.
 */
package com.lannovik.media;

import java.io.File;

class FileNotifier implements Callback {

	private final File file;
	
	final FileChooser chooser;

    FileNotifier(FileChooser chooser, File file) {
        this.chooser = chooser;
        this.file = file;
    }

    public void deliver(FileListener listener) {
        listener.handleFile(file);
    }

    @Override
    public void accept(Object listener) {
        // Each listener must be a FileListener; any other type throws ClassCastException here.
        deliver((FileListener) listener);
    }
}
