/*
 * Dialog button handler whose click only dismisses the dialog it belongs to, leaving the
 * activity's list and files untouched.
 */
package com.lannovik;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelClickListener implements OnClickListener{
	final ActivityListVideos activity;
	CancelClickListener(final ActivityListVideos activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
