/*
 * Carries the chosen directory and hands it to each directory-change listener during dispatch.
 */
package com.lannovik.media;

import java.io.File;

class FileSelectionNotifier implements Callback {

	final FileChooser chooser;
		
	private final File file;

    FileSelectionNotifier(FileChooser chooser, File file) {
    	this.chooser = chooser;
        this.file = file;
    }
    public void deliver(FileHandler handler) {
        handler.handleFile(file);
    }

    @Override
    public void accept(Object listener) {
        // Each listener must be a FileHandler, or the cast throws ClassCastException.
        deliver((FileHandler) listener);
    }
}
