/*
 * Dialog button handler that only dismisses the dialog; the stored controller is never read by
 * onClick.
 */
package com.lannovik;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
		final VideoListController controller;
		CancelDialogListener(VideoListController controller){
			this.controller=controller;
		}
		/** Dismiss this dialog **/
		public void onClick(DialogInterface dialog, int which) {
			
			dialog.dismiss();
		}

	}
