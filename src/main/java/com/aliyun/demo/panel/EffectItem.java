/*
 * Mutable data holder for one effect entry. Only name goes through accessors, and its field is
 * package-private, so other packages must use getName and setName.
 */
package com.aliyun.demo.panel;

import com.aliyun.struct.form.AspectForm;

import java.util.List;

public class EffectItem {
    public boolean selected;
    public String label;
    public int sortOrder;
    public EffectType type;
    public boolean checked;
    public boolean visible;
    public int position;
    public List<AspectForm> aspects;
    public int mixWeight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

}
