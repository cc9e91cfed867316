/*
 * Callback given a clicked effect item and its adapter position; CategoryAdapter ignores the
 * returned boolean.
 */
package com.aliyun.demo.panel;

public interface EffectClickFilter {
    boolean accept(EffectItem item, int position);
}
