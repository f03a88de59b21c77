/*
 * Lists installed apps for an update screen and lets the user reorder them by name, install date
 * or APK size. onCreateView either reads a saved list of package names from Preference and
 * resolves each one through PackageManager in LoadCheckedApplications, or asks FetchData to scan
 * installed apps and observes its LiveData, which hands a ready list to updateAppList. Either
 * path, once it has data, ends in onPostExecute, which sorts by name, resets the header arrows and
 * binds appDetails to the adapter. appDetails is one list shared by the loader, the adapter and
 * the three header click listeners, which sort it in place only when the launching intent's
 * "_data" extra equals "Update Found", ignoring case.
 */
package com.q4u.software.versionservice.app.fragment;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.DownloadedAppListViewAdapterNew;
import com.q4u.software.mtools.appupdate.OnItemClickListener;
import com.q4u.software.mtools.appupdate.Preference;
import com.galrifen.softwareapi.updateversion.AppDetail;
import com.galrifen.softwareapi.updateversion.FetchData;

import engine.app.analytics.AppAnalyticsKt;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FixUpdateFragment extends Fragment {

    public ProgressDialog progressDialog = null;
    /**
     * The single list behind the adapter: cleared and refilled on the fetch path, appended to by
     * the loader on the stored path, and sorted in place by the header taps.
     */
    public List<AppDetail> appDetails;
    public DownloadedAppListViewAdapterNew adapter;
    /**
     * Package name strings for the loader to resolve: empty on the fetch path, set to the saved
     * update list on the stored path.
     */
    public ArrayList packageNames;
    public TextView noAppsView;
    public RecyclerView recyclerView;
    public PackageManager packageManager = null;
    public Preference preference;
    /**
     * Copied from the activity intent's "_data" extra in onCreateView, so it is null when the
     * extra is absent; the sort taps then throw inside their try blocks and leave the list
     * unsorted.
     */
    public String filterType = "";
    public TextView dateText, sizeText, nameText;
    public ImageView dateSortArrow, nameSortArrow, sizeSortArrow;
    public RelativeLayout dateSortLayout, sizeSortLayout, nameSortLayout;
    /**
     * Each flag gives the direction of the next tap on its header: true sorts ascending and shows
     * the up arrow, then flips to false. All start false, so the first tap on a header sorts
     * descending.
     */
    public Boolean dateAscending = false, sizeAscending = false, nameAscending = false;
    /**
     * Names from packageNames that resolved to an ApplicationInfo. onPostExecute saves this list
     * back, so any name whose lookup throws before it is added drops out of the stored list.
     */
    public ArrayList validPackageNames;

    /**
     * Picks the largest 1024-based unit not above the value, because digitGroups is the whole part
     * of the base-1024 log. For 1536 bytes, log10(1536)/log10(1024) is about 1.06, giving group 1
     * and 1536/1024 = "1.5 KB"; 1023 gives group 0 and "1,023 B". The pattern keeps at most one
     * decimal and adds grouping separators; zero and negative sizes return "0" with no unit.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fixupdate, container, false);
        packageManager = getContext().getPackageManager();
        preference = new Preference(getContext());
        filterType = getActivity().getIntent().getStringExtra("_data");
        System.out.println("here is the value " + filterType);
        recyclerView =view.findViewById(R.id.listdownloadedapp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noAppsView = view.findViewById(R.id.noapps);
        AppAnalyticsKt.logScreenEvent(getActivity(), "FixUpdateFragment");

        validPackageNames = new ArrayList<>();

        initViews(view);

        appDetails = new ArrayList<>();
        // The host screen handles a tap on a row.
        adapter = new DownloadedAppListViewAdapterNew(getActivity(), appDetails, (OnItemClickListener) getActivity());
        packageNames = new ArrayList();

        recyclerView.setVisibility(View.VISIBLE);
        noAppsView.setVisibility(View.GONE);
       Log.d("TAG", "getInstalledApps A13 : >>>> before Varies " + preference.getVariesList().size());
       Log.d("TAG", "getInstalledApps A13 : >>>> before Update " + preference.getUpdateList().size());
        // A fresh scan runs when either saved list is empty or FetchData holds no result yet.
        // Otherwise the saved update list is resolved locally without scanning.
        if (preference.getVariesList().size() == 0 || preference.getUpdateList().size() == 0 || FetchData.INSTANCE.getAllAppsLiveData().getValue() == null) {
            FetchData.INSTANCE.getInstalledApps(getContext());
            if(FetchData.INSTANCE.getAllAppsLiveData()==null)
                FetchData.INSTANCE.setAllAppsLiveData(new MutableLiveData<>());

            // With the activity as lifecycle owner, LiveData delivers its current value, if any,
            // once the observer is active, and again on each later change. Each delivery starts a
            // new load through updateAppList.
            FetchData.INSTANCE.getAllAppsLiveData().observe(getActivity(), appModel -> {
                updateAppList(appModel);
            });
        } else {
            // Only the update list is used here; the loader turns each name into an AppDetail row.
            packageNames = preference.getUpdateList();
            new LoadCheckedApplications().execute();

        }
        return view;
    }

    public final void initViews(View view) {
        dateText = view.findViewById(R.id.date);
        nameText = view.findViewById(R.id.name);
        sizeText = view.findViewById(R.id.size);

        dateSortArrow = view.findViewById(R.id.dateImg);
        sizeSortArrow = view.findViewById(R.id.sizeImg);
        nameSortArrow = view.findViewById(R.id.nameImg);

        dateSortLayout = view.findViewById(R.id.dateAsc_Des);
        sizeSortLayout = view.findViewById(R.id.sizeAsc_Des);
        nameSortLayout = view.findViewById(R.id.nameAsc_Des);
        // Each header tap highlights its own label and arrow and greys the other two, then sorts
        // appDetails in place and pushes it to the adapter again. Any exception during the sort,
        // including one from a null filterType, is caught silently, but the direction flag still
        // flips.
        nameSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sizeSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                nameText.setTextColor(getResources().getColor(R.color.button_color));
                sizeText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                dateText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                if (nameAscending) {
                    try {
                        nameSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            // Case-insensitive ascending order by label, e.g. "apple" before
                            // "Banana".
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {
                                    return (v1.getAppName().toString().compareToIgnoreCase(v2.getAppName().toString()));
                                }
                            });
                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {

                    }
                    nameAscending = false;
                } else {
                    try {
                        nameSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {
                                    return (v2.getAppName().toString().compareToIgnoreCase(v1.getAppName().toString()));
                                }
                            });
                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {
                    }
                    nameAscending = true;
                }
            }
        });

        // Sorts by getUpdateTime, which the loader fills with the APK file length in bytes,
        // compared as numbers.
        sizeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                sizeText.setTextColor(getResources().getColor(R.color.button_color));
                nameText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                dateText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                if (sizeAscending) {
                    try {

                        sizeSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {

                                    return (Long.valueOf(v1.getUpdateTime()).compareTo(Long.valueOf(v2.getUpdateTime())));
                                }
                            });

                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {
                    }
                    sizeAscending = false;
                } else {
                    try {

                        sizeSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {

                                    return (Long.valueOf(v2.getUpdateTime()).compareTo(Long.valueOf(v1.getUpdateTime())));
                                }
                            });

                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {

                    }
                    sizeAscending = true;
                }
            }
        });

        // Sorts by getSize, which the loader fills with the package's first install time in epoch
        // milliseconds.
        dateSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                sizeSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateText.setTextColor(getResources().getColor(R.color.button_color));
                nameText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                sizeText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                if (dateAscending) {
                    try {
                        dateSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            System.out.println("inside date asc");
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {
                                    // The values are compared as decimal strings, character by
                                    // character. This matches numeric order when both have the
                                    // same digit count, e.g. 1600000000000 sorts before
                                    // 1700000000000.
                                    return (Long.toString(v1.getSize()).compareTo(Long.toString(v2.getSize())));
                                }
                            });

                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {

                    }
                    dateAscending = false;
                } else {
                    try {
                        dateSortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));
                        if (getFilterType(FixUpdateFragment.this).equalsIgnoreCase("Update Found")) {
                            Collections.sort(getAppDetails(FixUpdateFragment.this), new Comparator<AppDetail>() {
                                public int compare(AppDetail v1, AppDetail v2) {
                                    return (Long.toString(v2.getSize()).compareTo(Long.toString(v1.getSize())));
                                }
                            });
                            getAdapter(FixUpdateFragment.this).populateList(getAppDetails(FixUpdateFragment.this));
                        }
                    } catch (Exception e) {
                    }
                    dateAscending = true;
                }
            }
        });
    }

    /**
     * Only a non-empty model replaces appDetails. An empty one leaves the current list as it is,
     * and if no load has finished yet the RecyclerView still has no adapter.
     */
    public final void updateAppList(ArrayList model)
    {

            if (model.size()>0) {
                appDetails.clear();
                appDetails.addAll(model);
                // packageNames is empty on this path, so the task only sorts and binds.
                new LoadCheckedApplications().execute();

            }

    }



    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public void onResume() {

        super.onResume();
    }

    /**
     * doInBackground runs on a worker thread and appends to appDetails and validPackageNames;
     * onPostExecute then runs on the main thread to save, sort and bind.
     */
    public class LoadCheckedApplications extends AsyncTask<Void, Void, Void> {

        public void onPreExecute() {
            super.onPreExecute();

        }

        public Void doInBackground(Void... voids) {
            for (int i = 0; i < packageNames.size(); i++) {
                AppDetail partialApplicationInfo = new AppDetail();
                try {
                    // getApplicationInfo throws NameNotFoundException for a package that is no
                    // longer installed. The catch below skips that name, so it gets no row and is
                    // not added to validPackageNames.
                    partialApplicationInfo.setIcon(packageManager.getApplicationIcon(packageManager.getApplicationInfo((String) packageNames.get(i), PackageManager.GET_META_DATA)));
                    String name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo((String) packageNames.get(i), PackageManager.GET_META_DATA));
                    System.out.println("data is App Name " + name);
                    partialApplicationInfo.setAppName(name);
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    ApplicationInfo appInfo = packageManager.getApplicationInfo((String) packageNames.get(i), 0);
                    if (appInfo != null) {
                        // publicSourceDir is the base APK path. Its file length is stored twice:
                        // raw in updateTime for the size sort, and formatted in downloadUrl for
                        // display.
                        File file = new File(appInfo.publicSourceDir);
                        long apkSize = file.length();
                        System.out.println("Size of APP " + apkSize);
                        partialApplicationInfo.setUpdateTime(apkSize);
                        partialApplicationInfo.setDownloadUrl(formatSize(apkSize));
                        partialApplicationInfo.setPkgName((String) packageNames.get(i));
                        validPackageNames.add((String) packageNames.get(i));
                    }
                    PackageInfo packageInfo = packageManager.getPackageInfo((String) packageNames.get(i), 0);

                    if (packageInfo != null) {
                        // firstInstallTime goes into size as raw milliseconds for the date sort.
                        // Its dd/MM/yyyy text, formatted in the device's default time zone, goes
                        // into latestVersion.
                        partialApplicationInfo.setSize(packageInfo.firstInstallTime);
                        partialApplicationInfo.setLatestVersion(df.format(new Date(partialApplicationInfo.getSize())));
                        partialApplicationInfo.setCurrentVersion(packageInfo.versionName);

                    }
                    // Every row that reaches this point came from the package manager, so it is
                    // marked installed.
                    partialApplicationInfo.setInstalled(true);
                    appDetails.add(partialApplicationInfo);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return null;
        }


        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Saving happens before the context check, so the stored list updates even if the
            // fragment has been detached. Only a load of the stored names saves: the fetch path
            // resolves none, and its empty list would erase the saved updates.
            if (!packageNames.isEmpty())
                preference.saveUpdateList(validPackageNames);
            try {
                // The first order shown is ascending by label, ignoring case. If this throws, for
                // example on a null label, the exception is swallowed and the list keeps its
                // loaded order.
                Collections.sort(appDetails, new Comparator<AppDetail>() {
                    public int compare(AppDetail v1, AppDetail v2) {
                        return (v1.getAppName().toString().compareToIgnoreCase(v2.getAppName().toString()));
                    }
                });
            } catch (Exception e) {
            }
            // Views are touched only while the fragment is attached. The header reset matches the
            // name-ascending order just applied, and nameAscending stays false, so the next name
            // tap sorts descending.
            if (getContext() != null) {
                if (nameSortArrow != null)
                    nameSortArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up));
                if (sizeSortArrow != null)
                    sizeSortArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                if (dateSortArrow != null)
                    dateSortArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                nameText.setTextColor(getResources().getColor(R.color.button_color));
                sizeText.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                dateText.setTextColor(getResources().getColor(R.color.tab_unselected_color));

                // The adapter is attached here rather than in onCreateView, so the list stays
                // blank until a load finishes.
                recyclerView.setAdapter(adapter);
                adapter.populateList(appDetails);
            }
        }

        public void onCancelled() {
            super.onCancelled();
        }

        public void onProgressUpdate(Void... voids) {
            super.onProgressUpdate(voids);
        }
    }

    /**
     * These static accessors return the live fields, not copies. The header listeners sort the
     * list returned by getAppDetails in place, and it is the same list the adapter was built with.
     */
    public static List<AppDetail> getAppDetails(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.appDetails;
    }

    public static DownloadedAppListViewAdapterNew getAdapter(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.adapter;
    }

    public static ArrayList getPackageNames(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.packageNames;
    }

    public static RecyclerView getRecyclerView(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.recyclerView;
    }

    public static PackageManager getPackageManager(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.packageManager;
    }

    public static Preference getPreference(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.preference;
    }

    public static ArrayList getValidPackageNames(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.validPackageNames;
    }

    public static String getFilterType(FixUpdateFragment fixUpdateFragment) {
        return fixUpdateFragment.filterType;
    }

}
