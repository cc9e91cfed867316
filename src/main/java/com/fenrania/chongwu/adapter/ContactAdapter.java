/*
 * Binds a list of Conversation records into RecyclerView rows that show avatar, nickname, last
 * message and time. onCreateViewHolder and onBindViewHolder hand off to createHolder, which
 * inflates item_view_contact, and bindHolder, which fills the row. Each bind attaches a new
 * ContactClickListener that holds this adapter and the row position. On a tap it reads context and
 * contacts back from the adapter to open the chat screen. The list is kept by reference, so the
 * adapter reflects whatever the caller later puts into it once the rows are rebound.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.Conversation;

import java.util.List;

/**
 * Description 私聊记录列表适配器
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * Package-private so ContactClickListener can reach context and contacts when a row is tapped.
     */
    Context context;
    List<Conversation> contacts;

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CircleImageView avatar;
        TextView nickname;
        TextView lastMessage;
        TextView time;

        public ContactViewHolder(View view) {
            super(view);
            rootView = view;
            avatar = (CircleImageView) view.findViewById(R.id.civ_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            lastMessage = (TextView) view.findViewById(R.id.tv_last_msg);
            time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public ContactAdapter(Context context, List<Conversation> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public ContactViewHolder createHolder(ViewGroup parent, int viewType){
        // Passing attachToRoot false lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    public void bindHolder(final ContactViewHolder holder, final int position) {
        // The else branch matters because holders are recycled: without it, a row with an empty
        // photo would keep the previous row's avatar.
        if (ValidationUtil.isNotEmpty(contacts.get(position).photo)) {
            ImageLoader.load(context, contacts.get(position).photo, holder.avatar);
        } else{
            holder.avatar.setImageResource(R.mipmap.ic_default);
        }
        holder.nickname.setText(contacts.get(position).nickname);
        holder.lastMessage.setText(contacts.get(position).content);
        holder.time.setText(contacts.get(position).time);
        // The position is fixed at bind time, so after the list changes the rows must be rebound
        // for taps to open the matching conversation.
        holder.rootView.setOnClickListener(new ContactClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

}
