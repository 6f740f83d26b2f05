/*
 * Positive-button handler for directories-only mode: logs the current directory and reports it to
 * the directory-change listeners.
 */
package com.lannovik.media;

import android.content.DialogInterface;
import android.util.Log;

class SelectDirectoryListener implements DialogInterface.OnClickListener {
    
    final FileChooser chooser;

    SelectDirectoryListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(chooser.tag,chooser.currentDir.getPath());
        // Reports the directory the dialog currently shows, not a tapped item.
        chooser.notifyDirectoryChanged(chooser.currentDir);
    }
}
