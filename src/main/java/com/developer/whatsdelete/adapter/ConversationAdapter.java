/*
 * Shows one conversation's messages in item_conversation_v1 rows with their formatted times,
 * highlighting selected rows and showing deleted messages in red. setConversations and
 * setSelectedIds replace the stored lists and redraw all rows. Each ViewHolder keeps a reference
 * to its adapter, so a tap on a row can read the current message at click time and copy it to the
 * clipboard.
 */
package com.developer.whatsdelete.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    public List<Conversation> conversations;
    /**
     * Holds message texts, not ids. A row counts as selected when its message string is in this
     * list, so two identical messages highlight together.
     */
    public List<String> selectedIds = new ArrayList<>();
    public String tag;
    public Gson gson = new Gson();


    public ConversationAdapter(String tag) {
            this.tag=tag;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ConversationAdapter adapter;

        public TextView conversationText;
        public TextView timeText;
        public RelativeLayout rootView;

        /**
         * The click listener sits on rl_parent, so tapping anywhere in that part of the row copies
         * the row's message.
         */
        public ViewHolder(@NonNull View itemView, ConversationAdapter adapter) {
            super(itemView);
            this.adapter=adapter;
            conversationText= itemView.findViewById(R.id.tv_conversation);
            timeText= itemView.findViewById(R.id.tv_time);
            rootView=itemView.findViewById(R.id.rootView);
            itemView.findViewById(R.id.rl_parent).setOnClickListener(v -> copyToClipboard(v));
        }

        public RelativeLayout getRootView() {
            return rootView;
        }

        public TextView getConversationText() {
            return conversationText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public final void copyToClipboard(View v) {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // getAdapterPosition returns NO_POSITION while the holder is detached or the adapter
            // data is being rebuilt; returning early avoids indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ClipData clip = ClipData.newPlainText("whatsdelete", adapter.conversations.get(position).getMessage());

                // If the clipboard service is missing, nothing is copied and no toast is shown.
                // The toast call casts the view's context to SuperActivity, so these rows must be
                // hosted in a SuperActivity.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    ((SuperActivity)v.getContext()).showToast(v.getContext().getResources().getString( com.application.appsrc.R.string.message_copied));
                }

        }


    }
    @NonNull
    @Override
    public ConversationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_v1,parent,false),this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String value=conversations.get(position).getMessage();
        String time= Constants.formatTime(conversations.get(position).getTime());
        // Every value is read again for this position and nothing is cached in the holder, so a
        // recycled holder is fully rewritten on each bind.
        boolean isDeleted=conversations.get(position).isDeleted();
        ColorDrawable selected=new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
        ColorDrawable defaultBackground=new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));

        // The background is set in both branches because holders are reused and would otherwise
        // keep the previous row's highlight.
        if(selectedIds.contains(value)){
            holder.getRootView().setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
        }else{
            holder.getRootView().setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
        }
        holder.getConversationText().setText(value);
        holder.getTimeText().setText(time);

        // Normal messages get black text with a grey time, while deleted ones turn both texts dark
        // red. Both branches set both colours for the same reuse reason.
        if(!isDeleted){
            holder.getConversationText().setTextColor(ContextCompat.getColor(holder.getConversationText().getContext(), android.R.color.black));
            holder.getTimeText().setTextColor(ContextCompat.getColor(holder.getConversationText().getContext(), android.R.color.darker_gray));
        }else{
            holder.getConversationText().setTextColor(ContextCompat.getColor(holder.getConversationText().getContext(), android.R.color.holo_red_dark));
            holder.getTimeText().setTextColor(ContextCompat.getColor(holder.getConversationText().getContext(), android.R.color.holo_red_dark));
        }

    }

    @Override
    public int getItemCount() {
        return conversations != null ? conversations.size() :  0 ;
    }

    public void setConversations(List<Conversation> conversations) {

        this.conversations = conversations;
        this.notifyDataSetChanged();
    }

    /**
     * There is no range check here, so an index outside the list throws, unlike
     * ChatRoomAdapter.getChat.
     */
    public Conversation getConversation(int pos){
        return conversations.get(pos);
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }


}
