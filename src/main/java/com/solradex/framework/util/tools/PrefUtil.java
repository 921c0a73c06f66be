/*
 * Thin wrapper over one named SharedPreferences file that reads and writes typed values under keys
 * taken from any object's toString. Every write and removal uses its own edit and a synchronous
 * commit, and returns that commit's boolean result.
 */
package com.solradex.framework.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @类描述：存储sp数据工具类
 */
public class PrefUtil {
	private final SharedPreferences mPreferences;

	public PrefUtil(Context context, String file) {
		// MODE_MULTI_PROCESS makes the platform recheck the file on disk when another process has
		// changed it and getSharedPreferences is called again.
		mPreferences = context.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
	}

	public boolean clear() {
		return mPreferences.edit().clear().commit();
	}

	/**
	 * Keys are converted with toString, so a null key throws NullPointerException; a missing key
	 * returns defValue.
	 */
	public boolean getBoolean(Object key, boolean defValue) {
		return mPreferences.getBoolean(key.toString(), defValue);
	}
	
	public float getFloat(Object key, float defValue) {
		return mPreferences.getFloat(key.toString(), defValue);
	}

	public int getInt(Object key, int defValue) {
		return mPreferences.getInt(key.toString(), defValue);
	}
	
	public long getLong(Object key, long defValue) {
		return mPreferences.getLong(key.toString(), defValue);
	}

	public String getString(Object key, String defValue) {
		return mPreferences.getString(key.toString(), defValue);
	}

	/**
	 * commit writes synchronously on the calling thread and returns false if the write fails; each
	 * setter call makes its own disk write.
	 */
	public boolean remove(Object key) {
		return mPreferences.edit().remove(key.toString()).commit();
	}

	public boolean setBoolean(Object key, boolean value) {
		return mPreferences.edit().putBoolean(key.toString(), value).commit();
	}
	
	public boolean setFloat(Object key, float value) {
		return mPreferences.edit().putFloat(key.toString(), value).commit();
	}

	public boolean setInt(Object key, int value) {
		return mPreferences.edit().putInt(key.toString(), value).commit();
	}
	
	public boolean setLong(Object key, long value) {
		return mPreferences.edit().putLong(key.toString(), value).commit();
	}

	public boolean setString(Object key, String value) {
		return mPreferences.edit().putString(key.toString(), value).commit();
	}
}
