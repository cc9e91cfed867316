/*
 * Rebuilds the editor's paster UI from the pasters the SDK restores, then clears any saved paint
 * canvas. Each paster whose content still exists is wrapped by type, restored, hidden and
 * confirmed. Positions are refreshed later in a posted task.
 */
package com.aliyun.demo.editor;

import android.view.View;

import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.OnPasterRestored;

import java.util.ArrayList;
import java.util.List;

class PasterRestoreListener implements OnPasterRestored {

    final EditorActivity activity;

    PasterRestoreListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasterRestored(List<AliyunPasterController> pasterList) {
        List<PasterUIController> cacheRestoreList = new ArrayList<>();
        for (AliyunPasterController aliyunPasterController : pasterList) {
            if (aliyunPasterController.isPasterExists()) {
                // Types 0, 1 and 2 go to the image, caption and subtitle builders. Each result
                // becomes currentPaster, so after the loop it holds the last restored paster.
                if (aliyunPasterController.getPasterType() == 0) {
                    activity.currentPaster = activity.addImagePaster(aliyunPasterController);
                } else if (aliyunPasterController.getPasterType() == 1) {
                    activity.currentPaster = activity.addCaptionPaster(aliyunPasterController, true);
                } else if (aliyunPasterController.getPasterType() == 2) {
                    activity.currentPaster = activity.addSubtitlePaster(aliyunPasterController);
                }
                activity.currentPaster.restore();
                // INVISIBLE rather than GONE keeps the view measured and laid out while it is
                // hidden.
                activity.currentPaster.getPasterView().setVisibility(View.INVISIBLE);
                cacheRestoreList.add(activity.currentPaster);
                activity.currentPaster.confirmRestore();
            }
        }
        // 延迟，等待view 绘制完成后，刷新贴纸位置。
        activity.pasterContainer.post(new PasterRefreshRunnable(this, cacheRestoreList));
        // canvasController is replaced on every restore with one sized to the preview. If it has a
        // saved canvas path, that canvas is removed and the paint canvas is reset.
        if ((activity.canvasController = activity.
                editor.obtainCanvasController(activity, activity.previewView.getWidth(), activity.previewView.getHeight())).hasCanvasPath()) {
            activity.canvasController.removeCanvas();
            activity.canvasController.resetPaintCanvas();
        }
    }
}
