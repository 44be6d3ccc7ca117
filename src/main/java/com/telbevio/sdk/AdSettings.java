/*
 * Getter and setter pairs for four boolean ad flags: show, before-show, prefetch and
 * skip-ad-count.
 */
package com.telbevio.sdk;

/**
 * Accessors for the stored ad flags.
 */
public interface AdSettings {

	public void setShowFlag(boolean showFlag);
	
	public void setBeforeShowFlag(boolean beforeShowFlag);
	
	public void setPrefetchFlag(boolean prefetchFlag);
	
	public void setSkipAdCountFlag(boolean skipAdCountFlag);
	
	public boolean isShowFlag();
	
	public boolean isBeforeShowFlag();
	
	public boolean isPrefetchFlag();
	
	public boolean isSkipAdCountFlag();

}
