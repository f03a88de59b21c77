/*
 * Shows the saved media folder as a date-sectioned grid narrowed by a FilterWAEnum. Loading goes
 * through startLoading. A background AsyncTask calls groupMediaByDate, which reads, filters and
 * groups the files into day sections. Its onPostExecute then builds a fresh GalleryAdapter and
 * grid on the main thread. Reloads come from onCreateView, from setFilter once the view exists,
 * and from onResume when the shared refresh flag is "3". Only the latest task is kept, and earlier
 * ones are cancelled.
 */
package com.q4u.statusdownloader.download.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.utils.AppMediaPreferences;
import com.developer.whatsdelete.utils.Constants;
import com.q4u.statusdownloader.FilterWAEnum;
import com.q4u.statusdownloader.R;
import com.q4u.statusdownloader.download.adapter.GalleryAdapter;
import com.q4u.statusdownloader.download.helper.EffectManager;
import com.q4u.statusdownloader.download.models.MediaData;
import com.q4u.statusdownloader.preference.MediaPreferences;
import com.q4u.statusdownloader.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedTrandingGallery extends Fragment {
    public ArrayList mediaList = new ArrayList<>();
    public GalleryAdapter adapter;
    public boolean enableSelection;
    public boolean showHeaders = true;
    public RecyclerView recyclerView;
    public NestedScrollView emptyView;
    public MediaPreferences mediaPreferences;
    public AsycnTask loadTask;
    public AppMediaPreferences appPreferences;
    /**
     * Starts at ALL and is read on the worker thread by groupMediaByDate during each load.
     */
    public FilterWAEnum filter = FilterWAEnum.ALL;

    /** Shows only images or only videos (".mp4") from now on, or all again. */
    public void setFilter(FilterWAEnum filterType) {
        filter = filterType;
        // Without a view the recycler isn't set yet, and the load that onCreateView starts will
        // use the new filter.
        if (getView() != null) {
            startLoading();
        }
    }

    /**
     * Groups the saved media into sections of the same date, keyed by section index.
     */
    private HashMap groupMediaByDate() {
        List data = EffectManager.getAllGalleryImages(getActivity(), AppUtils.savedFolderPath);
        // Stores the count of all saved files, before the filter removes any.
        mediaPreferences.setMediaCount(data.size());
        data.removeIf(item -> !filter.accepts(((MediaData) item).getName()));

        HashMap groupedHashMap = new HashMap<>();
        int sectionCount = 0;
        // The reference date starts at the first item's date, so the first item opens section 0.
        String dateBefore = data.isEmpty() ? Long.toString(System.currentTimeMillis()) : ((MediaData) data.get(0)).getDate();
        String dateCurrent;
        List<MediaData> mediaList = new ArrayList<>();
        List<MediaData> mediaList2 = new ArrayList<>();

        // Items of one day must be adjacent, which EffectManager's newest-first sort provides.
        // Example with items a, b on day D1 and c on D2: a and b join section 0. c differs, so
        // section 0 is stored and a new list starting with c becomes section 1. The last-item
        // check then stores it, giving {0:[a,b], 1:[c]}. Empty data skips the loop and returns an
        // empty map.
        for (int i = 0; i < data.size(); i++) {
            dateCurrent = ((MediaData) data.get(i)).getDate();
            if ((AppUtils.isSameDay(dateBefore, dateCurrent))) {
                mediaList.add(((MediaData) data.get(i)));
                mediaList2.add(((MediaData) data.get(i)));
            } else {
                groupedHashMap.put(sectionCount, mediaList);
                mediaList = new ArrayList<>();
                sectionCount++;
                mediaList.add(((MediaData) data.get(i)));
                dateBefore = ((MediaData) data.get(i)).getDate();
            }

            // Sections are otherwise stored only when the day changes, so without this the final
            // (or only) section would be lost.
            if (i == data.size() - 1) {
                groupedHashMap.put(sectionCount, mediaList);
            }

        }

        System.out.println("here is the final size owngallery " + mediaList2.size());
        System.out.println("here is the final size holderasdf " + groupedHashMap.size());

        return groupedHashMap;
    }

    public static class AsycnTask extends AsyncTask<Void, Void, HashMap<Integer, List<MediaData>>> {
        /**
         * Weak, so a pending load does not keep a destroyed fragment alive.
         */
        public final WeakReference galleryRef;

        public AsycnTask(SavedTrandingGallery frag) {
            galleryRef = new WeakReference(frag);
        }

        @Override
        public HashMap doInBackground(Void... voids) {
            SavedTrandingGallery frag = (SavedTrandingGallery) galleryRef.get();
            // Runs on the worker thread, which keeps the file listing and grouping off the main
            // thread.
            return frag.groupMediaByDate();
        }

        @Override
        public void onPostExecute(HashMap groupedMedia) {
            super.onPostExecute(groupedMedia);

            SavedTrandingGallery frag = (SavedTrandingGallery) galleryRef.get();

            // A new adapter per load replaces the old one, since GalleryAdapter never updates its
            // map.
            frag.adapter = new GalleryAdapter(groupedMedia, frag.getActivity(), Constants.galleryPath);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(frag.getActivity(), frag.getActivity().getResources().getInteger(R.integer.dashboard_list_span));
            getRecyclerView(frag).setLayoutManager(gridLayoutManager);
            // The adapter gets the same grid manager the RecyclerView uses, so its section rows
            // and the grid agree.
            frag.adapter.setLayoutManager(gridLayoutManager);
            // Footers appear only in selection mode, and empty sections keep a header while
            // showHeaders is true (the default).
            frag.adapter.shouldShowFooters(isEnableSelection(frag));
            frag.adapter.shouldShowHeadersForEmptySections(isShowHeaders(frag));

            getRecyclerView(frag).setAdapter(frag.adapter);

            // An empty map means no saved file passed the filter, so the empty view is shown
            // instead.
            if (groupedMedia.size() == 0) {
                getEmptyView(frag).setVisibility(View.VISIBLE);
            } else {
                getEmptyView(frag).setVisibility(View.GONE);
            }

            System.out.println("here is the final size my gallery adap image " + groupedMedia.size());

        }
    }

    /**
     * Static accessors through which the static AsycnTask reaches the fragment's fields.
     */
    public static boolean isEnableSelection(SavedTrandingGallery fragment) {
        return fragment.enableSelection;
    }

    public static boolean isShowHeaders(SavedTrandingGallery fragment) {
        return fragment.showHeaders;
    }

    public static RecyclerView getRecyclerView(SavedTrandingGallery fragment) {
        return fragment.recyclerView;
    }

    public static NestedScrollView getEmptyView(SavedTrandingGallery fragment) {
        return fragment.emptyView;
    }

    public static HashMap getGroupedMedia(SavedTrandingGallery fragment) {
        return fragment.groupMediaByDate();
    }

    /**
     * Each call cancels and replaces loadTask, so onDestroy only has the most recent task to cancel.
     */
    public final void startLoading() {
        // cancel(true) keeps a superseded task's onPostExecute from running, so an older result
        // cannot replace a newer adapter.
        if (loadTask != null)
            loadTask.cancel(true);
        loadTask = new AsycnTask(SavedTrandingGallery.this);
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.own_gallary, container, false);

        // mediaPreferences, recyclerView and emptyView are set before startLoading because both
        // halves of the task use them.
        mediaPreferences = new MediaPreferences(getActivity());
        recyclerView = rootview.findViewById(R.id.recycler_View);
        emptyView = rootview.findViewById(R.id.rl_no_data_found);
        appPreferences = new AppMediaPreferences(getActivity());

        startLoading();

        return rootview;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null)
            loadTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // "3" asks for a reload of the gallery
        if (appPreferences != null && appPreferences.getRefreshFlag().equals("3")) {
            // Resetting to "0" before reloading makes each "3" cause a single reload.
            appPreferences.setRefreshFlag("0");
            startLoading();
        }
    }

}
