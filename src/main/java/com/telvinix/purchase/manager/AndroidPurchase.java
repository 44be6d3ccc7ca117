/*
 * Abstract base for one billing backend: subclasses make the store calls, and this class holds the
 * activity, post callback and debug and validation flags, and hands every outcome to
 * PurchaseManager. A backend calls register with a billing name, and a same-named class in an
 * overrided subpackage, if found, registers in its place. The public init sets sActivity before
 * the subclass init runs, so findParameter can use it there.
 */
package com.telvinix.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.PostCallback;
import com.telvinix.Utils;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class AndroidPurchase {

	public enum PurchaseError {
		PurchaseErrorUnknown(0), 
		PurchaseErrorNetwork(1), 
		PurchaseErrorUnknownPurchase(2), 
		PurchaseErrorAccessDenied(3), 
		PurchaseErrorPaymentCancelled(4), 
		PurchaseErrorRestoreCancelled(5), 
		PurchaseErrorPurchase(6), 
		PurchaseErrorRestore(7), 
		PurchaseErrorNoAnyTransRestored(8),
		PurchaseErrorValidation(9);
		
		private final int value;
		PurchaseError(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	/**
	 * These negative codes sit outside the 0 to 9 range of PurchaseError, so they can't clash with
	 * an enum value.
	 */
	protected final static int DEFAULT_ERROR_CODE = -1;
	protected final static int CANCEL_ERROR_CODE = -2;
	
	protected Activity sActivity;
	protected PostCallback sPostCallback = null;
	protected boolean sIsDebug = false;
	protected boolean sIsValidationEnabled = false;
	
	public abstract void resume();
	public abstract void pause();
	public abstract void dispose();
	public abstract void handleActivityResult(int request, int response, Intent data);
	public abstract void unlock(Map<String, String> parameters);
	public void queryPurchaseInfo(String productId) {}
	public void restore(Map<String, String> parameters) {}
	public abstract void purchaseCurrency(Map<String, String> parameters);
	public abstract boolean isPurchased(String productId);
	public abstract void consume(String productId);
	
	public void init(Activity activity, PostCallback postCallback, Map<String, String> parameters) {
		
		sActivity = activity;
		sPostCallback = postCallback;	
		init(parameters);
	}
	
	protected abstract void init(Map<String, String> parameters);
	
	public void toggleDebugPurchase(boolean isDebug) {
		sIsDebug = isDebug;
	}
	
	/**
	 * Validation turns on only if debug is off when this runs, and a later
	 * toggleDebugPurchase(true) leaves the flag as it is, so the debug flag must be set first.
	 */
	public void enableValidation() {
		sIsValidationEnabled = sIsDebug ? false : true;
	}
	
	/**
	 * If an override registered, this instance is not added; with no override, a subclass that
	 * returns true from isOverrideNecessary throws instead of registering itself.
	 */
	protected void register(String billingName) {
		
		if(!registerOverrideImplementation(billingName)) {
			if(isOverrideNecessary()) {
				throw new IllegalStateException("Necessary billing override not found!");
			} else {
				PurchaseManager.addPurchaseInstance(billingName, this);
			}
		}
	}
	
	protected void onSuccessfull(String productId,  Map<String, String> additionalInfo) {
		
		PurchaseManager.onSuccessfull(productId, additionalInfo);
	}
	
	protected void onFail(String productId, int error, Map<String, String> additionalInfo) {
		
		PurchaseManager.onFail(productId, error, additionalInfo);
	}
	
	protected void onAlreadyPurchased(String productId, Map<String, String> additionalInfo) {
		
		PurchaseManager.onAlreadyPurchased(productId, additionalInfo);
	}
	
	protected void responseProductInfo(String productId, Map<String, String> purchaseInfo) {
		
		PurchaseManager.responseProductInfo(productId, purchaseInfo);
	}
	
	/**
	 * A null or empty map value falls back to the string resource of the same name, and a null or
	 * empty resource throws; for example, {key=""} with no resource named key ends in
	 * IllegalStateException.
	 */
	protected String findParameter(Map<String, String> parameters, String parameterName) {
		
		String result = parameters.get(parameterName);
		
		if(result == null || result.length() == 0) {
			result = Utils.getStringResource(sActivity, parameterName);
		}
		
		if(result == null || result.length() == 0) {
			throw new IllegalStateException("Coudn't find proper purchase parameter. Parameter name: " + parameterName);
		}
		
		return result;
	}
	
	protected boolean isOverrideNecessary() {
		
		return false;
	}
	
	/**
	 * A backend com.a.Foo is looked up as com.a.overrided.Foo, whose static getInstance supplies
	 * the object. register(String) is then taken from that class or the nearest superclass that
	 * declares it. Any failure, including an exception from an invoked method, returns false so
	 * the caller falls back to the default.
	 */
	protected boolean registerOverrideImplementation(String billingName) {
		
		String purchaseInstance = null;
		String registerMethod = null;
		String overrideClassName = null;
		StringBuilder sb = new StringBuilder(100);
		
		sb.append(this.getClass().getPackage().getName()).append(".overrided.").append(this.getClass().getSimpleName());
		overrideClassName = sb.toString();
		
		try {
			Class<?> clazz = null;
			Method method = null;
			AndroidPurchase purchaseOverride = null;
			
			purchaseInstance = "getInstance";
			registerMethod = "register";
					
			clazz = Class.forName(overrideClassName);
			method = clazz.getDeclaredMethod(purchaseInstance);
			purchaseOverride = (AndroidPurchase) method.invoke(null);
			
			// Look up "register" starting from the override class and walking up its hierarchy
			while(true) {
				try {
					method = clazz.getDeclaredMethod(registerMethod, String.class);
					method.invoke(purchaseOverride, billingName);
					
					break;
				} catch(NoSuchMethodException e) {
					clazz = clazz.getSuperclass();
					
					// Reaching Object means no class in the chain declares register(String).
					if(clazz.equals(Object.class)) {
						return false;
					}
				}
			}
			
		} catch(Exception ex) {
			// No implementation so go by default
			return false;
		}
		
		return true;
	}
}
