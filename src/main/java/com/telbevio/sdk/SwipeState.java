package com.telbevio.sdk;

/**
 * State of swiping.
 */
enum SwipeState {
	/** Swipe is not started yet. */
	UNSET,
	/** Swiping from left to right. */
	GOING_RIGHT,
	/** Swiping from right to left. */
	GOING_LEFT,
	/** Swipe was finished successfully. */
	FINISHED,
	/** Swipe was broken (due to vertical move). */
	FAILED;
}
