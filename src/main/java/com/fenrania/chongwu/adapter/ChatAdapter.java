/*
 * Renders a chat message list in a ListView with six row layouts: text, image and file, each on a
 * sending and a receiving side. getItemViewType picks the layout from the message's style field
 * and from whether its content matches the "[img:...]" or "[file:...]" pattern, and getView
 * inflates or recycles the matching row, caching its child views in a ChatViewHolder. Text rows
 * show an avatar taken from the two head fields, so setPartnerHead has to run before the list
 * binds any text row.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.ChatRecord;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends ArrayAdapter<ChatRecord.Style> {

    /**
     * Avatar URLs for the two sides of the chat; they are set only by setPartnerHead and stay null
     * until it runs.
     */
    private String otherHead;
    private String userHead;
    private Context context;

    public ChatAdapter(Context context, List<ChatRecord.Style> messages, String oppositePhoto) {
        // Resource 0 is passed because getView inflates every row itself and never uses an
        // ArrayAdapter default layout.
        super(context, 0, messages);
        this.context = context;
    }

    public void setPartnerHead(String head) {
        // Must run before any text row is bound, since getView calls equals on both head fields
        // and that throws while they are null. The user's own avatar is read again from secure
        // storage under "user_head" on each call.
        userHead = SecurePrefsUtil.loadSecureValue(context, "user_head");
        otherHead = head;
    }

    @Override
    public int getItemViewType(int position) {
        // Style "1" gives 0, 2 or 4 (sent text, image, file) and style "2" gives 1, 3 or 5
        // (received text, image, file); any other style falls back to 0. The image test runs
        // first. A null style or content throws.
        ChatRecord.Style entity = getItem(position);
        if (entity.style.equals("1")) {
            if (isImageMessage(entity.content)) {
                return 2;
            } else if (isFileMessage(entity.content)) {
                return 4;
            }
            return 0;
        } else if (entity.style.equals("2")) {
            if (isImageMessage(entity.content)) {
                return 3;
            } else if (isFileMessage(entity.content)) {
                return 5;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 to 5), so the
        // ListView only hands getView a recycled row built from the same layout.
        return 6;
    }

    public boolean isImageMessage(String content) {
        // Matches content that starts with "[img:" and ends with "]" with at least one character
        // between, e.g. "[img:a.jpg]". The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^(\\[img:)(.+\\])$");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public boolean isFileMessage(String content) {
        // Same shape as the image test but with the "[file:" prefix, e.g. "[file:a|b|c|d]".
        Pattern pattern = Pattern.compile("^(\\[file:)(.+\\])$");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public String extractImageUrl(String content) {
        String result = "";
        if (content.length() > 6) {
            // Drops the 5-character "[img:" prefix and the closing bracket: "[img:a.jpg]" (length
            // 11) gives substring(5, 10) = "a.jpg". Anything isImageMessage accepts is at least 7
            // long, so it passes the length guard; shorter input returns an empty string.
            result = content.substring(5, content.length() - 1);
        }
        return result;
    }

    public String extractFileInfo(String content) {
        String result = "";
        if (content.length() > 7) {
            // "[file:" is 6 characters, so "[file:x]" (length 8, the shortest match) gives
            // substring(6, 7) = "x"; content of 7 characters or fewer returns an empty string.
            result = content.substring(6, content.length() - 1);
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row type decides both which layout is inflated and which holder fields are filled.
        int style = getItemViewType(position);

        switch (style) {
            case 0:
                //发送的文字
                ChatViewHolder holder1 = null;
                // A null convertView means no recycled row of this type exists, so the layout is
                // inflated and its views cached in a holder stored as the tag; otherwise the
                // cached holder is reused and findViewById is skipped.
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_chat_send, null);
                    holder1 = new ChatViewHolder();
                    holder1.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder1.contentView = (TextView) convertView.findViewById(R.id.content);
                    holder1.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg0 = getItem(position);
                // The time view is hidden on every row type.
                holder1.timeView.setVisibility(View.GONE);
                // An empty URL shows the default image; sent-text rows use the user's own avatar,
                // received-text rows the partner's.
                if (userHead.equals("")) {
                    holder1.headView.setImageResource(R.mipmap.ic_default);
                } else {
                    ImageLoader.loadHeadImage(context, userHead, holder1.headView);
                }
                holder1.contentView.setText(msg0.content);
                break;

            case 1:
                //接收的文字
                ChatViewHolder holder2 = null;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_chat_receive, null);
                    holder2 = new ChatViewHolder();
                    holder2.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder2.contentView = (TextView) convertView.findViewById(R.id.content);
                    holder2.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg1 = getItem(position);
                holder2.timeView.setVisibility(View.GONE);
                holder2.contentView.setText(msg1.content);
                if (otherHead.equals("")) {
                    holder2.headView.setImageResource(R.mipmap.ic_default);
                } else {
                    ImageLoader.loadHeadImage(context, otherHead, holder2.headView);
                }
                break;

            case 2:
                //发送的图片
                ChatViewHolder holder3 = null;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_char_send_pic, null);
                    holder3 = new ChatViewHolder();
                    holder3.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder3.picView = (ImageView) convertView.findViewById(R.id.content);
                    holder3.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg2 = getItem(position);
                holder3.timeView.setVisibility(View.GONE);
                String imageAddress = extractImageUrl(msg2.content);
                // The text between "[img:" and "]" is split at commas: "[img:a,b]" gives two
                // parts, "[img:a]" one.
                String[] sizes = imageAddress.split(",");
                if (sizes.length != 2) {
                    if (sizes.length == 1) {
                    }
                }
                break;

            case 3:
                //接收的图片
                ChatViewHolder holder4 = null;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_chat_receive_pic, null);
                    holder4 = new ChatViewHolder();
                    holder4.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder4.picView = (ImageView) convertView.findViewById(R.id.content);
                    holder4.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    convertView.setTag(holder4);
                } else {
                    holder4 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg3 = getItem(position);
                holder4.timeView.setVisibility(View.GONE);
                String imageAddress1 = extractImageUrl(msg3.content);
                String[] sizes1 = imageAddress1.split(",");
                if (sizes1.length != 2) {
                    if (sizes1.length == 1) {
                    }
                }
                break;


            case 4:
                //发送的文件
                ChatViewHolder holder5 = null;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_chat_send_file, null);
                    holder5 = new ChatViewHolder();
                    holder5.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder5.fileView = (TextView) convertView.findViewById(R.id.content);
                    holder5.fileNameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder5.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    convertView.setTag(holder5);
                } else {
                    holder5 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg4 = getItem(position);
                holder5.timeView.setVisibility(View.GONE);
                String fileInfo = extractFileInfo(msg4.content);
                // The file payload is split at "|", escaped because split takes a regex:
                // "[file:a|b|c|d]" gives four parts, with "a" shown as the name and "d" in the
                // content view. Any other part count skips these text updates.
                String[] fileMsg = fileInfo.split("\\|");
                if (fileMsg.length == 4) {
                    holder5.fileNameView.setText(fileMsg[0]);
                    holder5.fileView.setText(fileMsg[3]);
                    // Only sent-file rows get a click listener, and a new one is made on each
                    // bind.
                    holder5.fileView.setOnClickListener(new ChatFileClickListener(this));
                }
                break;


            case 5:
                //接收的文件
                ChatViewHolder holder6 = null;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_chat_receive_file, null);
                    holder6 = new ChatViewHolder();
                    holder6.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder6.fileView = (TextView) convertView.findViewById(R.id.content);
                    holder6.headView = (CircleImageView) convertView.findViewById(R.id.head);
                    holder6.fileNameView = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(holder6);
                } else {
                    holder6 = (ChatViewHolder) convertView.getTag();
                }
                ChatRecord.Style msg5 = getItem(position);
                holder6.timeView.setVisibility(View.GONE);
                String fileInfo0 = extractFileInfo(msg5.content);
                String[] fileMsg0 = fileInfo0.split("\\|");
                if (fileMsg0.length == 4) {
                    holder6.fileNameView.setText(fileMsg0[0]);
                    holder6.fileView.setText(fileMsg0[3]);
                }
                break;

            default:
                // getItemViewType only returns 0 to 5, so this branch is not reached.
                convertView = null;
                break;
        }
        return convertView;
    }

    /**
     * Caches one row's child views; each layout fills only the fields it has, e.g. text rows set
     * contentView and leave picView and the two file fields null.
     */
    class ChatViewHolder {
        TextView timeView;
        TextView contentView;
        CircleImageView headView;
        ImageView picView;
        TextView fileView;
        TextView fileNameView;

    }
}
