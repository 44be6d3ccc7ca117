/*
 * Builds, serializes and delivers one server call. Subclasses choose the endpoint, the response
 * class and which shared fields to send. prepareData fills in and validates the body, toJson wraps
 * it with optional metadata, and send or fail turns JSON into a response that dispatch passes on.
 * Callbacks added to the request run first, newest first, then the callbacks RequestManager keeps
 * for the request or, for a joint request, for each child request.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

	protected String endpoint;
	protected Class<? extends BaseResponse> responseClass;
    /**
     * sendKey, sendLocale and sendGroup are read only in prepareData, so changing them afterwards
     * leaves keys already added in the body.
     */
    protected boolean sendKey = true;
    protected boolean sendLocale = true;
    protected boolean sendGroup = false;
    /**
     * True makes send dispatch on the calling thread; false posts dispatch to the main looper.
     */
    protected boolean synchronous = false;
    protected RequestMetaData data = new RequestMetaData();
    /**
     * Zero means no specific error, and prepareData then fails with -259.
     */
    protected int errorCode = 0;
	private ArrayList<RequestCallback> listeners = new ArrayList<RequestCallback>();
	protected boolean sendMeta = true;
	/**
	 * Stays null until setMeta is called, and toJson then writes "meta":null.
	 */
	private RequestMetaData meta = null;

	public BaseRequest() {
		// configure runs before subclass field initializers and constructor bodies, so overrides
		// may set only fields declared here, and a subclass constructor can still overwrite what
		// they set.
		configure();
	}

	public String getEndpoint(){
		return endpoint;
	}
	
	public Class<? extends BaseResponse> getResponseClass() {
		return responseClass;
	}
	
	public JSONObject getData(){
		return data;
	}
	
	protected void configure() {

	}

	protected boolean validateEmail() {
        return validateEmail(-262);
    }

	protected boolean validateEmail(int errorNo) {
        // Whitespace-only counts as empty: "  " trims to length 0 and stores errorNo.
        String email = data.optString("e", "").trim();

        if (email.length() == 0) {
            errorCode = errorNo;
            return false;
        }

        return true;
    }

	public abstract boolean isValid();

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setMeta(RequestMetaData metaData) {
		this.meta = metaData;	
	}
	
	public boolean isSendMeta(){
		return sendMeta;
	}
	
	public int addListener(RequestCallback callback) {
        listeners.add(callback);
        // Returns the request's hash code, which is the same for every callback added and does not
        // identify this one.
        return hashCode();
    }

    public boolean isReady() {
        // Each call reruns prepareData, so a failing request dispatches its failure once per call.
        return prepareData(); 
    }

    /**
     * Adds the key, locale id and group, then validates; a failed check dispatches the error to
     * listeners right away.
     */
    public boolean prepareData() {
        if (sendKey) {
            String userId = ProfileManager.getInstance().getUserId();
            // Without a known user id the key is left out and the request does not fail.
            if (userId != null) {
                try {
                    data.put("_k", userId);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }

        int localeId = LocaleManager.getInstance().getCurrentLocaleId();
        // A locale id of zero is never sent.
        if (sendLocale && localeId != 0) {
            try {
                data.put("_l", localeId);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        if (sendGroup) {
            try {
                data.put("g",
                        SdkConfig.getInstance().getAppId());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        
        if (!isValid()) {
        	// Listeners learn of the failure through fail, synchronously, before false is
        	// returned.
        	fail(errorCode != 0 ? errorCode : -259);
            return false;        
        }
        
        return true;
        
    }

	public JSONObject buildError(int code) {
		JSONObject json = new JSONObject();
		try {
			JSONObject error = new JSONObject();
			error.put("_e", code);
			// Example: endpoint gob and code -259 give {"gob":{"_e":-259}}.
			json.put(endpoint, error);
		} catch (JSONException e) {
		}
		return json;
	}

	void dispatch(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onSuccess(baseResponse);
            }
        } else {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onFailure(baseResponse);
            }
        }

        final RequestManager manager = RequestManager.getInstance();
        if (this instanceof JointRequest) {
            for (BaseRequest request : ((JointRequest) this).requests) {
            	// A joint request needs a ResponseHolder here, which fail creates and send takes
            	// from responseClass; any other response type throws ClassCastException.
            	ResponseHolder holder = (ResponseHolder)baseResponse;
            	BaseResponse response = holder.createChildFor(request);
                notifyListeners(manager, request, response);
            }
        } else {
            notifyListeners(manager, this, baseResponse);
        }

	}

	private static void notifyListeners(final RequestManager manager, BaseRequest request, BaseResponse response) {
        for (RequestCallback listener : RequestManager.getCallbacks(request)) {
            if (response.isSuccess()) {
            	listener.onSuccess(response);
            } else {
            	listener.onFailure(response);
            }
        }
    }

	public void fail(int errorCode){
		JSONObject json = buildError(errorCode);

		BaseResponse response;
		if (this instanceof JointRequest) {
			response = new ResponseHolder();
		} else {
			response = new BaseResponse();
		}
		response.setKey(endpoint);
		response.parse(json);

		dispatch(response);
	}

	protected StringBuilder appendJson(StringBuilder sb){
		if (endpoint == null) {
			return sb;
		}

		if (sendMeta) {
			// The comma separates this entry from the meta entry that toJson wrote first, e.g.
			// {"meta":m,"gob":{"l":10}}.
			sb.append(",");
		}
		sb.append("\"" + endpoint + "\":");
		sb.append(data);
		return sb;
		
	}
	
	public String toJson(){
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if(sendMeta){
			sb.append("\"meta\":").append(meta);
		}
		
		appendJson(sb);
		
		sb.append("}");
		return sb.toString();

	}

	protected void send(JSONObject json) {

		try {

			BaseResponse response;
			// A null reply builds no response and notifies no one.
			if (json != null) {

				// newInstance needs an accessible no-argument constructor; its failures are logged
				// and rethrown as MessageException.
				response = responseClass.newInstance();
				response.setKey(endpoint);
				response.parse(json);

				if (this.synchronous) {
					dispatch(response);
				} else {
					// Posting a ResponseTask makes dispatch run later, on the main thread.
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(
							new ResponseTask(this, response));
				}


			} 

		} catch (InstantiationException exception) {
			Log.e("ZRRequest",
					"Невозможно создать объект ассоциированного класса ответа: "
							+ responseClass);

			throw new MessageException(
					"Невозможно обработать ответ от сервера: "
							+ exception.getMessage());
		} catch (IllegalAccessException exception) {
			Log.e("ZRRequest", "Неверный вызов конструктора: "
					+ exception.toString());
			throw new MessageException(
					"Невозможно обработать ответ от сервера: "
							+ exception.getMessage());
		}
	}

}
