/*
 * Deferred task that calls refreshList with a fixed row position on the rename listener's
 * controller; RenameVideoClickListener posts it one second after a rename.
 */
package com.lannovik;

class RefreshListRunnable implements Runnable {
		private final int position;
		final RenameVideoClickListener renameListener;
		
		RefreshListRunnable(RenameVideoClickListener renameListener, int position){
			this.renameListener=renameListener;
			this.position=position;
		}

	    /** Refresh the list **/
		public void run(){
			renameListener.controller.refreshList(position);		
		}
	
}
