package com.media.editor.overseashare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

public class OverSeaShareLauncher {
	public static boolean shareToApp(final Context context, final String filePath) {
		String pkgName = "com.golemon.wegoo.funny";
		boolean started = false;
		String downUri = "market://details?id=com.golemon.wegoo.funny";
		Intent intent = null;
		// A null context or empty path shows the share-fail toast and returns false before any
		// intent is built.
		if (context == null || TextUtils.isEmpty(filePath)) {
			ToastUtil.show(ResourceUtil.getString(R.string.share_fail));
			return false;
		}
		String base64 = android.util.Base64.encodeToString(filePath.getBytes(), android.util.Base64.DEFAULT);
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wgris://" +
				"com.golemon.wegoo/publishmedia?topicid=&topicname=&reportFrom=clipstudio&file=" + base64));
		// FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			started = true;
		} catch (Exception e) {
		}
		if (started == true) {
			return false;
		}
		Uri uri = Uri.parse(downUri);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The market link is launched only when some activity resolves it; otherwise started stays
		// false and the web page is tried.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(intent);
				started = true;
			} catch (Exception e) {
			}
		}
		if (started == true) {
			return false;
		}
		// Reuses the market intent, keeping its NEW_TASK flag and only swapping its data for the
		// web store page.
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName+
				"&referrer=utm_source%3Dclipstudio%26utm_medium%3Dclipstudio%26anid%3Dadmob"));
		try {
			context.startActivity(intent);
			started = true;
		} catch (Exception e) {
			ToastUtil.show(ResourceUtil.getString(R.string.share_uninstall_app));
		}
		return started;
	}
}
