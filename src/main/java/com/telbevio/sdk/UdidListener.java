/*
 * Single-method callback fired once a device udid is available.
 */
package com.telbevio.sdk;

public interface  UdidListener {
    void onUdidReady();
}
