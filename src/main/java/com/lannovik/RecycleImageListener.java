/*
 * When the list recycles a row, clears its thumbnail bitmap; every row's tag must be a
 * RecentViewHolder or the cast throws.
 */
package com.lannovik;

import android.view.View;
import android.widget.AbsListView;

class RecycleImageListener implements AbsListView.RecyclerListener {
	final VideoListController controller;
	RecycleImageListener(VideoListController controller){
		this.controller=controller;
	}
	public void onMovedToScrapHeap(View view) {

		((RecentViewHolder)(view.getTag())).thumbnail.setImageBitmap(null); 
		
	}

}
