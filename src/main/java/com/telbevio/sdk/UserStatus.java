/*
 * A single user status constant, NON_LOGINED, declared with the value 0.
 */
package com.telbevio.sdk;

public enum UserStatus
{
	NON_LOGINED(0);

	UserStatus(int value)
	{
	}
}
