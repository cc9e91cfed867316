/*
 * Shows a material's name and preview image in a support DialogFragment. newInstance stores the
 * values in the fragment's arguments, and onCreateView reads them back from there. Because of
 * this, a fragment the system recreates still shows the same material. Create it only through
 * newInstance, because onCreateView expects the arguments to be present.
 */
package com.aliyun.demo.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.editor.R;
import com.bumptech.glide.Glide;

/**
 * Material preview: name and preview image
 */
public class PreviewDialogFactory extends DialogFragment {

    public static PreviewDialogFactory newInstance(String previewUrl, String name, int id) {
        PreviewDialogFactory dialog = new PreviewDialogFactory();
        Bundle args = new Bundle();
        args.putString("preview_url", previewUrl);
        args.putString("name", name);
        args.putInt("id", id);
        // Arguments are used rather than constructor parameters because the framework recreates
        // fragments with the no-argument constructor and restores only this bundle.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_effect_preview, container, false);
        ((TextView) view.findViewById(R.id.tv_preview_name)).setText(getArguments().getString("name"));
        // Glide.with(this) ties the image request to this fragment's lifecycle, so the load stops
        // when the dialog goes away.
        Glide.with(this).load(getArguments().getString("preview_url")).into((ImageView) view.findViewById(R.id.iv_preview));
        return view;
    }
}
