/*
 * Base dialog fragment for bottom panels. It uses a frameless style, sets its window animation
 * once the activity exists, and on each resume pins the window to the bottom and stretches it to
 * the display width. It holds the EditState and effect listener for panel code to read. Each
 * dismiss is forwarded to an OnDismissListener, and closeListener can be attached to any view that
 * should close the dialog.
 */
package com.aliyun.demo.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aliyun.demo.editor.R;

public class BottomDialogFragment extends DialogFragment {
    public EditState state;
    public OnEffectSelectedListener effectSelectListener;
    public ImageView dismissButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QUDemoBottomStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available here because the dialog has been created by this point in the
        // lifecycle.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.bottom_dialog_animation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        // The width comes from the activity's display metrics; on a display 1080 pixels wide, the
        // dialog is set to 1080.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        getDialog().getWindow().setAttributes(params);
    }



    private OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the fragment's own dismiss handling, and on every dismiss.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setEditState(EditState state) {
        this.state = state;
    }

    public void setEffectSelectListener(OnEffectSelectedListener effectSelectListener) {
        this.effectSelectListener = effectSelectListener;
    }


    /**
     * Created as a field initializer, so each fragment instance gets its own listener bound to
     * itself.
     */
    public View.OnClickListener closeListener = new DismissClickListener(this);
}
