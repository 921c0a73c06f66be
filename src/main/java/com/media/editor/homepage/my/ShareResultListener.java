/*
 * Shows the outcome of a share as a toast. A result shows success, while start and cancel show
 * nothing. Errors from SINA, QQ, WEIXIN or WEIXIN_CIRCLE show a message chosen from the
 * throwable's message, and errors from any other platform show nothing.
 */
package com.media.editor.homepage.my;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
	final MyWorkAdapter adapter;
	
	ShareResultListener(MyWorkAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onStart(SHARE_MEDIA share_media) {
	
	}
	
	@Override
	public void onResult(SHARE_MEDIA share_media) {
		ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_success));
	}
	
	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		if (share_media == SHARE_MEDIA.SINA) {
			// A message containing "2003" here, or "2008" in the QQ and WEIXIN branches below,
			// shows the app-not-installed text. Otherwise the generic failure text is followed by
			// the raw message, which prints as "null" when there is none.
			if(throwable.getMessage()!=null&&throwable.getMessage().contains("2003")){
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail_app_not_install));
			}else{
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail) + throwable.getMessage());
			}
		}else if (share_media == SHARE_MEDIA.QQ) {
			if(throwable.getMessage()!=null&&throwable.getMessage().contains("2008")){
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail_app_not_install));
			}else{
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail) + throwable.getMessage());
			}
		}else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			if(throwable.getMessage()!=null&&throwable.getMessage().contains("2008")){
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail_app_not_install));
			}else{
				ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail) + throwable.getMessage());
			}
		}
	}
	
	@Override
	public void onCancel(SHARE_MEDIA share_media) {
	
	}
}
