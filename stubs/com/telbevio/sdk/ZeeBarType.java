// Stand-in for the rewards SDK's bar kinds (com.telbevio.sdk.ZeeBarType).
package com.telbevio.sdk;

public enum ZeeBarType {
    TOP, BOTTOM, LEVEL;
}
