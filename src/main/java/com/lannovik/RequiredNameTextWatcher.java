/*
 * Keeps a name dialog's positive button enabled only while the EditText is non-empty, and sets an
 * error when it is empty; only afterTextChanged does anything.
 */
package com.lannovik;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class RequiredNameTextWatcher implements TextWatcher {

		private EditText nameInput;
		private final AlertDialog dialog;
		final VideoListController controller;
		RequiredNameTextWatcher(VideoListController controller,AlertDialog dialog, EditText nameInput) {
			
			this.controller=controller;
			this.dialog = dialog;
			this.nameInput = nameInput;
		}

		public void afterTextChanged(Editable s) {
			// Length is read from nameInput, not s; a name made only of spaces counts as text, so
			// " " enables the button.
			boolean hasText = nameInput.length() > 0;
			(dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setEnabled(hasText);//enable positive button if some text exists
			
			//display error if no text is present
			if(!hasText)
				nameInput.setError("Video name should not be empty");		
			}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
