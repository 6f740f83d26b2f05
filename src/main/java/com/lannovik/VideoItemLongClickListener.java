/*
 * Long-press handler: colors the row cyan, asks the controller to show the item options dialog,
 * and returns true so the press is consumed and no normal click follows.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final VideoListController controller;
	VideoItemLongClickListener(VideoListController controller){
		this.controller=controller;
	}
	
    /** Create a dialog for Item options  **/
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		
		view.setBackgroundColor(Color.CYAN);
		controller.showItemOptions(view, position);
		return true;
	}

}
