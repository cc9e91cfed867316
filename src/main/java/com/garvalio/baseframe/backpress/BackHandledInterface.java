package com.garvalio.baseframe.backpress;

/**
 * 宿主活动必须实现此接口
 **/
public interface BackHandledInterface {
    /**
     * 在主机活动中使用此方法来设置当前的选择
     *
     * @param selectedFragment
     */
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
