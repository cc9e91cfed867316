/*
 * Handles the confirm button of XiuGaiZiLiaoActivity's text-edit dialog, and reuses that
 * activity's shared params map for the update request.
 */
package com.fenrania.chongwu.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.garvalio.baseframe.util.SecurePrefsUtil;

/**
 * Positive button of the nickname or signature dialog. It updates the label, then sends
 * type=editType and value=input under requestUpdateCode.
 */
class EditDialogClickListener implements DialogInterface.OnClickListener {
    final XiuGaiZiLiaoActivity activity;
    final EditText inputText;
    final String editType;

    EditDialogClickListener(XiuGaiZiLiaoActivity activity, EditText inputText, String editType) {
        this.activity = activity;
        this.inputText = inputText;
        this.editType = editType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String context = inputText.getText().toString();
        // Empty input only shows a toast, so neither the label nor the server changes; as a
        // positive button, the dialog still closes.
        if (context.equals("")) {
            Toast.makeText(activity.getApplicationContext(), "内容不能为空！" + context, Toast.LENGTH_LONG).show();
        } else {
            // An editType other than name or signature updates no label, but it is still sent as
            // the type.
            if (editType.equals("name")) {
                activity.nicknameText.setText(context);
            } else if (editType.equals("signature")) {
                activity.signatureText.setText(context);
            }
            // params is shared with the gender flow, so it is cleared first to drop that flow's
            // uid, type and value before being refilled.
            activity.params.clear();
            activity.params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
            activity.params.put("type", editType);
            activity.params.put("value", context);
            activity.sendRequest(activity.requestUpdateCode, "https://api.service.example/api.php/user/updateInfo", activity.params);
        }
    }
}
