/*
 * Shows the stored message history of one chat, named by an Intent extra. The user can select
 * messages by long press, delete them, take a screenshot, or open a reply link in the messaging
 * app. Selection is tracked by message text in selectedItems, kept in step with the adapter and
 * the support action mode: a long press opens the mode, taps toggle items, and an empty selection
 * or the end of the mode clears everything. Deletion is applied when result 11 arrives; it
 * rewrites the stored chat JSON one removal at a time and refreshes the adapter. Loading and
 * screenshots are requested from the presenter, and results come back through showChat and
 * showScreenshot.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.adapter.ConversationAdapter;
import com.developer.whatsdelete.adsprompt.ShowAdsWhatsDeletePrompt;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.presenter.ConversationPresenter;
import com.developer.whatsdelete.ui.view.ConversationView;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;
import com.google.gson.Gson;

import engine.app.analytics.EngineAnalyticsConstant;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends SuperActivity<ConversationPresenter> implements ConversationView, ActionMode.Callback {
    public RecyclerView recyclerView;
    public ConversationAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Extra key that carries the chat name; start writes it and onCreate reads it.
     */
    private static final String USER_NAME = "_user_name";
    public String contactName;
    public boolean contactsPermissionGranted = false;
    /**
     * Request code for the contacts permission dialog.
     */
    public static int permissionRequestCode = 101;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ActionMode actionMode = null;
    public boolean selectionMode = false;
    public Gson gson;
    public LinearLayout adsBannerLayout;

    /**
     * Holds message strings, not positions or entities, so every message with the same text is
     * selected and deleted together.
     */
    public List selectedItems = new ArrayList();

    // 1. start() -> Static method to initiate
    public static void start(Activity activity, String chatName) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra(USER_NAME, chatName);
        // Request code 199 is the one ChatActivity checks before forwarding the result to its chat
        // fragment.
        activity.startActivityForResult(intent, 199);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.appbar_bg_color));
        recyclerView = findViewById(R.id.mRecyclerView);
        adsBannerLayout = findViewById(R.id.adsbanner);
        addAdsBanner(EngineAnalyticsConstant.Companion.getConversationBannerPlacement(), (ViewGroup) findViewById(R.id.adsbanner));
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull to refresh reloads through the presenter, and showChat turns the spinner off.
        swipeRefreshLayout.setOnRefreshListener(() -> reloadConversations());
        Intent intent = getIntent();
        if (intent != null) {
            contactName = intent.getStringExtra(USER_NAME);
            // The presenter load, the toolbar and the adapter are set up only when the name extra
            // is present.
            if (contactName != null) {
                presenter.loadChatById(contactName);
                setupToolbar("WA Delete", true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new ConversationAdapter(contactName);
                recyclerView.setAdapter(adapter);
            }
        }

        findViewById(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ConversationActivity", "Test onReply...hellooo");
                // Both contacts permissions must already be held. Otherwise this tap only requests
                // them, and no message link is opened on this tap.
                if (checkContactsPermission()) {
                    contactsPermissionGranted = true;
                    sendWhatsappMessage();
                } else {
                    requestContactsPermission();
                }
            }


        });


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Plain taps only toggle items while in selection mode; outside it they do nothing
                // here.
                if (selectionMode) {
                    toggleItemSelection(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press enters selection mode and starts the action mode once.
                // Every long press, including that first one, toggles the pressed item.
                if (!selectionMode) {
                    selectionMode = true;
                    if (actionMode == null) {
                        actionMode = startSupportActionMode(ConversationActivity.this);
                    }
                }
                toggleItemSelection(position);
            }
        }));
        gson = new Gson();
    }

    public final void sendWhatsappMessage() {
        // Checks the app by its package name before building the send link.
        boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp");

        Log.d("ConversationActivity", "Test onReply..." + isWhatsappInstalled + "   " + contactName);
        if (isWhatsappInstalled) {


            // A chat name that starts with + is treated as a phone number and passed to the link
            // unchanged.
            if (contactName.startsWith("+")) {


                String cleanNumber = contactName;
                Log.d("ConversationActivity", "Test sendWhatsapp111..." + cleanNumber);

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + cleanNumber)));

            } else {


                // Otherwise the name is looked up in the contacts. An empty result means there was
                // no match or the query failed, and only a toast is shown.
                String phone = findContactNumber(contactName, this);
                Log.d("ConversationActivity", "Test sendWhatsapp111...abc01" + phone);
                if (!phone.equalsIgnoreCase("")) {
                    String cleanNumber;
                    // A stored number with a leading + has it removed, and any other number gets
                    // +91 prepended. For example, a contact stored as 98765-43210 comes back from
                    // the lookup as 9876543210 and becomes +919876543210.
                    if (phone.startsWith("+")) {
                         cleanNumber = phone.replace("+", "");
                    } else {
                         cleanNumber = "+91" + phone;
                    }


                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + cleanNumber)));

                } else {
                    Toast.makeText(this, "error in parse", Toast.LENGTH_SHORT).show();
                }

            }


        } else {

            Toast.makeText(this, "Please install whatsapp", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public ConversationPresenter createPresenter() {
        return new ConversationPresenter(this, this);
    }

    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException means the package is
            // not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs both on finish() and when the user dismisses the mode, so this is where all
        // selection state is reset. selectedItems is replaced with a fresh list, and the adapter's
        // selection is cleared.
        actionMode = null;
        selectionMode = false;
        selectedItems = new ArrayList();
        adapter.setSelectedIds(new ArrayList<>());
    }

    // Shows the delete menu while messages are being selected
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        setActionBarVisible(true);
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public void showScreenshot(File file) {
        showToast("Screenshot saved to gallery");
        // The parent folder's last-modified time, as text, is passed to the preview as its third
        // argument.
        Log.e("TAG", "onScreenShotTaken: " + file.getParentFile().lastModified());
        ImagePreview.start(this, file.getPath(), String.valueOf(file.getParentFile().lastModified()), true, "WAConversation");
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The delete item only opens the prompt. Messages are removed later, when onActivityResult
        // receives code 11 with RESULT_OK.
        if (item.getItemId() == R.id.menu_delete) {
            ShowAdsWhatsDeletePrompt.start(this, "", true);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes every stored message whose text is in the selection, then reports the count and
        // closes the selection.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Repository repository = Repository.getInstance(this);
            // finishing the action mode below empties selectedItems before the read arrives
            List toDelete = new ArrayList(selectedItems);
            // The stored chat JSON is read on the io scheduler and each emission is handled on
            // that thread too. The main thread only sees the adapter update.
            repository
                    .observeAllChats(contactName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(String storedJson) {
                            List<Conversation> conversations = Constants.parseConversations(storedJson, gson);
                            List<Conversation> conversationsCopy = new ArrayList<>(conversations);
                            // Iterates over a copy because the loop removes items from
                            // conversations, and indexOf on the shrinking list decides which
                            // message is last. In a chat [a, b, c] with b and c selected, b sits
                            // at index 1 of 3 and is not last; after b is removed, c sits at index
                            // 1 of 2 and is last, so the chat summary is updated.
                            for (Conversation conversation : conversationsCopy) {
                                if (toDelete.contains(conversation.getMessage())) {
                                    int position = conversations.indexOf(conversation);
                                    if (position == (conversations.size() - 1)) {
                                        // This was last message
                                        Repository repository = Repository.getInstance(ConversationActivity.this);
                                        // Deleting the final message rewrites the chat's summary
                                        // text and sets the result to OK, which ChatActivity
                                        // forwards to its chat fragment.
                                        repository.updateChatAsync("This message was deleted", contactName);
                                        setResult(RESULT_OK);
                                    }
                                    conversations.remove(conversation);
                                    // Each removal writes its own snapshot. The single scheduler
                                    // runs these writes one after another in the order they were
                                    // submitted, so the last write contains every removal.
                                    List<Conversation> snapshot = new ArrayList<>(conversations);
                                    Single.<List<Conversation>>create(emitter -> {

                                        repository.updateAllChats(gson.toJson(snapshot), contactName);

                                        emitter.onSuccess(snapshot);
                                    }).subscribeOn(Schedulers.single())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<List<Conversation>>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(List<Conversation> conversations) {
                                                    // Runs on the main thread because of observeOn, and
                                                    // shows the snapshot just written.
                                                    adapter.setConversations(conversations);
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // The count is read before the action mode is finished, because finishing replaces
            // selectedItems with an empty list.
            showToast(getResources().getQuantityString(com.application.appsrc.R.plurals.chats_deleted_successfully, selectedItems.size()));
            // Finish selection
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    public final void reloadConversations() {
        presenter.loadChatById(contactName);
    }

    /**
     * Does nothing without an active action mode or when the adapter returns null for the
     * position.
     */
    public final void toggleItemSelection(int position) {
        Conversation conversation = adapter.getConversation(position);
        if (conversation != null && actionMode != null) {
            if (selectedItems.contains(conversation.getMessage())) {
                selectedItems.remove(conversation.getMessage());
            } else {
                selectedItems.add(conversation.getMessage());
            }
            // The title shows the count; for example, three selected messages fill the format
            // string with 3. Deselecting the last item finishes the mode, which resets all
            // selection state.
            if (selectedItems.size() > 0) {
                actionMode.setTitle(getResources().getString(com.application.appsrc.R.string.action_mode_chat_selected, selectedItems.size()));
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            adapter.setSelectedIds(selectedItems);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_conversation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter takes the screenshot and the result comes back through showScreenshot. The
        // item still falls through to the superclass.
        if (item.getItemId() == R.id.menu_ss) presenter.takeScreenshot();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the flag whenever the screen returns, for example from the permission dialog;
        // it is never set back to false here.
        if (checkContactsPermission()) {
            Log.e("TAG", "onResume: storage222");
            contactsPermissionGranted = true;
        }

    }

    @Override
    public void showChat(List conversations, byte[] dp) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.setConversations(conversations);
        // Scrolls to the newest message, which is last in the list.
        recyclerView.scrollToPosition(conversations.size() - 1);
    }

    // Resets the status bar while the selection is shown
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        resetStatusBar();
        return true;
    }

    /**
     * Scans every phone row in order, and the first row whose display name matches contactName
     * ignoring case wins. Hyphens are removed from that row's number.
     */
    public String findContactNumber(String contactName, Context context) {

        try {
            String con_number = "";

            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            int c_name = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);


            int c_number = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            Log.d("ConversationActivity", "Test sendWhatsapp111...abccc05" + c_number);

            // With no rows, moveToFirst fails and the read below throws. That exception, like one
            // from a null cursor, is caught and an empty string is returned.
            cursor.moveToFirst();
            do {
                String name = cursor.getString(c_name);
                String number = cursor.getString(c_number);


                if (name.equalsIgnoreCase(contactName)) {
                    con_number = number;
                    con_number = con_number.replace("-", "");
                    return con_number;
                }
            } while (cursor.moveToNext());
            // When no row matches, the initial empty string is returned.
            return con_number;
        } catch (Exception e) {

            Log.d("ConversationActivity", "Test sendWhatsapp111...abccc08 check" + e.getMessage());
        }

        return "";
    }

    public final boolean checkContactsPermission() {
        Log.e("TAG", "isStoragePermissionGranted: permiss_contact.33 ");
        // Requires both the read and the write contacts permission. When both are held,
        // contactsPermissionGranted is also set.
        if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactsPermissionGranted = true;
            return true;
        }
        return false;
    }

    public void requestContactsPermission() {
        Log.e("TAG", "isStoragePermissionGranted: Request_permiss_Contact.2222 ");
        String[] perms = {android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS};
        // Requests both permissions together under code 101.
        ActivityCompat.requestPermissions(this, perms, permissionRequestCode);
    }

}
