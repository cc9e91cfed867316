/*
 * Plays an MV preview video in a frameless dialog that closes on an outside touch or on its close
 * button. newInstance places the video and thumbnail URLs in the fragment arguments. Every
 * onResume replaces the thumbnail, loads it with Glide and starts a fresh VideoPlayer whose view
 * sits under the thumbnail in the square container; onStop stops the current player.
 */
package com.aliyun.demo.mv;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.demo.editor.R;
import com.aliyun.quview.SquareFrameLayout;
import com.bumptech.glide.Glide;

public class PreviewDialogFragment extends DialogFragment {

    private ImageView thumbView;
    private SquareFrameLayout container;
    private VideoPlayer player;
    private Context context;
    private String videoUrl;
    private ImageView closeButton;


    /**
     * Arguments survive fragment re-creation, so loadVideo reads both URLs from them rather than
     * from fields.
     */
    public static PreviewDialogFragment newInstance(String videoUrl, String thumbUrl) {
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        args.putString("thumb_url", thumbUrl);
        PreviewDialogFragment fragment = new PreviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ResourcePreviewStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.imv_preview_dialog_layout, container);
        // The inflated view's context is kept for Glide and the player, which are created later in
        // onResume.
        context = layoutView.getContext();
        this.container = (SquareFrameLayout) layoutView.findViewById(R.id.imv_video_view);
        closeButton = (ImageView) layoutView.findViewById(R.id.iv_imv_close_btn);
        closeButton.setOnClickListener(new DismissClickListener(this));
        return layoutView;
    }

    private void loadVideo() {
        videoUrl = getArguments().getString("video_url");
        // The thumbnail of an earlier resume goes, so only one stays over the player.
        container.removeView(thumbView);
        thumbView = new ImageView(context);
        // thumbView is added after any player view, which goes in at index 0, so the thumbnail is
        // drawn above the video.
        container.addView(thumbView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(getArguments().getString("thumb_url"))
                .into(thumbView);
        attachPlayerView();
    }

    private VideoPlayer createPlayer(Context context, Uri uri) {
        // The current thumbView is handed to the player.
        return new VideoPlayer(context, null, uri, thumbView);
    }

    private void attachPlayerView() {
        // A player of an earlier resume is stopped before it is replaced.
        if (player != null) {
            player.stop();
        }
        player = createPlayer(context, Uri.parse(videoUrl));
        if (player != null) {
            // The previous player view is found by the id derived from the URL and removed before
            // the new one goes in.
            View v = container.findViewById(Math.abs(videoUrl.hashCode()));
            if (v != null) {
                container.removeView(v);
            }
            View playerView = player.getShowView();
            if (playerView != null) {
                // A view can have only one parent, so it is detached before being added here.
                ViewGroup vg = (ViewGroup) playerView.getParent();
                if (vg != null) {
                    vg.removeView(playerView);
                }
                // Index 0 places the video beneath the thumbnail.
                container.addView(playerView, 0);
                // The id lets the next attachPlayerView find and remove this view.
                playerView.setId(Math.abs(videoUrl.hashCode()));
            }

            player.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onResume starts a new player, so this one is stopped for good.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onResume() {
        // The dialog window is set to match its parent in both directions on every resume.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // loadVideo runs before super.onResume, so each resume rebuilds both the thumbnail and the
        // player.
        loadVideo();
        super.onResume();
    }
}
