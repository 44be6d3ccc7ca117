/*
 * Represents one analytics event: a name, timestamp, session ID and string parameter map,
 * serialisable and identified by an MD5 hash. The hash is either set from storage or computed on
 * demand from toString. Deduplication and deletion in the event database key on that hash.
 */
package com.welberex.statistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Event implements Serializable{
	private static final long serialVersionUID = -4203147168010325416L;
	
	private String				name		= "";
	private long				timeStamp	= 0;
	private Map <String, String> params 	= new HashMap <String, String>();
	private String				sessionID	= "";
	/**
	 * Empty means not yet set; getMd5Hash then derives the hash.
	 */
	private String				md5hash		= "";
	
	/**
	 * Event constructor
	 */
	public Event(String eventName, long timeStamp, String sessionID, Map <String, String> params){
		this.name = eventName;
		this.timeStamp = timeStamp;
		this.sessionID = sessionID;
		
		if(params != null){
			// The caller's map is stored directly, so later changes to it change this event and
			// its hash.
			this.params = params;	
		}
	}
	
	public String getName(){
		return name;
	}
	
	public Map <String, String> getParams(){
		if(params == null){
			params = new HashMap<String, String>();
		}
		return params;
	}
	
	public long getTimeStamp(){
		return timeStamp;
	}
	
	@Override
	public String toString() {
		return getName() + ", " + getTimeStamp() + ", " + getSessionID() + ", " + getParams().toString();
	}
	
	public String getSessionID(){
		return sessionID;
	}
	
	public String getMd5Hash(){
		// Not cached: until setMd5Hash stores a value, each call hashes the current text, such as
		// "START_SESSION, 1000, abc, {k=v}".
		return md5hash.isEmpty() ? TextUtils.getMD5(toString()) : md5hash;
	}
	
	public void setMd5Hash(String md5){
		md5hash = md5;
	}
}
