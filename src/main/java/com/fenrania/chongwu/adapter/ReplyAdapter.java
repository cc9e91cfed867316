/*
 * Binds a RecyclerView of replies, each showing the replier, the user replied to followed by a
 * full-width colon, and the reply text. When an OnReplyClickListener is set, binding attaches a
 * ReplyClickListener carrying the row position to the whole row.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.Reply;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private Context context;
    private List<Reply> replies;
    /**
     * Package-private so ReplyClickListener can call it when a row is tapped.
     */
    OnReplyClickListener listener;

    public ReplyAdapter(Context context, List<Reply> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_huifu_layout, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {

        // Both names come from the nickname field of uidInfo and toInfo.
        holder.nameView.setText(replies.get(position).uidInfo.nickname);
        holder.replyToView.setText(replies.get(position).toInfo.nickname + "：");
        holder.contentView.setText(replies.get(position).info);

        // Checked at bind time: rows bound before setOnReplyClickListener get no click handler
        // until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new ReplyClickListener(this, holder, position));
        }
    }


    @Override
    public int getItemCount() {
        return replies.size();
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    public interface OnReplyClickListener {
        void onReplyClick(View v, int position);
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView replyToView;
        public TextView contentView;

        public ReplyViewHolder(View rootView) {
            super(rootView);
            nameView = (TextView) rootView.findViewById(R.id.tv_name1);
            replyToView = (TextView) rootView.findViewById(R.id.tv_name2);
            contentView = (TextView) rootView.findViewById(R.id.tv_content);

        }
    }
}
