/*
 * Callback that receives a single text result through onResult.
 */
package com.telbevio.sdk;

public interface CharSequenceCallback {
  public void onResult(CharSequence text);
}
