/*
 * Handles a tap on one dialog item by its index into the chooser's entries.
 */
package com.lannovik.media;

import android.content.DialogInterface;

import java.io.File;

class FileItemClickListener implements DialogInterface.OnClickListener {

    final FileChooser chooser;

    FileItemClickListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, matching entries because createDialog passed that same
        // array to setItems.
        String fileChosen = chooser.entries[which];
        File chosenFile = chooser.resolveChild(fileChosen);
        if (chosenFile.isDirectory()) {
            chooser.setDirectory(chosenFile);
            dialog.cancel();
            dialog.dismiss();
            // The dialog is rebuilt so its items show the new directory's entries.
            chooser.show();
        } else {
            // A file tap notifies the select listeners; the chooser stays in its current
            // directory.
            chooser.notifySelected(chosenFile);
        }
    }
}
