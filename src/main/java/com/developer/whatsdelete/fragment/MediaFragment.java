/*
 * Lists media files in a grid, lets the user narrow them by type through a popup, and supports
 * long-press multi-select for sharing or deleting files. The presenter's loadAllMedia or
 * loadMediaOfType feeds showMedia, which sets the adapter and toggles the empty view. Selected
 * items are tracked in selectedIds by their getId() value. The share item sends their files as
 * content URIs, while the delete item expands a bottom-sheet confirmation that removes the files
 * from disk and reloads all media. Any action item click sets needsReload, so the next onResume
 * reloads the media and finishes the mode.
 */
package com.developer.whatsdelete.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.appsrc.R;
import com.developer.whatsdelete.adapter.MediaAdapter;
import com.developer.whatsdelete.base.SuperFragment;
import com.developer.whatsdelete.pojo.MediaData;
import com.developer.whatsdelete.ui.presenter.MediaPresenter;
import com.developer.whatsdelete.ui.view.MediaView;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.MEDIATYPE;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import engine.app.openads.AppOpenAdsHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing media like images, videos, audios and documents
 */
public class MediaFragment extends SuperFragment<MediaPresenter>
        implements MediaView, ActionMode.Callback {

    // ActionMode object for deleting and sharing content
    public ActionMode actionMode = null;

    // boolean to store if currently in the selection mode or not
    public boolean inSelectionMode = false;
    // set when an action item was clicked, the media is reloaded on resume
    public boolean needsReload = false;

    // simple list of selectedIds
    public List selectedIds = new ArrayList();

    // layouts, adapters and recycler view
    public MediaAdapter adapter;
    /**
     * bottomSheetLayout holds the delete confirmation, and backgroundView is shown while it
     * expands and gone once it hides or collapses.
     */
    public RelativeLayout bottomSheetLayout;
    public ImageView backgroundView, closeButton;
    public SwipeRefreshLayout swipeRefreshLayout;

    // tv filter to show the current filter selected
    public TextView filterText;

    // empty view layouts
    public LinearLayout emptyLayout;

    // bottom sheet
    public BottomSheetBehavior bottomSheet;

    /**
     * Hands this fragment to the presenter as its MediaView, along with the host activity.
     */
    @Override
    public MediaPresenter createPresenter() {
        return new MediaPresenter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate layout for the fragment
        return inflater.inflate(com.developer.whatsdelete.R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // find views & bind them
        final RecyclerView recyclerView = view.findViewById(com.developer.whatsdelete.R.id.mRecyclerView);
        emptyLayout = view.findViewById(com.developer.whatsdelete.R.id.parentEmpty);

        bottomSheetLayout = view.findViewById(com.developer.whatsdelete.R.id.bottom_sheet_delete);
        backgroundView = view.findViewById(com.developer.whatsdelete.R.id.iv_background);
        closeButton = view.findViewById(com.developer.whatsdelete.R.id.iv_close);

        // from() throws unless the layout is a child of a CoordinatorLayout and carries a
        // BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);

        // initiate needed layout manager & adapters
        final int gridColumns = getActivity().getResources().getInteger(com.developer.whatsdelete.R.integer.media_grid_column);
        // Unlike the chat list, the adapter is created here, so it stays null until the view
        // exists. The grid column count comes from an integer resource, so it can differ between
        // device configurations.
        adapter = new MediaAdapter();

        // attach the layout manager, and set some configurations
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
        recyclerView.setAdapter(adapter);

        filterText = view.findViewById(com.developer.whatsdelete.R.id.tvFilter);
        // The label starts at the all-media text to match the unfiltered load that follows.
        filterText.setText(getActivity().getResources().getString(R.string.media_all));

        // initiate swipe refresh layout
        swipeRefreshLayout = view.findViewById(com.developer.whatsdelete.R.id.refreshLayout);
        // A refresh always returns to the unfiltered list, so the label is reset along with the
        // loadAllMedia call; showMedia stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // start loading media from beginning
            filterText.setText(getActivity().getResources().getString(R.string.media_all));
            presenter.loadAllMedia();
        });

        // load the media in first place
        presenter.loadAllMedia();
        // Outside selection mode a tap does nothing, so only a long press begins selecting.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // toggle selection if selection is started
                if (inSelectionMode) toggleItemSelection(position);
            }

            // The first long press sets selection mode, starts the action mode if none is open and
            // selects the pressed item; later long presses only toggle.
            @Override
            public void onItemLongClick(View view, int position) {
                // Start selection of multiple items
                if (!inSelectionMode) {
                    inSelectionMode = true;
                    if (actionMode == null)
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(MediaFragment.this);
                }
                toggleItemSelection(position);
            }
        }));

        // add click listener to filter layout
        view.findViewById(com.developer.whatsdelete.R.id.ll_filter)
                .setOnClickListener(filterRow -> showFilterPopup(filterRow));

        // click listeners for bottom sheet elements
        closeButton.setOnClickListener(this::onCloseClicked);
        // Setting even this no-op listener makes the background clickable, so it consumes the taps
        // it receives while visible.
        backgroundView.setOnClickListener(MediaFragment::onBackgroundClick);
        view.findViewById(com.developer.whatsdelete.R.id.tv_delete)
                .setOnClickListener(this::onDeleteClicked);
        view.findViewById(com.developer.whatsdelete.R.id.tv_cancel)
                .setOnClickListener(this::onCancelClicked);

        // Only HIDDEN and COLLAPSED change anything: both hide the background, which also covers
        // the sheet being swiped away.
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

    public final void onCloseClicked(View view) {
        hideBottomSheet();
    }

    public static void onBackgroundClick(View view) {
        // do nothing
    }

    /**
     * Walks a copy of the adapter list so that matches can be removed from the live list. A match
     * is an item whose getId() is in selectedIds, and its file at getPath() is deleted through
     * Constants.deleteFile.
     */
    public final void onDeleteClicked(View view) {
        // delete all the selected files
        for (final MediaData data : new ArrayList<>(adapter.getMedias()))
            if (selectedIds.contains(data.getId())) {
                Constants.deleteFile(new File(data.getPath()));
                adapter.getMedias().remove(data);
            }

        // refresh adapter to update UI
        adapter.refresh();

        // update the filter and go back to the default state
        filterText.setText(getActivity().getResources().getString(R.string.media_all));
        // Resetting to all media drops any active filter. For example, with Images showing 5 files
        // and 2 deleted, the adapter keeps the 3 that remain while loadAllMedia is asked for every
        // type.
        presenter.loadAllMedia();

        // no medias left, show empty state
        if (adapter.getMedias().size() == 0) showEmptyView();

        // close the action mode
        if (actionMode != null) actionMode.finish();

        // The sheet is hidden last. The earlier finish() clears the selection through
        // onDestroyActionMode, which is why it follows the deletion loop.
        hideBottomSheet();
    }

    public final void onCancelClicked(View view) {
        hideBottomSheet();
    }

    private void showBottomSheet() {
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            backgroundView.setVisibility(View.VISIBLE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void hideBottomSheet() {
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            backgroundView.setVisibility(View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Builds a new focusable popup on each call and anchors it below the filter row. Each row's
     * handler receives the popup so it can dismiss it after starting the load.
     */
    public final void showFilterPopup(View anchorView) {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        final View popupLayout = LayoutInflater.from(getActivity()).inflate(com.developer.whatsdelete.R.layout.filter_popwindow, null);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popupLayout);
        popupWindow.showAsDropDown(anchorView);

        // bind onclick listeners to popup
        final LinearLayout filterAll = popupLayout.findViewById(com.developer.whatsdelete.R.id.filter_all);
        final LinearLayout filterImage = popupLayout.findViewById(com.developer.whatsdelete.R.id.filter_image);
        final LinearLayout filterVideo = popupLayout.findViewById(com.developer.whatsdelete.R.id.filter_video);
        final LinearLayout filterVoice = popupLayout.findViewById(com.developer.whatsdelete.R.id.filter_voice);
        final LinearLayout filterDocs = popupLayout.findViewById(com.developer.whatsdelete.R.id.filter_docs);

        filterAll.setOnClickListener((view) -> onAllFilterClicked(popupWindow, view));
        filterImage.setOnClickListener((view) -> onImageFilterClicked(popupWindow, view));
        filterVideo.setOnClickListener((view) -> onVideoFilterClicked(popupWindow, view));
        filterVoice.setOnClickListener((view) -> onAudioFilterClicked(popupWindow, view));
        filterDocs.setOnClickListener((view) -> onDocsFilterClicked(popupWindow, view));
    }

    /**
     * All five filter handlers follow one pattern: set the label, ask the presenter for that
     * subset, then dismiss the popup.
     */
    public final void onAllFilterClicked(PopupWindow popupWindow, View v) {
        filterText.setText(getActivity().getResources().getString(R.string.media_all));
        presenter.loadAllMedia();
        popupWindow.dismiss();
    }

    public final void onImageFilterClicked(PopupWindow popupWindow, View v) {
        filterText.setText(getActivity().getResources().getString(R.string.media_images_only));
        presenter.loadMediaOfType(MEDIATYPE.TYPE_IMAGE);
        popupWindow.dismiss();
    }

    public final void onVideoFilterClicked(PopupWindow popupWindow, View v) {
        filterText.setText(getActivity().getResources().getString(R.string.media_video_only));
        presenter.loadMediaOfType(MEDIATYPE.TYPE_VIDEO);
        popupWindow.dismiss();
    }

    /**
     * The voice row maps to TYPE_VOICE while showing the audio-only label.
     */
    public final void onAudioFilterClicked(PopupWindow popupWindow, View v) {
        filterText.setText(getActivity().getResources().getString(R.string.media_audio_only));
        presenter.loadMediaOfType(MEDIATYPE.TYPE_VOICE);
        popupWindow.dismiss();

    }

    public final void onDocsFilterClicked(PopupWindow popupWindow, View v) {
        filterText.setText(getActivity().getResources().getString(R.string.media_docs_only));
        presenter.loadMediaOfType(MEDIATYPE.TYPE_DOCS);
        popupWindow.dismiss();
    }

    /**
     * Stops the spinner and picks the empty view from the incoming size before handing the list to
     * the adapter, so a zero-item result shows the empty layout.
     */
    @Override
    public void showMedia(List medias) {
        swipeRefreshLayout.setRefreshing(false);
        // show or hide the empty view
        if (medias.size() == 0) showEmptyView();
        else hideEmptyState();

        // update the recycler adapter which pushes the updates
        adapter.setMedias(medias);
    }

    public final void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyState() {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the item selection.
     *
     * @param position The element index in adapter list to be toggled for its selection state.
     */
    private void toggleItemSelection(int position) {
        // get the respective item from the adapater
        final MediaData item = adapter.getMedia(position);
        // Returns without change when the position has no item or no action mode is active.
        // Otherwise the toggled id list is passed to the adapter's setSelectedPaths.
        if (item == null || actionMode == null) return;

        // Add/Remove the item from the selection list
        if (selectedIds.contains(item.getId())) selectedIds.remove(item.getId());
        else selectedIds.add(item.getId());

        // finish the action mode if the selected id are empty now
        if (selectedIds.size() > 0)
            actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, selectedIds.size()));
        else {
            // Emptying the selection ends the mode. For example, select two files for a count of
            // 2, deselect both, and finish() triggers onDestroyActionMode.
            actionMode.setTitle("");
            actionMode.finish();
        }

        // Notify adapter about selection changes
        adapter.setSelectedPaths(selectedIds);
    }

    /**
     * Lets the host end selection from outside; it does nothing when no mode is open.
     */
    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the delete-and-share menu; returning true lets the mode start.
        final MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(com.developer.whatsdelete.R.menu.menu_delete_share, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Each time the mode is prepared, the translucent-status flag is cleared and the status
        // bar takes the primary dark color.
        Window window = getActivity().getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(com.developer.whatsdelete.R.color.wd_colorPrimaryDark));

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Set for every item, including ones not handled below, so the next onResume runs
        // reloadMedia, for instance after returning from the share chooser.
        needsReload = true;

        if (item.getItemId() == com.developer.whatsdelete.R.id.menu_share) {
            // Sets the static showAppOpenAd flag to false before the chooser opens.
            AppOpenAdsHandler.showAppOpenAd = false;
            final ArrayList<Uri> imageUris = new ArrayList<>();
            // Builds a content URI for each selected file through the FileProvider registered
            // under the package name plus .provider, so selecting 3 files puts 3 URIs in
            // EXTRA_STREAM.
            for (final MediaData data : new ArrayList<>(adapter.getMedias()))
                if (selectedIds.contains(data.getId())) {
                    // add the image uris
                    Log.d("MediaFragment", "Test onActionItemClicked file uri: file://" + data.getPath());
                    imageUris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(data.getPath())));
                }

            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("text/plain");
            // The extra text carries a promotional line with the app name and a store address
            // built from the package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + getActivity().getResources().getString(R.string.app_name) + " app from https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // The read grant lets the receiving app open the FileProvider URIs.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share"));

            // clear the uris
            imageUris.clear();

            // Sharing leaves the action mode open; true marks the item as handled.
            return true;
        } else if (item.getItemId() == com.developer.whatsdelete.R.id.menu_delete) {

            // Delete only opens the confirmation, and the files are removed in onDeleteClicked.
            showBottomSheet();
            return true;
        }

        // Any other item is reported as unhandled.
        return false;

    }

    /**
     * Runs however the mode ends, so this is where the selection flag, the id list and the adapter
     * highlights are all reset.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // set all the variables to null and reset everything
        actionMode = null;
        inSelectionMode = false;
        selectedIds = new ArrayList();

        // update the adapter to remove all the selections
        adapter.setSelectedPaths(new ArrayList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("ChatActivity.onActivityResult jordan --3");
        // Every result, whatever its code, first reloads all media.
        presenter.loadAllMedia();
        // Request code 12 with RESULT_OK repeats onDeleteClicked's deletion without touching the
        // bottom sheet, and requests all media a second time.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                // delete all the selected files
                for (final MediaData media : new ArrayList<>(adapter.getMedias()))
                    if (selectedIds.contains(media.getId())) {
                        Constants.deleteFile(new File(media.getPath()));
                        adapter.getMedias().remove(media);
                    }

                // refresh adapter to update UI
                adapter.refresh();

                // update the filter and go back to the default state
                filterText.setText(getActivity().getResources().getString(R.string.media_all));
                presenter.loadAllMedia();

                // no medias left, show empty state
                if (adapter.getMedias().size() == 0) showEmptyView();

                // close the action mode
                if (actionMode != null) actionMode.finish();

            }
        }
    }

    /**
     * onCreate and onDestroy only call through to the superclass.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one action click causes one reload.
        if (needsReload) {
            needsReload = false;
            reloadMedia();
        }
    }

    /**
     * Reload the all content of the fragment
     */
    public final void reloadMedia() {
        // refresh adapter to update UI
        adapter.refresh();

        // update the filter and go back to the default state
        filterText.setText(getActivity().getResources().getString(R.string.media_all));
        // Returns to the unfiltered list and finishes any open action mode, so coming back from
        // sharing ends the selection.
        presenter.loadAllMedia();

        // no medias left, show empty state
        if (adapter.getMedias().size() == 0) showEmptyView();

        // close the action mode
        if (actionMode != null) actionMode.finish();
    }
}
