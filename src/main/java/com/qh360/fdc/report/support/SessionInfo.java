/*
 * Holds one usage session: its id, the time spent in each activity, the pause, create and
 * terminate times, and up and down traffic counted against a baseline from DeviceInfoUtil's
 * traffic stats. A session is either built fresh at a start time or rebuilt from the JSON that
 * toString produces, so the stored form keeps the baseline and the pause time. toJson(false)
 * leaves those out of the uploaded packet. updateTraffic and terminate move the counters forward
 * and set the end time.
 */
package com.qh360.fdc.report.support;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SessionInfo {
	String sessionId;
	/**
	 * Maps an activity name to its total duration. SessionManager adds to it on each pause.
	 */
	HashMap<String, Long> activities;
	long pauseTime;
	private long downTraffic;
	private long upTraffic;
	private long beginDownTraffic;
	private long beginUpTraffic;
	private long createTime;
	private long terminateTime;

	public SessionInfo(Context ctx_, long currentTime_) {
		activities = new HashMap<String, Long>();
		initSession(ctx_, currentTime_);
	}

	public final JSONObject toJson(boolean withExtraInfo) {
		// 生成开始和结束的数据包
		JSONObject act = new JSONObject();
		JSONObject item = new JSONObject();
		Iterator<String> it = activities.keySet().iterator();
		try {
			while (it.hasNext()) {
				String key = it.next();
				act.put(key, activities.get(key));
			}
			item.put("session", sessionId);
			item.put("dntr", downTraffic);
    		item.put("uptr", upTraffic);
    		if (withExtraInfo) {
				item.put("beginDntr", beginDownTraffic);
				item.put("beginUptr", beginUpTraffic);
				item.put("pauseTime", pauseTime);
			}
			item.put("createTime", createTime);
			item.put("terminateTime", terminateTime);
			item.put("activity", act);
    	} catch (Throwable ex) {
			DeviceInfoUtil.logError("Term", "", ex);
    	}
    	return item;
    }

	/**
	 * Fields are read in order and any failure is caught, so a malformed string yields a partly
	 * filled session, possibly with a null id.
	 */
	public SessionInfo(Context ctx_, String json) {
		activities = new HashMap<String, Long>();
		try {
			JSONObject item = new JSONObject(json);
			createTime = item.getLong("createTime");
			// initSession clears the activities and takes a fresh traffic baseline. The stored
			// begin values below replace that baseline when they are present.
			initSession(ctx_, createTime);
			sessionId = item.getString("session");
			terminateTime = item.getLong("terminateTime");
			// 以下字段可能不存在
			if (item.has("pauseTime")) {
				pauseTime = item.getLong("pauseTime");
			} else {
				pauseTime = createTime;
			}
			if (item.has("dntr")) downTraffic = item.getLong("dntr");
			if (item.has("uptr")) upTraffic = item.getLong("uptr");
			if (item.has("beginDntr")) beginDownTraffic = item.getLong("beginDntr");
			if (item.has("beginUptr")) beginUpTraffic = item.getLong("beginUptr");
			JSONObject act = item.getJSONObject("activity");
			Iterator<String> it = act.keys();
			while (it.hasNext()) {
				String key = it.next();
				activities.put(key, act.getLong(key));
			}
		} catch (Throwable ex) {
			DeviceInfoUtil.logError("Term", "", ex);
		}
	}

	private void initSession(Context c_, long time_) {
		if (activities == null) {
			activities = new HashMap<String, Long>();
		} else {
			activities.clear();
		}
		downTraffic = 0;
		upTraffic = 0;
		createTime = time_;
		pauseTime = time_;
    	HashMap<String, Long> mapTraf = DeviceInfoUtil.getTrafficStats(c_);
		beginDownTraffic = mapTraf.get("dn");
		beginUpTraffic = mapTraf.get("up");
	}

	public final void resetTrafficBaseline(Context ctx_) {
    	HashMap<String, Long> mapTraf = DeviceInfoUtil.getTrafficStats(ctx_);
		beginDownTraffic = mapTraf.get("dn");
		beginUpTraffic = mapTraf.get("up");
	}

	public final void terminate(Context ctx_, long failsafeTerminateTime_) {
		// 没有有效的pause时间时，使用传入的时间
		if (pauseTime > 0) {
			terminateTime = pauseTime;
		} else {
			terminateTime = failsafeTerminateTime_;
		}
		this.updateTraffic(ctx_);
	}

	final void updateTraffic(Context ctx_) {
    	HashMap<String, Long> mapTraf = DeviceInfoUtil.getTrafficStats(ctx_);
		long incDown = mapTraf.get("dn");
		long incUp = mapTraf.get("up");
		// just in case we get a reverse value, do not update session traffic
		long consumedDown = incDown - beginDownTraffic;
		long consumedUp = incUp - beginUpTraffic;
		if (consumedDown < 0 || consumedUp < 0) {
			resetTrafficBaseline(ctx_);
    	} else {
			downTraffic += consumedDown;
			upTraffic += consumedUp;
    	}
		// After either branch the baseline equals the current reading, so the next call counts
		// only traffic that came after it.
		beginDownTraffic = incDown;
		beginUpTraffic = incUp;
	}

	@Override
	public final String toString() {
		return this.toJson(true).toString();
	}
}
