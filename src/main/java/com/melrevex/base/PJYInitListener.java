package com.melrevex.base;

/**
 * PJYAdManager treats every result as success, whatever value is passed.
 */
public interface PJYInitListener {
    /** 初始化结果方法
     *
     * @param isSuccess    SDK是否初始化成功
     */
    public void initResult(boolean isSuccess);
}
