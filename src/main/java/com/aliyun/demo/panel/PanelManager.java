/*
 * Opens effect panels by type. showPanel turns an index into an EffectType, creates a new dialog
 * fragment, and hands it the shared EditState and the listeners held here. It then shows the
 * fragment on the EditorActivity fragment manager. The setters must be called before showPanel,
 * because their values are passed at show time. onActivityResult sends results for request codes
 * 1001, 1002 and 1003 to the most recently shown caption, MV or overlay panel, using the
 * selected_id extra. PAINT opens no panel and reports an EffectItem straight to the effect
 * listener.
 */
package com.aliyun.demo.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aliyun.demo.editor.EditorActivity;
import com.aliyun.demo.caption.CaptionFragment;
import com.aliyun.demo.filter.FilterFragment;
import com.aliyun.demo.effects.music.AudioMixPanel;
import com.aliyun.demo.mv.MvFragment;
import com.aliyun.demo.effects.overlay.OverlayPanel;

public class PanelManager {
    /**
     * Must be an EditorActivity, since showPanel casts it to reach the fragment manager.
     */
    private final Context context;
    private EditState editState;
    private OnEffectSelectedListener effectSelectListener;
    private OnDismissListener dismissListener;
    private OnPositionSelectedListener indexListener;

    public PanelManager(Context context) {
        this.context = context;
    }

    /**
     * Each field keeps the last panel created of its kind so onActivityResult can reach it; every
     * showPanel call replaces it with a new instance.
     */
    private FilterFragment filterPanel;
    private OverlayPanel overlayPanel;
    private CaptionFragment captionPanel;
    private MvFragment mvPanel;
    private AudioMixPanel audioMixPanel;

    public void showPanel(int panelId) {
        // fromIndex throws for an index outside the enum. FONT matches no case, so it does
        // nothing.
        switch (EffectType.fromIndex(panelId)) {
            case FILTER_EFFECT:
                filterPanel = FilterFragment.newInstance();
                filterPanel.setEditState(editState);
                filterPanel.setEffectSelectListener(effectSelectListener);
                filterPanel.setDismissListener(dismissListener);
                filterPanel.show(((EditorActivity) context).getSupportFragmentManager(), "filter");
                break;
            case MV:
                mvPanel = MvFragment.newInstance();
                mvPanel.setEditState(editState);
                mvPanel.setEffectSelectListener(effectSelectListener);
                mvPanel.setDismissListener(dismissListener);
                mvPanel.show(((EditorActivity) context).getSupportFragmentManager(), "imv");
                break;
            case OVERLAY:
                overlayPanel = OverlayPanel.newInstance();
                overlayPanel.setEditState(editState);
                overlayPanel.setDismissListener(dismissListener);
                overlayPanel.setEffectSelectListener(effectSelectListener);
                // Overlay and caption panels also get the position listener; the other panels do
                // not.
                overlayPanel.setListener(indexListener);
                overlayPanel.show(((EditorActivity) context).getSupportFragmentManager(), "overlay");
                break;
            case CAPTION:
                captionPanel = CaptionFragment.newInstance();
                captionPanel.setEditState(editState);
                captionPanel.setDismissListener(dismissListener);
                captionPanel.setEffectSelectListener(effectSelectListener);
                captionPanel.setListener(indexListener);
                captionPanel.show(((EditorActivity) context).getSupportFragmentManager(), "caption");
                break;
            case AUDIO_MIX:
                audioMixPanel = AudioMixPanel.newInstance();
                audioMixPanel.setDismissListener(dismissListener);
                audioMixPanel.setEditState(editState);
                audioMixPanel.setEffectSelectListener(effectSelectListener);
                audioMixPanel.show(((EditorActivity) context).getSupportFragmentManager(), "audioMix");
                break;

            case PAINT:
                // No panel is shown for PAINT. effectSelectListener has to be set before this
                // call, because it is called directly.
                EffectItem paint = new EffectItem();
                paint.type = EffectType.PAINT;
                effectSelectListener.onEffectSelected(paint);
                break;
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For caption, RESULT_OK loads the returned id (0 if the extra is absent), and
            // RESULT_CANCELED loads 0. Other result codes do nothing, unlike MV and overlay, which
            // react only to RESULT_OK.
            case 1001:
                if (captionPanel != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        captionPanel.loadEffects(data.getIntExtra("selected_id", 0));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        captionPanel.loadEffects(0);

                    }
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK && mvPanel != null) {
                    mvPanel.loadForms(data.getIntExtra("selected_id", 0));
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK && overlayPanel != null) {
                    overlayPanel.loadEffects(data.getIntExtra("selected_id", 0));
                }
                break;
        }

    }

    /**
     * The setters only store references, so panels already shown keep the values they were given.
     */
    public void setEditState(EditState editState) {
        this.editState = editState;
    }

    public void setEffectSelectListener(OnEffectSelectedListener effectSelectListener) {
        this.effectSelectListener = effectSelectListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public void setIndexListener(OnPositionSelectedListener indexListener) {
        this.indexListener = indexListener;
    }
}
