/*
 * Dialog button handler that closes the dialog it is attached to and does nothing else; the stored
 * controller is never read.
 */
package com.lannovik;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

		final VideoListController controller;
		DismissDialogListener(VideoListController controller){
			this.controller=controller;
		}
	    /** Dismiss this dialog **/
		public void onClick(DialogInterface dialog, int which) {
			
			dialog.dismiss();			
		}
		    

	}
