/*
 * Click handler that dismisses the edit-profile activity's photo choice dialog. The dialog must
 * already exist when the click arrives.
 */
package com.fenrania.chongwu.activity;

import android.view.View;

/**
 * 关闭照片选择对话框
 */
class DialogDismissClickListener implements View.OnClickListener {
     final XiuGaiZiLiaoActivity activity;

    DialogDismissClickListener(XiuGaiZiLiaoActivity xiuGaiZiLiaoActivity) {
        activity = xiuGaiZiLiaoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.photoChooseDialog.dismiss();
    }
};
