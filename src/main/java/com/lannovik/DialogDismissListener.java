/*
 * Dismisses the dialog whose button was pressed, whichever button it was, since which is not read.
 */
package com.lannovik;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PigoVPMediaPlayer activity;

    DialogDismissListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
