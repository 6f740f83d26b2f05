/*
 * Task posted after a delete that selects the list row just before the deleted position, once the
 * list has redrawn.
 */
package com.lannovik;

class SelectPreviousRunnable implements Runnable {

	final DeleteConfirmListener dialogClickListener;
	private final int position;

	SelectPreviousRunnable(final DeleteConfirmListener dialogClickListener, final int position) {
		this.dialogClickListener = dialogClickListener;
		this.position = position;
	}

	@Override
	public void run() {
		// select the previous item
		dialogClickListener.activity.listView.setSelection(position - 1);
	}
}
