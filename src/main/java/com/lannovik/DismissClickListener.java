/*
 * Dialog button handler that closes the clicked dialog and does nothing else, the same behaviour
 * as the cancel handler.
 */
package com.lannovik;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissClickListener implements OnClickListener {
	final ActivityListVideos activity;
	DismissClickListener(final ActivityListVideos activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
