/*
 * Shows each Reply as one TextView line styled with HTML, using the item_pinglun_list layout. The
 * holder finds its text view once per inflated row, and each bind only replaces the text.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.Reply;

import java.util.List;

/**
 * One line per reply: "sender 回复 receiver：text". Names are black and the connecting word is pink.
 */
public class ReplyLineAdapter extends RecyclerView.Adapter<ReplyLineAdapter.CommentViewHolder> {
    private Context context;
    private List<Reply> comments;

    public ReplyLineAdapter(Context context, List<Reply> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so it takes parent's layout
        // params and RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pinglun_list, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Names come from the nickname field of uidInfo and toInfo. info is appended as-is, so
        // markup inside it is also interpreted by Html.fromHtml.
        String content =
                "<font color='#000000'>" + comments.get(position).uidInfo.nickname +
                        "</font><font color='#fd4f70'>" + " 回复 " +
                        "</font><font color='#000000'>" + comments.get(position).toInfo.nickname +
                        "：</font>" + comments.get(position).info;
        // Html.fromHtml turns the font tags into spans, so all the colours fit in one TextView.
        // uidInfo and toInfo must be non-null.
        holder.contentView.setText(Html.fromHtml(content));

    }


    @Override
    public int getItemCount() {
        // comments must be non-null.
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public CommentViewHolder(View rootView) {
            super(rootView);
            // tv_context must exist in item_pinglun_list, or contentView stays null and binding
            // throws.
            contentView = (TextView) rootView.findViewById(R.id.tv_context);
        }
    }
}
