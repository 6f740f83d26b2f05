/*
 * Delayed task posted after a rename: it refreshes the activity's video info and list, then
 * scrolls back to the renamed item's old position.
 */
package com.lannovik;

class RenameSelectRunnable implements Runnable {

	final RenameClickListener clickListener;
	private final int position;

	RenameSelectRunnable(final RenameClickListener clickListener, final int position) {
		this.clickListener = clickListener;
		this.position = position;
	}

	@Override
	public void run() {
		clickListener.activity.updateVideoInfo();
		clickListener.activity.refreshList();
		// re-select renamed video
		clickListener.activity.listView.setSelection(position);
	}
}
