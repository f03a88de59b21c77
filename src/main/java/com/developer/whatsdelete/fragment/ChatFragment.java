/*
 * Shows the stored chats in a vertical list, opens a conversation on tap, and supports long-press
 * multi-select for deleting chats. The presenter's start() fetches chats on view creation, on
 * swipe refresh and on some activity results, and showChats fills the adapter that onCreate
 * builds. A long press starts a support action mode, and later taps toggle chat names in
 * selectedIds, whose count becomes the mode title. The mode's delete item only expands a
 * bottom-sheet confirmation. Its delete button removes the chats through Repository and then
 * finishes the mode, whose teardown clears the selection.
 */
package com.developer.whatsdelete.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.appsrc.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.adapter.ChatRoomAdapter;
import com.developer.whatsdelete.base.SuperFragment;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.presenter.ChatFragmentPresenter;
import com.developer.whatsdelete.ui.view.ChatFragmentView;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the list of chats
 */
public class ChatFragment extends SuperFragment<ChatFragmentPresenter>
        implements ChatFragmentView, ActionMode.Callback {

    // needed variables
    public ActionMode actionMode = null;
    /**
     * True from the first long press until onDestroyActionMode runs; while it is true, a tap
     * toggles selection instead of opening the conversation.
     */
    public boolean inSelectionMode = false;
    public String selectedTitle = null;
    /**
     * Holds each selected chat's getName() value, the one key used for selection, the
     * adapter highlight and deletion alike.
     */
    public List selectedIds = new ArrayList();

    // presenters & adapters
    public ChatRoomAdapter adapter;

    // textviews, layouts & button
    public RelativeLayout bottomSheetLayout;
    /**
     * backgroundView is made visible when the sheet expands and gone when the sheet hides or
     * collapses; closeButton only hides the sheet.
     */
    public ImageView backgroundView, closeButton;
    public SwipeRefreshLayout swipeRefreshLayout;

    // recyclerview
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    // bottomsheet
    public BottomSheetBehavior bottomSheet;

    /**
     * Passes this fragment as the ChatFragmentView, along with the host activity, to the
     * presenter.
     */
    @Override
    public ChatFragmentPresenter createPresenter() {
        return new ChatFragmentPresenter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate layout for the fragment
        return inflater.inflate(com.developer.whatsdelete.R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // find views & bind them
        recyclerView = view.findViewById(com.developer.whatsdelete.R.id.mRecyclerView);
        emptyLayout = view.findViewById(com.developer.whatsdelete.R.id.parentEmpty);

        bottomSheetLayout = view.findViewById(com.developer.whatsdelete.R.id.bottom_sheet_delete);
        backgroundView = view.findViewById(com.developer.whatsdelete.R.id.iv_background);
        closeButton = view.findViewById(com.developer.whatsdelete.R.id.iv_close);

        // from() throws unless the layout is a child of a CoordinatorLayout and carries a
        // BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);

        // initiate needed layout manager & adapters
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // the adapter starts empty, the chats are set when they arrive
        recyclerView.setAdapter(adapter);

        // initiate needed events
        presenter.start();
        // RecyclerItemClickListener reports plain taps and long presses by adapter position, and
        // both branches look the chat up with adapter.getChat(position).
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // toggle the selection if in selection mode, else open the conversation
                if (inSelectionMode) toggleItemSelection(position);
                else {
                    // start conversation activity with the respective chat
                    ConversationActivity.start(getActivity(), adapter.getChat(position).getName());
                }
            }

            // The first long press turns selection mode on and starts the action mode with this
            // fragment as its callback, and the pressed item becomes the first selection. Later
            // long presses only toggle, like taps.
            @Override
            public void onItemLongClick(View view, int position) {
                // Start selection of multiple items
                if (!inSelectionMode) {
                    inSelectionMode = true;
                    // The null check keeps a second action mode from starting while one is still
                    // open.
                    if (actionMode == null)
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(ChatFragment.this);
                }
                toggleItemSelection(position);
            }
        }));

        // event for swipe refresh layout
        swipeRefreshLayout = view.findViewById(com.developer.whatsdelete.R.id.refreshLayout);
        // The spinner is stopped in showChats when the reloaded chats come back, not here.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.start(); // fetch all the chats again and update UI

        });

        // click listeners for bottom sheet elements
        closeButton.setOnClickListener(this::onCloseClicked);
        // Setting even this no-op listener makes the background clickable, so it consumes the taps
        // it receives while visible.
        backgroundView.setOnClickListener(ChatFragment::onBackgroundClick);
        view.findViewById(com.developer.whatsdelete.R.id.tv_delete)
                .setOnClickListener(this::onDeleteClicked);
        view.findViewById(com.developer.whatsdelete.R.id.tv_cancel)
                .setOnClickListener(this::onCancelClicked);

        // Only HIDDEN and COLLAPSED change anything: both hide the background, which also covers
        // the sheet being swiped away instead of closed by a button.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        backgroundView.setVisibility(View.GONE);
                    }
                    break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        backgroundView.setVisibility(View.GONE);
                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });


    }

    private void onCloseClicked(View view) {
        hideBottomSheet();
    }

    public static void onBackgroundClick(View view) {
        // do nothing
    }

    /**
     * This is the confirmation path from the bottom sheet: the chats are deleted first, then the
     * sheet is hidden.
     */
    public final void onDeleteClicked(View view) {
        // delete the selected chats
        deleteSelectedChats();
        hideBottomSheet();
    }

    /**
     * Walks a copy of the adapter's list so that matching chats can be removed from the live list
     * mid-loop; a chat matches when its name is in selectedIds. Each match is deleted through
     * Repository.deleteChatAsync and raises its own toast, so deleting three chats shows three
     * toasts.
     */
    public final void deleteSelectedChats() {

        // delete all the selected chats
        for (final Chat chat : new ArrayList<>(adapter.getChats()))
            if (selectedIds.contains(chat.getName())) {
                Repository.getInstance(getActivity()).deleteChatAsync(chat.getName());
                adapter.getChats().remove(chat);
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.delete),Toast.LENGTH_SHORT).show();
            }

        // refresh adapter to update UI
        adapter.refresh();
        Log.d("ChatFragment", "Hello onActivityResult >>>>001 " + adapter.getItemCount());
        // The empty layout follows the count left after removal: deleting 2 of 5 chats leaves 3
        // and hides it, while deleting all 5 shows it.
        if (adapter != null && adapter.getItemCount() > 0) emptyLayout.setVisibility(View.GONE);
        else emptyLayout.setVisibility(View.VISIBLE);

        // Finishing must come last, because it runs onDestroyActionMode, which replaces
        // selectedIds with an empty list that the loop could no longer match.
        if (actionMode != null) actionMode.finish();
    }

    public final void onCancelClicked(View view) {
        hideBottomSheet();
    }


    /**
     * Toggles the item selection.
     *
     * @param position The element index in adapter list to be toggled for its selection state.
     */
    private void toggleItemSelection(int position) {
        // get the respective item from the adapater
        final Chat item = adapter.getChat(position);
        // Returns without change when the position has no chat or no action mode is running.
        if (item == null || actionMode == null) return;

        // Add/Remove the item from the selection list
        if (selectedIds.contains(item.getName())) selectedIds.remove(item.getName());
        else selectedIds.add(item.getName());

        // finish the action mode if the selected id are empty now
        if (selectedIds.size() > 0)
            actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, selectedIds.size()));
        else {
            // An empty selection ends the mode. For example, select A, then B (title count 2),
            // then deselect both, and finish() runs onDestroyActionMode to reset the state.
            actionMode.setTitle("");
            actionMode.finish();
        }

        // Notify adapter about selection changes
        adapter.setSelectedIds(selectedIds);
    }

    private void showBottomSheet() {
        // Acts only when the sheet is not already expanded, so repeated delete taps don't set the
        // state again.
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            backgroundView.setVisibility(View.VISIBLE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void hideBottomSheet() {
        // Guarded like showBottomSheet; the state callback also hides the background once HIDDEN
        // is reached.
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            backgroundView.setVisibility(View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void showChats(List chats) {
        // Stops the swipe-refresh spinner on every result, empty or not, which ends any refresh
        // begun by the listener in onViewCreated.
        swipeRefreshLayout.setRefreshing(false);

        // add the chats to the adapter and notify
        if (chats != null && chats.size() > 0) {
            // A null or empty result clears the adapter's previous chats and shows the empty
            // layout.
            adapter.setChats(chats);
            emptyLayout.setVisibility(View.GONE);
        } else {
            adapter.setChats(new ArrayList());
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the delete menu; returning true lets the action mode start.
        mode.getMenuInflater().inflate(com.developer.whatsdelete.R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    /**
     * The delete item only opens the confirmation sheet, and the actual deletion happens in
     * onDeleteClicked.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // show the delete confirmation if the delete button is pressed
        if (item.getItemId() == com.developer.whatsdelete.R.id.menu_delete) {
            Log.d("ChatFragment", "Hello onActivityResult >>>>001 hello");
            showBottomSheet();
        }

        // Returns false for every item, so no click is reported as handled.
        return false;
    }

    /**
     * Runs however the mode ends: finish() after a delete, an emptied selection, finishActionMode,
     * or the user closing it. This makes it the single place where the selection state is reset.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // set all the variables to null and reset everything
        actionMode = null;
        inSelectionMode = false;
        selectedIds = new ArrayList();

        // update the adapter to remove all the selections
        adapter.setSelectedIds(new ArrayList());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onViewCreated, so the RecyclerView gets a non-null adapter and the
        // adapter lasts as long as this fragment instance.
        adapter = new ChatRoomAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to start once more while the fragment is being destroyed, skipping
        // this when no presenter exists.
        if (presenter != null)
            presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 199 only reloads the chats; request code 11 deletes the selection, and does
        // so only when the result is RESULT_OK.
        if (requestCode == 199) presenter.start();
        if (requestCode == 11) {
            // This is the same deletion as deleteSelectedChats, but each removed chat is reported
            // through ChatActivity.showToast, which needs the host activity to be a ChatActivity.
            if (resultCode == Activity.RESULT_OK) {
                // delete all the selected chats
                for (final Chat chat : new ArrayList<>(adapter.getChats()))
                    if (selectedIds.contains(chat.getName())) {
                        Repository.getInstance(getActivity()).deleteChatAsync(chat.getName());
                        adapter.getChats().remove(chat);
                        ((ChatActivity) getActivity()).showToast(getActivity().getResources().getString(R.string.image_delete));
                    }

                // refresh adapter to update UI
                adapter.refresh();
                Log.d("ChatFragment", "Hello onActivityResult >>>>001 " + adapter.getItemCount());
                if (adapter != null && adapter.getItemCount() > 0)
                    emptyLayout.setVisibility(View.GONE);
                else
                    emptyLayout.setVisibility(View.VISIBLE);

                // Finishing after the loop keeps selectedIds intact until every match has been
                // removed.
                if (actionMode != null) actionMode.finish();
            }
        }
    }

    /**
     * Lets the host end selection from outside; it does nothing when no mode is open.
     */
    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
    }

}
