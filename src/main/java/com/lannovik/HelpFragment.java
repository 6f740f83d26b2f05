package com.lannovik;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the help image in a zoomable view over the player; back pops it off the back stack.
 */
public class HelpFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PigoVPImageView imageView = new PigoVPImageView(getActivity());
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageResource(((Application) getActivity().getApplicationContext()).getHelpImageResource());
		return imageView;
	}
}
