/*
 * Reads and writes a UDID record, sets the UDID and returns the social update time.
 */
package com.telbevio.sdk;

public interface TableWriter {
	public UdidRecord getUdidRecord();
	public void setUdidRecord(UdidRecord record);
	public void setUdid(String udid);
	public long getSocialUpdateTime();
}
