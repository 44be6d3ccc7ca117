/*
 * Callback that receives one string result through onResult.
 */
package com.telbevio.sdk;

public interface StringCallback {
  public void onResult(String result);
}
