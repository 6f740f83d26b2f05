/*
 * Dialog button handler that hides the soft keyboard shown for the name field and then dismisses
 * the dialog.
 */
package com.lannovik;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideKeyboardClickListener implements DialogInterface.OnClickListener {
		private final EditText nameInput;
		final VideoListController controller;
		HideKeyboardClickListener(VideoListController controller, EditText nameInput){
			this.controller=controller;
			this.nameInput = nameInput;
			
		}
	    /** Hide keyboard **/
		public void onClick(DialogInterface dialog, int which) {
			// The cast requires controller.activity to be an ActivityMain_NavigationDrawer, or a
			// ClassCastException is thrown.
			InputMethodManager imm = (InputMethodManager) ((ActivityMain_NavigationDrawer) controller.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
			// The token comes from the EditText, so it names the dialog window that holds the
			// keyboard.
			imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			dialog.dismiss();
		}

	}
