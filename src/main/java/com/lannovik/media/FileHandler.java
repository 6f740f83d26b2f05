package com.lannovik.media;

import java.io.File;

/**
 * Receives the directory chosen in directories-only mode, via FileSelectionNotifier.
 */
public interface FileHandler {

    public void handleFile(File file);
}
