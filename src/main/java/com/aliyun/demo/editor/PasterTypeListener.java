/*
 * When an effect tab is selected, confirms the edit of every paster of the matching kind in the
 * paster container. Children are scanned from last to first, and their tags are read as paster UI
 * controllers. Tabs other than OVERLAY and CAPTION do nothing.
 */
package com.aliyun.demo.editor;

import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.panel.OnPositionSelectedListener;

class PasterTypeListener implements OnPositionSelectedListener {

    final EditorActivity activity;

    PasterTypeListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        EffectType type = EffectType.fromIndex(position);
        int count = activity.pasterContainer.getChildCount();
        switch (type) {
            case OVERLAY: {
                for (int i = count - 1; i >= 0; i--) {
                    PasterUIController pasterUI = (PasterUIController) activity.pasterContainer.
                            getChildAt(i).getTag();
                    // Untagged children are skipped here. Type 0 is the kind built as an image
                    // paster on restore.
                    if (pasterUI != null && pasterUI.controller.getPasterType() == 0) {
                        pasterUI.confirmEdit();
                    }
                }
                break;
            }
            case CAPTION: {
                for (int i = count - 1; i >= 0; i--) {
                    PasterUIController pasterUI = (PasterUIController) activity.pasterContainer.
                            getChildAt(i).getTag();
                    // Unlike the overlay case, the first untagged child met from the end stops the
                    // whole caption scan.
                    if (pasterUI == null) {
                        break;
                    }
                    if (pasterUI.controller.getPasterType() == 2 || pasterUI.controller.getPasterType() == 1) {
                        pasterUI.confirmEdit();
                    }
                }
                break;
            }
        }
    }
}
