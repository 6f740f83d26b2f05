package com.lannovik.media;

import java.io.File;

/**
 * Receives a chosen file from FileNotifier when the user taps a file entry.
 */
public interface FileListener {

    public void handleFile(File file);
}
