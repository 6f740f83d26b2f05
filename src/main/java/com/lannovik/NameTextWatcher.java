/*
 * Watches the rename field and keeps the dialog's positive button enabled only while the field
 * holds at least one character, flagging an empty field with an error.
 */
package com.lannovik;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class NameTextWatcher implements TextWatcher {

	final ActivityListVideos activity;
	private final AlertDialog dialog;
	private final EditText nameInput;

	NameTextWatcher(final ActivityListVideos activity, final AlertDialog dialog, final EditText nameInput) {
		this.activity = activity;
		this.dialog = dialog;
		this.nameInput = nameInput;
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean notEmpty = nameInput.length() > 0;
		// AlertDialog.getButton returns null until the dialog has been shown, so this watcher must
		// only fire after show().
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(notEmpty);
		// Both checks read the same length, so the error is set exactly when the button has just
		// been disabled.
		if (nameInput.length() == 0) {
			nameInput.setError("Video name should not be empty");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
