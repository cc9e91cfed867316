/*
 * Backs the horizontal MV list with three kinds of row: position 0 is none, the last position
 * starts MoreMVActivity, and the rows between show forms from the shared forms list. The row count
 * is forms.size() + 1, so with MvFragment's leading placeholder form, each MV row's position
 * equals its index in forms and the extra last row is more. selectedPosition and selectedHolder
 * track the highlight. A click on a new row moves it through selectHolder, which calls
 * notifyMvChosen to send the listener an EffectItem of type MV carrying the form's aspects and id.
 */
package com.aliyun.demo.mv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.editor.R;
import com.aliyun.quview.CircularImageView;
import com.aliyun.struct.form.IMVForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * MV Resource Setting
 */
public class MvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * setForms replaces this with the caller's list object itself, so later changes the caller
     * makes to that list show here.
     */
    List<IMVForm> forms = new ArrayList<>();
    private int selectedPosition = 0;//default none item select
    private MvViewHolder selectedHolder;
    /**
     * Package-visible so MoreMvClickListener can start an activity from it.
     */
    Context context;
    private EffectClickFilter listener;

    public MvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resources_item_view, parent, false);
        MvViewHolder holder = new MvViewHolder(view);
        holder.frame = (FrameLayout) view.findViewById(R.id.resource_image);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MvViewHolder viewHolder = (MvViewHolder) holder;
        String name = context.getString(R.string.none_effect);
        // For example, with three forms the count is 4, so position 0 is none, 1 and 2 are
        // effects, and 3 is more.
        int viewType = getItemViewType(position);
        // This is set first on every bind because holders are recycled: a holder that used to be
        // the more row gets the adapter back as its listener, and only the more branch below
        // replaces it.
        viewHolder.itemView.setOnClickListener(this);
        if (viewType == VIEW_TYPE_NONE) {
            Glide.with(context)
                    .load(R.mipmap.none)
                    .into(new MvItemTarget(this, viewHolder.image, viewHolder));
        } else if (viewType == VIEW_TYPE_MORE) {
            name = context.getString(R.string.more);
            Glide.with(context)
                    .load(R.mipmap.more)
                    .into(new MvBitmapTarget(this, viewHolder.image, viewHolder));
            // The more row opens the MV screen instead of selecting, so its clicks never reach
            // onClick.
            viewHolder.itemView.setOnClickListener(new MoreMvClickListener(this));
        } else {
            // Effect rows read forms at the same position, which relies on the form at index 0
            // standing in for the none row.
            IMVForm form = forms.get(position);
            name = form.getName();
            Glide.with(context)
                    .load(form.getIcon())
                    .into(new MvCoverTarget(this, viewHolder.image, viewHolder));
        }

        if (selectedPosition == position) {
            viewHolder.image.setSelected(true);
            selectedHolder = viewHolder;
        } else {
            viewHolder.image.setSelected(false);
        }
        viewHolder.nameText.setText(name);
        // The tag lets onClick get the holder back from the clicked view.
        viewHolder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // One row past the forms is added for more.
        return forms.size() + 1;
    }

    public void setListener(EffectClickFilter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            MvViewHolder holder = (MvViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            // Clicking the row that is already selected does nothing.
            if (selectedPosition != position) {
                selectHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_EFFECT;
        // Position 0 is checked first, so with an empty forms list the single row is none, not
        // more.
        if (position == 0) {
            viewType = VIEW_TYPE_NONE;
        } else if (position == getItemCount() - 1) {
            viewType = VIEW_TYPE_MORE;
        }
        return viewType;
    }

    public void setForms(List<IMVForm> forms) {
        if (forms != null) {
            // A null list is ignored and the previous one kept.
            this.forms = forms;
            notifyDataSetChanged();
        }
    }

    private final static int VIEW_TYPE_NONE = 0;

    private final static int VIEW_TYPE_EFFECT = 1;

    private final static int VIEW_TYPE_MORE = 2;

    /**
     * Moves the highlight from selectedHolder to holder and reports the choice. A null holder, or
     * the position that is already selected, leaves everything unchanged. selectedHolder must
     * already be set, either by binding the selected row or by an earlier call.
     */
    public void selectHolder(MvViewHolder holder, int position) {
        if (selectedPosition != position && holder != null) {
            selectedHolder.image.setSelected(false);
            holder.image.setSelected(true);
            selectedPosition = position;
            selectedHolder = holder;
            notifyMvChosen(position);
        }
    }

    /**
     * Reports forms at this position to the listener; both the EffectItem's position and the
     * argument carry the form's id, not the row index, so row 2 holding a form with id 7 reports
     * 7.
     */
    public void notifyMvChosen(int position) {
        EffectItem effectInfo = new EffectItem();
        effectInfo.type = EffectType.MV;
        effectInfo.aspects = forms.get(position).getAspectList();
        effectInfo.position = forms.get(position).getId();
        listener.accept(effectInfo, effectInfo.position);
    }

    /**
     * Takes a row index; MvFragment converts its stored id with indexOfId before calling this.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }



    public static class MvViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        CircularImageView image;
        TextView nameText;

        public MvViewHolder(View itemView) {
            super(itemView);
            image = (CircularImageView) itemView.findViewById(R.id.resource_image_view);
            nameText = (TextView) itemView.findViewById(R.id.resource_name);
        }
    }
}
