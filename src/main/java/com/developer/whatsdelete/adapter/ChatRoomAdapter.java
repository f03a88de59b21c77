/*
 * Binds a list of Chat rows into chat_item views, showing the name, the last message, a formatted
 * time, and either a decoded profile picture or a default icon. The hosting screen supplies rows
 * through setChats and the selection through setSelectedIds. Both replace the stored list
 * reference and redraw every row with notifyDataSetChanged. refresh redraws after the caller has
 * changed either list in place, because the adapter holds the caller's lists rather than copies of
 * them.
 */
package com.developer.whatsdelete.adapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chat list. A row is marked selected when its chat's getName value is in
 * selectedIds, so chats sharing that value select together.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomHolder> {

    /**
     * Stays null until setChats is called; getItemCount reports zero in that state, so no row is
     * bound.
     */
    public List<Chat> chats;
    public List<String> selectedIds = new ArrayList<>();

    public static class ChatRoomHolder extends RecyclerView.ViewHolder{

        public RelativeLayout parentLayout;
        public TextView userNameText;
        public TextView lastMessageText;
        public TextView timeText;
        public ImageView userIcon;



        /**
         * Each child view is looked up once per holder, so every later bind reuses these
         * references instead of searching the layout again.
         */
        public ChatRoomHolder(@NonNull View v) {
            super(v);
            parentLayout=v.findViewById(R.id.parent);
            timeText=v.findViewById(R.id.tvMessageTime);
            lastMessageText=v.findViewById(R.id.tvLastMessage);
            userNameText=v.findViewById(R.id.tvUserName);
            userIcon=v.findViewById(R.id.ivUserIcon);

        }
    }

    @Override
    public ChatRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ChatRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item,parent,false));
    }



    @Override
    public void onBindViewHolder(@NonNull ChatRoomHolder holder, int position) {
        ColorDrawable selected=new ColorDrawable(ContextCompat.getColor(holder.parentLayout.getContext(),R.color.wd_foreground_chat_select));
        ColorDrawable defaultBackground=new ColorDrawable(ContextCompat.getColor(holder.parentLayout.getContext(),android.R.color.transparent));

        // Selection is matched on getName, the same key the caller must put into
        // selectedIds.
        if(selectedIds.contains(chats.get(position).getName())){
            holder.userIcon.setImageResource(R.drawable.user_icon_selected);
            holder.parentLayout.setBackgroundColor(
                    ContextCompat.getColor(holder.parentLayout.getContext(), R.color.wd_foreground_chat_select)
            );
        }else{
            holder.userIcon.setImageResource(R.drawable.user_icon);
            holder.parentLayout.setBackgroundColor(ContextCompat.getColor(holder.parentLayout.getContext(), android.R.color.transparent));
        }

        // dp holds encoded image bytes, and the whole array from offset 0 is decoded. When there
        // is no picture the default icon is set, so a recycled row does not keep the previous
        // chat's bitmap.
        if(chats.get(position).getDp()!=null){
            holder.userIcon.setImageBitmap(BitmapFactory.decodeByteArray(chats.get(position).getDp(), 0, chats.get(position).getDp().length));
        }else {
            holder.userIcon.setImageResource(R.drawable.user_icon);
        }
        holder.userNameText.setText(chats.get(position).getName());
        holder.lastMessageText.setText(chats.get(position).getLastMessage());
        // The time goes through Constants.formatTime, the same formatter that the conversation
        // rows use.
        holder.timeText.setText(Constants.formatTime(chats.get(position).getTime()));
    }

    public void setChats(List<Chat> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    /**
     * Any position at or past the end, for example 5 in a list of 5, returns a new empty Chat
     * instead of throwing.
     */
    public Chat getChat(int position){
        return chats.size()>position ? chats.get(position) : new Chat();
    }

    @Override
    public int getItemCount() {
        return chats != null ? chats.size() : 0;
    }


    public List<Chat> getChats() {
        return chats;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so anything the caller adds later shows only after refresh or
     * another set call.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }





}
