/*
 * Connects a SingleSelectGroup to a PanelManager: each new selected index is passed to showPanel
 * as an EffectType ordinal, so setManager must be called first.
 */
package com.aliyun.demo.panel;

public class SelectionHandler implements SingleSelectGroup.OnSelectionChangeListener {
    private PanelManager manager;
    public void setManager(PanelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSelectionChanged(SingleSelectGroup group, int selectedIndex) {
        manager.showPanel(selectedIndex);
    }
}
