/*
 * Forwards purchase, ad, login and cloud-save calls by reflection to a class named
 * <package>.overrided.<simple class name> when it can be loaded. The constructor collects that
 * class's declared methods whose names are in a fixed list and obtains a delegate from its static
 * getInstance. Most public methods then pass their arguments to callOverrideMethod, which invokes
 * the matching method on the delegate. When the class, the method or the delegate is missing, or
 * the call throws, a forwarded call does nothing and returns null.
 */
package com.telvinix.purchase.wizq;

import android.content.Intent;
import android.view.View;

import com.telvinix.purchase.manager.AndroidPurchase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizQPurchase extends AndroidPurchase {
	/**
	 * Maps method name to Method, holding only names from the constructor's list that the delegate
	 * class declares; with several overloads of one name, the last one returned by
	 * getDeclaredMethods is kept.
	 */
	private static Map<String, Method> sMethodsMap = null;
	/**
	 * Target the reflected methods are invoked on; null whenever lookup or getInstance fails.
	 */
	private static AndroidPurchase sOverridedInstance = null;
	
	// Created after the static fields above so the constructor's assignments are kept
	public final static WizQPurchase instance = new WizQPurchase();
	
	public static interface WizQCallback {
		public void onFail();
		public void onComplete(); 
	}
	
	/**
	 * Each construction rebuilds both static fields, so any later instance replaces the map and
	 * delegate used by the static methods.
	 */
	public WizQPurchase() {
		List<String> methodNames = new ArrayList<String>();
		
		methodNames.add("getInstance");
		methodNames.add("onStop");
		methodNames.add("onRestart");
		methodNames.add("setView");
		methodNames.add("showAd");
		methodNames.add("hideAd");
		methodNames.add("login");
		methodNames.add("loginCallback");
		methodNames.add("logout");
		methodNames.add("cloudSave");
		methodNames.add("cloudLoad");
		methodNames.add("openInformation");
		methodNames.add("openEnquiry");
		methodNames.add("unlock");
		methodNames.add("purchaseCurrency");
		methodNames.add("isPurchased");
		methodNames.add("consume");
		methodNames.add("resume");
		methodNames.add("pause");
		methodNames.add("dispose");
		methodNames.add("handleActivityResult");
		
		sMethodsMap = getOverrideMethodsMap(methodNames);
		
		try {
			// getInstance is invoked with a null receiver, so it must be static; a missing map
			// entry throws NullPointerException, which is caught like any other failure.
			sOverridedInstance = (AndroidPurchase)sMethodsMap.get("getInstance").invoke(null);
			
		} catch (Exception e) {
			sOverridedInstance = null;
		}
	}
	
	// Looks up the methods of <package>.overrided.<SimpleName> by name
	private Map<String, Method> getOverrideMethodsMap(List<String> methodNames) {
		Map<String, Method> result = new HashMap<String, Method>(methodNames.size());
		
		StringBuilder className = new StringBuilder(100);
		
		// Example: for a WizQPurchase instance the name looked up is
		// com.telvinix.purchase.wizq.overrided.WizQPurchase.
		className.append(this.getClass().getPackage().getName()).append(".overrided.").append(this.getClass().getSimpleName());
	
		// Any failure, such as the class not being found, is swallowed and yields an empty map.
		try {
			Class<?> c = Class.forName(className.toString());
			
			Method[] methods  = c.getDeclaredMethods();
			
			for(Method m : methods) {
				if(methodNames.contains(m.getName())) {
					result.put(m.getName(), m);
				}
			}
			
		} catch(Exception e) {
			
		}
	
		
		return result;
	}
	
	@Override
	protected boolean isOverrideNecessary() {
		return false;
	}
	
	public void unlock(final Map<String, String> parameters) {
		callOverrideMethod("unlock", new Object[] {parameters});
	}

	public void purchaseCurrency(final Map<String, String> parameters) {
		callOverrideMethod("purchaseCurrency", new Object[] {parameters});
	}

	public boolean isPurchased(String sku) {
		// A null or non-Boolean result, including one from a failed call, reads as not purchased.
		return Boolean.TRUE.equals(callOverrideMethod("isPurchased", new Object[] {sku}));
	}

	public void consume(String sku) {
		callOverrideMethod("consume", new Object[] {sku});
	}

	public void resume() {
		callOverrideMethod("resume", new Object[] {});
	}

	public void pause() {
		callOverrideMethod("pause", new Object[] {});
	}

	public void dispose() {
		callOverrideMethod("dispose", new Object[] {});
	}

	/**
	 * Not forwarded, although handleActivityResult is in the lookup list.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	protected void init(Map<String, String> parameters) {
	}
	
	private static Object callOverrideMethod(String methodName, Object[] arg) {
		Object result = null;
		
		if(sOverridedInstance != null) {
			try {
				// Arguments are passed positionally, so setView's int and boolean are boxed here
				// and unboxed by reflection. An unknown name gives a null Method, and the
				// resulting exception is caught and null returned.
				result = sMethodsMap.get(methodName).invoke(sOverridedInstance, arg);
			} catch(Exception e) {
				
			}
		}
		
		return result;
	}
	
	public void onStop() {
		callOverrideMethod("onStop", new Object[] {});
	}

	public void onRestart() {
		callOverrideMethod("onRestart", new Object[] {});
	}
	
	public void setView(View view, int gravity, boolean useSmall) {
		callOverrideMethod("setView", new Object[] {view, gravity, useSmall});
	}
	
	/**
	 * The static forwarders rely on the delegate set up when the eager instance is created during
	 * class loading.
	 */
	public static void showAd() {
		callOverrideMethod("showAd", new Object[] {});
	}
	
	public static void hideAd() {
		callOverrideMethod("hideAd", new Object[] {});
	}
	
	public static void login() {
		callOverrideMethod("login", new Object[] {});
	}
	
	public static void loginCallback(WizQCallback callback) {
		callOverrideMethod("loginCallback", new Object[] {callback});
	}
	
	public static void logout() {
		callOverrideMethod("logout", new Object[] {});
	}
	
	public static void cloudSave() {
		callOverrideMethod("cloudSave", new Object[] {});
	}
	
	public static void cloudLoad() {
		callOverrideMethod("cloudLoad", new Object[] {});
	}
	
	public static void openEnquiry() {
		callOverrideMethod("openEnquiry", new Object[] {});
	}
	
	public static void openInformation() {
		callOverrideMethod("openInformation", new Object[] {});
	}
}
