/*
 * Shows one conversation and captures screenshots of it. loadChatById looks up a chat by name on
 * an I/O thread and hands its messages and display picture to the view on the main thread.
 * takeScreenshot renders the current window to a JPEG in the screenshot folder and passes the file
 * to the view. The context must be an Activity for screenshots, since it is cast to reach the
 * window.
 */
package com.developer.whatsdelete.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.view.ConversationView;
import com.developer.whatsdelete.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class ConversationPresenter extends BasePresenter<ConversationView> {

    /**
     * Holds only the latest chat subscription; a second load overwrites the reference.
     */
    private Disposable disposable;

    public ConversationPresenter(ConversationView view, Context context) {
        super(view, context);
    }


    /**
     * The id is passed on as the name used by the repository lookup.
     */
    public void loadChatById(String chatId) {
        fetchChat(context, chatId);
    }

    private void fetchChat(Context context, String name) {

        Repository.getInstance(context).observeChatByName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Chat>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Chat chat) {
                        view.showChat(chat.getAllChats(), chat.getDp());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void takeScreenshot() {
        try {

            File savePic = new File(Constants.getScreenshotFolder());
            if (!savePic.exists()) {
                savePic.mkdirs();
            }
            // The name is the current time in milliseconds plus ".jpg", so two captures in the
            // same millisecond would target the same file.
            String filePath = Constants.getScreenshotFolder() +
                    System.currentTimeMillis() + ".jpg";

            // Throws ClassCastException if the context is not an Activity; the catch below logs it
            // and no screenshot is shown.
            android.app.Activity act = (Activity) context;

            View cn = act.getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to copy it into a new bitmap, so the
            // copy stays usable after the cache is turned off.
            cn.setDrawingCacheEnabled(true);
            Bitmap map = Bitmap.createBitmap(cn.getDrawingCache());
            cn.setDrawingCacheEnabled(false);

            File imageFile = new File(filePath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            map.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // Reached only after the stream is flushed and closed, so the view gets a complete
            // file.
            this.view.showScreenshot(imageFile);
        } catch (Throwable e) {
            Log.d("ConversationPresenter", "Test takeScreenShot exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
