/*
 * Holds one scheduled notification: an id, the delay left in milliseconds, a header, a text and
 * the wall-clock time that delay is counted from. It reaches the service as a Parcelable inside an
 * intent and is kept in the save file as a JSON object, and both forms carry the same five fields.
 * The writes in writeToParcel must stay in the same order as the reads in the private constructor,
 * or fields would be read into the wrong members.
 */
package com.telvinix.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;

class MessageParcel implements Parcelable {
	int mId = 0;
	/**
	 * Delay left, counted from mTimeStamp; the service lowers it as time passes and shows the
	 * message once it is zero or below.
	 */
	long mMillis=0;
	String mHeader;
	String mText;
	/**
	 * Zero means not stamped yet; the service then sets it to the current time.
	 */
	long mTimeStamp = 0;
	
	MessageParcel(int id, long millis, String header, String text) {
		mId = id;
		mHeader = header;
		mText = text;
		mMillis = millis;
		// The delay starts counting at creation, when the game adds the message.
		mTimeStamp = System.currentTimeMillis();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeInt(mId);
		dest.writeLong(mMillis);
		dest.writeLong(mTimeStamp);
		dest.writeString(mHeader);
		dest.writeString(mText);
	}
	
	void writeJson(JsonWriter writer) throws IOException {
		writer.beginObject();
		writer.name("id").value(mId);
		writer.name("time").value(mMillis);
		writer.name("timestamp").value(mTimeStamp);
		writer.name("header").value(mHeader);
		writer.name("text").value(mText);
	    writer.endObject();
	}
	
	public static final Parcelable.Creator<MessageParcel> CREATOR = new Parcelable.Creator<MessageParcel>() {
        public MessageParcel createFromParcel(Parcel in) {
            return new MessageParcel(in);
        }

        public MessageParcel[] newArray(int size) {
            return new MessageParcel[size];
        }
    };
    
    private MessageParcel(Parcel p) {
    	mId = p.readInt();
    	mMillis = p.readLong();
    	mTimeStamp = p.readLong();
    	mHeader = p.readString();
    	mText = p.readString();
    }
    
    /**
     * Fields missing from the object keep their defaults (0 or null), while an unknown name
     * throws, so loadFromFile drops the whole list.
     */
    MessageParcel(JsonReader reader) throws Exception {
    	reader.beginObject();
    	while (reader.hasNext()) {
    		String name = reader.nextName();
    		if(name.equals("id")) {
    			mId = reader.nextInt();
    		} else 
    		if(name.equals("time")) {
    			mMillis = reader.nextLong();
    		} else 
    		if(name.equals("timestamp")) {
    			mTimeStamp = reader.nextLong();
    		} else 
    		if(name.equals("header")) {
    			mHeader = reader.nextString();
    		} else
    		if(name.equals("text")) {
    			mText = reader.nextString();
    		}
    		else
    			throw new Exception();
    	}
    	reader.endObject();
    }
}
