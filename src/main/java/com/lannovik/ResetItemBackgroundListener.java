/*
 * When a dialog is cancelled, for example by back or an outside tap, restores the long-pressed
 * row's list_item_states background, undoing the cyan set by VideoItemLongClickListener.
 */
package com.lannovik;

import android.content.DialogInterface;
import android.view.View;

class ResetItemBackgroundListener implements DialogInterface.OnCancelListener {
		private final View listItemView;
		final VideoListController controller;
		ResetItemBackgroundListener(VideoListController controller, View listItemView){
			this.controller=controller;
			this.listItemView = listItemView;
			
		}

		/** Revert item background on dialog cancellation **/
		public void onCancel(DialogInterface dialog) {
			listItemView.setBackgroundResource(R.drawable.list_item_states);			
		}
		    

	}
