/*
 * Receives the effect item a panel chose; PanelManager also calls it directly with a PAINT item.
 */
package com.aliyun.demo.panel;

public interface OnEffectSelectedListener {
    void onEffectSelected(EffectItem effectItem);
}
