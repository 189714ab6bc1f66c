/*
 * Called by PJYChannel.onStart after more than 10 seconds in the background.
 */
package com.melrevex.base;

public interface PJYChannelStartListener {
    void more_than_10_seconds_in_the_background();
}
