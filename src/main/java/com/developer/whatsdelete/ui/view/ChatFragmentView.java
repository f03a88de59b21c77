/*
 * View contract receiving the chat list that the fragment presenter loads and reverses.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.base.BaseView;

import java.util.List;

public interface ChatFragmentView extends BaseView {
    void showChats(List chats);
}
