/*
 * Login-related helpers that assemble a local HashMap of string attributes, such as a source, a
 * reason string or a caller-chosen key. Six of them return early when the context is null. None
 * returns a value or touches any field, and two have empty bodies.
 */
package com.solradex.framework.util.tools;

import android.content.Context;

import java.util.HashMap;

/**
 * @Description:登录统计工具类
 */
public class QTLoginUtils {

	/**
	 * A null Source is stored as a null map value, which HashMap accepts.
	 */
	public static void setLoginButtonClick(Context context, String Source) {

		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("source", Source);
	}
	
    /**
     * Takes no context, so there is nothing to check and it always builds the map.
     */
    public static void onEventAndSource(String event, String Source){
        HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("source", Source);
    }

	public static void setLoginButtonClickError(Context context, String Source, int ErrorID, String ErrorMsg) {

		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("source", Source);
		// ErrorID 3 with ErrorMsg "timeout" gives "errNo:3,errMsg:timeout"; a null ErrorMsg
		// appears as "null".
		hashMap.put("reason", "errNo:" + ErrorID + ",errMsg:" + ErrorMsg);
	}

	public static void setLoginButtonClickSucc(Context context, String Source) {

		if (context == null) {
			return;
		}
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("source", Source);
	}

	public static void setQHStatLoginKS(Context context, String InputItem, String key, String flag) {

		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The caller supplies the entry's key rather than a fixed one; HashMap allows that key to
		// be null.
		hashMap.put(key, flag);
	}

	public static void setQHStatLoginSR(Context context, String InputItem, String Source, String Reason) {

		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("source", Source);
		hashMap.put("reason", Reason);
	}
	
	public static void setSearchContent(Context context, String Content) {

		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("content", Content);
	}
	
	public static void setPersonalCard(Context context) {
	}
	
	
	public static void setLoginNameAndType(Context Context, String name) {
	}
}
