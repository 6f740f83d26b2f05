/*
 * Decides which names FileChooser lists, reading the chooser's mode and extension on every call.
 */
package com.lannovik.media;

import java.io.File;
import java.io.FilenameFilter;

class SrtFileFilter implements FilenameFilter {

    final FileChooser chooser;

    SrtFileFilter(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public boolean accept(File dir, String filename) {
        File sel = new File(dir, filename);
        boolean addListing = true;
        // Unreadable entries are dropped in every mode.
        if (!sel.canRead()) {
            return false;
        }
        if (chooser.directoriesOnly) {
            addListing = sel.isDirectory();
        } else {
            // The name is lower-cased and the filter was lower-cased in the constructor, so ".SRT"
            // matches ".srt"; a null filter accepts every name, and directories stay listed so the
            // user can navigate.
            boolean endsWith = chooser.extensionFilter != null ? filename.toLowerCase().endsWith(chooser.extensionFilter) : true;
            addListing = endsWith || sel.isDirectory();
        }
        return addListing;
    }
}
