/*
 * Callback through which each kind of ad reports that it has closed.
 */
package com.melrevex.base;

public interface PJYAdListener {
    /**
     * 广告关闭时调用
     */
    void onClose(boolean isFinish);
}
