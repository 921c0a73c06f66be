/*
 * Holds the placement and timing values of one editor filter and copies twelve of them between a
 * JSONObject and the object's public int fields, using keys identical to the field names. parse
 * fills a target Filter from JSON, and build_json writes the current object's fields back under
 * the same twelve keys. Width, Height and the child_filters map take part in neither direction.
 */
package com.media.editor.filter;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Filter implements Serializable {

     public int BoundBottom = 0;
	public int BoundLeft = 0;
	public int BoundRight = 0;
	public int BoundTop = 0;
	public int Duration = 0;
	public int FilterType = 0;
	public int FilterTypeVersion = 0;
	public int StartTime = 0;
	public int WndBoundBottom = 0;
	public int WndBoundLeft = 0;
	public int WndBoundRight = 0;
	public int WndBoundTop = 0;
	public int Width = 0;
	public int Height = 0;
	HashMap<String, ArrayList<Filter>> child_filters = null;
	enum enumEditorType { enumET_clip, enumET_text, enumET_mark, enumET_rmmark,  enumET_audio,
		enumET_picanim, enumET_trans, enumET_fade, enumET_textcontainer, enumET_chartlet,
		enumET_qrcode, enumET_richtext} ;
	
	/**
	 * Writes into the filter argument, not into this instance, and every key is required. At the
	 * first missing or non-integer key it logs and returns 0, and fields assigned before that key
	 * keep their new values. It returns 1 only when all twelve keys were read.
	 */
	public int parse(JSONObject jsonFilter, Filter filter) {
		    
			try {
			   filter.BoundBottom = jsonFilter.getInt("BoundBottom");
			   filter.BoundLeft = jsonFilter.getInt("BoundLeft");
			   filter.BoundRight = jsonFilter.getInt("BoundRight");
			   filter.BoundTop = jsonFilter.getInt("BoundTop");
			   filter.Duration = jsonFilter.getInt("Duration");
			   filter.FilterType = jsonFilter.getInt("FilterType");
			   filter.FilterTypeVersion = jsonFilter.getInt("FilterTypeVersion");
			   filter.StartTime = jsonFilter.getInt("StartTime");
			   filter.WndBoundBottom = jsonFilter.getInt("WndBoundBottom");
			   filter.WndBoundLeft = jsonFilter.getInt("WndBoundLeft");
			   filter.WndBoundRight = jsonFilter.getInt("WndBoundRight");
			   filter.WndBoundTop = jsonFilter.getInt("WndBoundTop");
			} catch (JSONException e) {
				Log.e("filter", "Json parsing error: " + e.getMessage());
				return 0;
			}
		return 1;
	}
	
	public int build_json(JSONObject jArray) {
		// A null target yields 0 without writing anything; otherwise the result is 1 even if a put
		// throws.
		if(jArray == null) {
		 	return 0;
		}
		try {
		   jArray.put("BoundBottom", BoundBottom);
		   jArray.put("BoundLeft", BoundLeft);
		   jArray.put("BoundRight", BoundRight);
		   jArray.put("BoundTop", BoundTop);
		   jArray.put("Duration", Duration);
		   jArray.put("FilterType", FilterType);
		   jArray.put("FilterTypeVersion", FilterTypeVersion);
		   jArray.put("StartTime", StartTime);
		   jArray.put("WndBoundBottom", WndBoundBottom);
		   jArray.put("WndBoundLeft", WndBoundLeft);
		   jArray.put("WndBoundRight", WndBoundRight);
		   jArray.put("WndBoundTop", WndBoundTop);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return 1;
	}
}
