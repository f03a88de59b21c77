/*
 * View contract for a conversation: its messages with display picture bytes, and a saved
 * screenshot file.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.base.BaseView;

import java.io.File;
import java.util.List;

public interface ConversationView extends BaseView {
    void showChat(List allChats, byte[] dp);

    void showScreenshot(File imageFile);
}
