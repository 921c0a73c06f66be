/*
 * Keeps one process-wide list of recently seen message ids so duplicates can be filtered, capped
 * at 50 and mirrored as text to shared preferences. isDuplicate checks the list in memory and
 * records unseen ids through addId, which trims the oldest entry and saves the list. loadIds
 * restores the list from the saved text, so it must run first for ids seen in an earlier process
 * to count as duplicates.
 */
package com.qihoo.pushsdk.message;

import android.content.Context;

import com.qihoo.pushsdk.utils.AppContext;
import com.qihoo.pushsdk.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageIdCache{
    private ArrayList<Long> messageIds;
    // 缓存的消息 id 数量上限
    private static int maxSize = 50;

    private void saveIds(ArrayList<Long> lists){
        Context context = AppContext.getContext();
        if (context == null || lists == null){
            return;
        }
        // ArrayList.toString gives text such as "[1, 2, 3]", which loadIds parses back with
        // JSONArray.
        SharePreferenceUtils.getInstance(context).setMessagesId(lists.toString());
    }


    public MessageIdCache(){
        messageIds = new ArrayList<Long>(maxSize);
    }

    private static MessageIdCache sInstance = null;

    public static MessageIdCache getInstance(){
    	
        // Creates the single instance lazily; the second null check inside the lock stops two
        // threads that both passed the first check from each creating one.
        if (sInstance == null){
        	
    		synchronized (MessageIdCache.class) {
    			
    			if (sInstance == null)
    			{
    				sInstance = new MessageIdCache();
    			}
    			
    		}
        }
        return sInstance;
    }

    private void addId(Long id){
        // An id of 0 is never stored. A null id throws while being unboxed here, and isDuplicate
        // catches that.
        if( (id == 0) || (messageIds == null) ){
            return;
        }
        synchronized (this){
            messageIds.add(id);
        }
        // After an add the list can hold 51 entries; the first, oldest entry is removed so the
        // count goes back to 50.
        if(messageIds.size() == maxSize +1) {
            Iterator<Long> it = messageIds.iterator();
            messageIds.remove(it.next());
        }
        
        saveIds(messageIds);
    }

    public void loadIds()
    {
        Context context = AppContext.getContext();
        if (context == null || messageIds == null)
        {
            return;
        }


        String strMsgId = SharePreferenceUtils.getInstance(context).getMessagesId();
        // 将历史缓存记录恢复到内存中
        messageIds.clear();
        
        try
        {
        	JSONArray array = new JSONArray(strMsgId);
	        	
        	for (int i = 0 ; i < array.length(); i++)
        	{
        		// If an element is not a number, the loop stops and the entries read before it
        		// stay in the list.
        		Long id = array.getLong(i);
        		messageIds.add(id);
        	}
        }
        catch (JSONException e)
        {
        	// not a valid history data
        }
    }
    
    public boolean isDuplicate(Long id) {
        // contains compares by equals, so an equal Long value counts as a duplicate.
        if (messageIds.contains(id)) {
            return true;

        } else {
            try{
                // Even if recording fails, the caller is still told the id is not a duplicate.
                addId(id);
            }catch (Throwable e){
                return false;
            }
            return false;

        }

    }

}
