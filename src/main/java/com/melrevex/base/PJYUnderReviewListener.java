package com.melrevex.base;

/**
 * Callback getting the boolean that getUnderReviewState works out, sometimes on a background
 * thread.
 */
public interface PJYUnderReviewListener {
	void isUnderReview(boolean isUnderReview);
}
