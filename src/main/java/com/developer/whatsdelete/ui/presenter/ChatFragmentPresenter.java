/*
 * Loads the chat rooms from the repository and shows them in the fragment's view in reversed
 * order. start triggers the query, which runs on an I/O thread; each result is switched to the
 * main thread, reversed in place there and passed to showChats. Every subscription is kept in a
 * shared CompositeDisposable.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.view.ChatFragmentView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ChatFragmentPresenter extends BasePresenter<ChatFragmentView> {

    /**
     * Collects the subscription handles so they can be disposed together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public ChatFragmentPresenter(ChatFragmentView view, Context context) {
        super(view, context);
    }


    /**
     * Entry point for the view; each call starts a new, independent subscription.
     */
    public void start() {
        loadChats();
    }

    private void loadChats() {
        Repository.getInstance(context).observeAllChatRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::reverseChats)
                .subscribe(new Observer<List<Chat>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Chat> chats) {
                        view.showChats(chats);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reverses the emitted list in place and returns the same instance, so the repository's list
     * is changed too; for example [A, B, C] becomes [C, B, A].
     */
    private List<Chat> reverseChats(List<Chat> chats) {
        Collections.reverse(chats);
        return chats;
    }


}
