package com.lannovik;

/**
 * Wraps a list scroll in a Runnable so it can be posted and run later on the UI thread.
 */
class ScrollToPositionRunnable implements Runnable {
		
		private final int position;
		final VideoListController controller;
		
		ScrollToPositionRunnable(VideoListController controller , int position){
			this.controller=controller;
			this.position=position;
		}
	    
		/** Move to a certain position in the ListView **/
		public void run() {
			controller.listView.setSelection(position); //scroll list to current position
		}

	}
