/*
 * Binds a ChatActivityView to the base presenter with no behaviour of its own beyond forwarding
 * view and context.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.ui.view.ChatActivityView;

public class ChatActivityPresenter extends BasePresenter<ChatActivityView> {

    public ChatActivityPresenter(ChatActivityView view, Context context) {
        super(view, context);
    }
}
