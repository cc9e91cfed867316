/*
 * Callback with no arguments, run by SingleSelectGroup after each click has updated its selection.
 */
package com.aliyun.demo.panel;

public interface ItemClickListener {
    void onItemClick();
}
