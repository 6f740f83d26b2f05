/*
 * Reacts to a change in the sort-order radio group. It finds the first checked button of eight and
 * stores its number, 1 to 8, as the activity's sort order. It then rescans the current folder with
 * that order and redraws the list. The buttons are tested in order, so the lowest-numbered checked
 * one wins, and the dialog closes after every change.
 */
package com.lannovik;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

// applies the chosen sort order to the video list
class SortOrderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ActivityListVideos activity;
	/**
	 * Button n maps to sortOrder n; which ordering each number means is decided by searchVideos.
	 */
	private final RadioButton option1Button;
	private final RadioButton option2Button;
	private final RadioButton option3Button;
	private final RadioButton option4Button;
	private final RadioButton option5Button;
	private final RadioButton option6Button;
	private final RadioButton option7Button;
	private final RadioButton option8Button;
	private final AlertDialog dialog;

	SortOrderCheckListener(final ActivityListVideos activity, final RadioButton option1Button, final RadioButton option2Button,
			final RadioButton option3Button, final RadioButton option4Button, final RadioButton option5Button,
			final RadioButton option6Button, final RadioButton option7Button, final RadioButton option8Button,
			final AlertDialog dialog) {
		this.activity = activity;
		this.option1Button = option1Button;
		this.option2Button = option2Button;
		this.option3Button = option3Button;
		this.option4Button = option4Button;
		this.option5Button = option5Button;
		this.option6Button = option6Button;
		this.option7Button = option7Button;
		this.option8Button = option8Button;
		this.dialog = dialog;
		}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// State is read from the buttons themselves. If none is checked, for instance after the
		// group is cleared, sortOrder and the list stay as they were.
		if (option1Button.isChecked()) {
			activity.sortOrder = 1;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option2Button.isChecked()) {
			activity.sortOrder = 2;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option3Button.isChecked()) {
			activity.sortOrder = 3;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option4Button.isChecked()) {
			activity.sortOrder = 4;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option5Button.isChecked()) {
			activity.sortOrder = 5;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option6Button.isChecked()) {
			activity.sortOrder = 6;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option7Button.isChecked()) {
			activity.sortOrder = 7;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}
		else if (option8Button.isChecked()) {
			activity.sortOrder = 8;
			activity.searchVideos(activity.currentFolder, activity.sortOrder);
			activity.refreshList();
		}

		// Dismissing on every callback means a single choice closes the dialog.
		dialog.dismiss();
	}

}
