/*
 * Four constants naming menu modes; their ordinals follow the declaration order.
 */
package com.telbevio.sdk;

public enum MenuMode
{
	LOGINED, FILTER, PERSONAL, NO_POINTS;
}
