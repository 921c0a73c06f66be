/*
 * Plays a downloaded work when its play icon is clicked. If the file has disappeared, it shows a
 * toast and rebinds only that row, which then shows the download icon.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;

class PlayClickListener implements View.OnClickListener {
	final MyWorkAdapter adapter;
	final String filePath;
	final int position;
	
	PlayClickListener(MyWorkAdapter adapter, String filePath, int position) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if(!new File(filePath).exists() ){
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_not_exist_download_again));
			// Uses the position captured when the row was bound.
			adapter.notifyItemChanged(position);
		}else{
			adapter.playVideo(filePath);
		}
	}
}
