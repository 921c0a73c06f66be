/*
 * When its view is clicked, closes the fragment it was built with through FragmentNavigator.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;

class FansFollowClickListener implements View.OnClickListener {
	final FragmentMyFansOrFollowsItemClickOrFans fragment;
	
	FansFollowClickListener(FragmentMyFansOrFollowsItemClickOrFans fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		FragmentNavigator.closeFragment(fragment);
	}
}
