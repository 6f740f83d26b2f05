/*
 * Cancel handler for the rename dialog: it hides the soft keyboard opened for the name field and
 * then closes the dialog without renaming anything.
 */
package com.lannovik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class RenameCancelClickListener implements OnClickListener {

	final ActivityListVideos activity;
	private final EditText nameInput;

	RenameCancelClickListener(final ActivityListVideos activity, final EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the field's window token before dismissal removes that
		// window.
		imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		dialog.dismiss();
	}

}
