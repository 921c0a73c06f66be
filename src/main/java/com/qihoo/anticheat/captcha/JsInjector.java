/*
 * Once the captcha page loads, runs three scripts in the page in order. The first defines a global
 * jsIntf with setDeviceInfo and init, the second passes the device info JSON, and the third calls
 * init with the app key, width and mode. Both later scripts call jsIntf, so the definition must
 * run first.
 */
package com.qihoo.anticheat.captcha;

import com.qihoo.anticheat.captcha.web.widget.CaptchaWebView;

/**
 * @brief 页面加载后注入并执行验证码js脚本
 */
final class JsInjector implements CaptchaWebView.JsCallback {

    final CaptchaDialog dialog;

    JsInjector(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageLoaded(String url) {
    	StringBuilder sb = new StringBuilder();
    	// 定义js全局的对象
    	sb.append("var jsIntf=");
    	{
    		sb.append("{");
            {
            	// setDeviceInfo js调用方法
            	sb.append("setDeviceInfo:function(info){");
            	sb.append("window.DEVICE=info");
            	sb.append(";},");
            	// init js 调用方法
            	sb.append("init:function(secretId,w,m){");
            	{
            		sb.append("var option={");
            		{
            			sb.append("id:secretId");
            			sb.append(",");
            			sb.append("width:w");
            			sb.append(",");
            			sb.append("protocol:'https'");
            			sb.append(",");
            			sb.append("type:'dialog'");
            			sb.append(",");
            			sb.append("mode:m");
            			sb.append(",");
            			sb.append("enableModalClick:false");
            			sb.append(",");
            			// The page result is reduced to one string: the validate value when result
            			// and validate are both present, otherwise an empty string.
            			sb.append("onVerify:function(res){nativeIntf.log((res&&res.result) + ',' + (res&&res.data&&res.data.validate));if(res&&res.result&&res.data&&res.data.validate){nativeIntf.onVerify(res.data.validate);}else{nativeIntf.onVerify('');}}");
            		}
            		sb.append("};");
            		// When ready, the loading view is hidden 60 ms after registering; on error,
            		// the error is passed on and the popup closed 500 ms later.
            		sb.append("init360Captcha(option,function onready(captcha){captcha.register();nativeIntf.feedbackSmartMode(option.mode);setTimeout(function(){nativeIntf.hideLoading();},60);},function onerror(err,code){nativeIntf.onError(err,code);setTimeout(function(){nativeIntf.closePopView()},500)});");
            	}
            	sb.append("}");
            }
    		sb.append("}");
    	}
    	// 定义js脚本到js环境
    	this.dialog.webView.runScript(url, sb.toString());
    	
		sb = new StringBuilder();
		{
			
			sb.append("jsIntf.setDeviceInfo(");
    		sb.append(this.dialog.deviceInfo.toJson());
			sb.append(");");
		}
    	// 执行js脚本
		this.dialog.webView.runScript(url, sb.toString());

		sb = new StringBuilder();
    	{
    		sb.append("jsIntf.init(");
    		// With appKey "abc", dialogSize 300 and mode "m" this builds jsIntf.init('abc', 300,
    		// 'm'); the width is in dp as set by CaptchaDialog.onCreate.
    		sb.append("'").append(this.dialog.appKey).append("'").append(", ");
    		sb.append(String.valueOf(this.dialog.dialogSize)).append(", ");
    		sb.append("'").append(this.dialog.mode).append("'");
    		sb.append(");");
    	}
    	// 执行js脚本
    	this.dialog.webView.runScript(url, sb.toString());
    }

}
