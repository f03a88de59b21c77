/*
 * Lists a saved set of installed packages with icon, label, APK file size, first-install date and
 * version name, and lets the user re-sort them with three header controls. onCreateView reads the
 * package names from Preference, then LoadCheckedApplications queries PackageManager off the UI
 * thread and appends to the shared details list. Its onPostExecute saves back the packages it
 * resolved, sorts by name, attaches the adapter and highlights the name header. Each header click
 * flips its own flag and re-sorts details in place, but only when the activity's "_data" extra
 * equals "Update Found", ignoring case.
 */
package com.q4u.software.versionservice.app.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.DownloadedAppListViewAdapterNew;
import com.q4u.software.mtools.appupdate.OnItemClickListener;
import com.q4u.software.mtools.appupdate.Preference;
import com.galrifen.softwareapi.updateversion.AppDetail;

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

public class TentativeFragment extends Fragment {
    /**
     * One direction flag per header. A click reads the flag to pick the order and then flips it,
     * so all three start with a descending first click.
     */
    public Boolean dateAscending = false, sizeAscending = false, nameAscending = false;
    private RecyclerView recyclerView;
    private DownloadedAppListViewAdapterNew adapter;
    /**
     * Shared by the loader, which fills it, the adapter, which displays it, and the sort handlers,
     * which reorder it in place before handing it back through populateList.
     */
    private List<AppDetail> details;
    public ProgressDialog progressDialog = null;
    public TextView noAppsText;
    private Preference preference;

    /**
     * Holds the activity's "_data" extra. It is null when the extra is absent, and then every sort
     * handler's equalsIgnoreCase call throws inside its try, so only the arrows, colours and flag
     * change.
     */
    private String dataExtra = "";

    /**
     * Names read from Preference.getVariesList; the loader walks this list in order.
     */
    private ArrayList<String> packageNames;
    /**
     * Collects only the packages whose icon, label and application info all resolved, and
     * onPostExecute saves it back, so names that no longer resolve drop out of the stored list.
     */
    private ArrayList<String> selectedPackages;

    private PackageManager packageManager = null;
    public RelativeLayout dateSortLayout, sizeSortLayout, nameSortLayout;
    public TextView sizeLabel, nameLabel, dateLabel;
    public ImageView sizeArrow, nameArrow, dateArrow;

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive the fragment.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tentaiveupdate, container, false);
        // getContext() and getActivity() are non-null here because onCreateView runs while the
        // fragment is attached.
        packageManager = getContext().getPackageManager();
        preference = new Preference(getContext());
        dataExtra = getActivity().getIntent().getStringExtra("_data");
        System.out.println("here is the value " + dataExtra);
        recyclerView = view.findViewById(R.id.listdownloadedapp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noAppsText = view.findViewById(R.id.noapps);
        selectedPackages = new ArrayList<>();
        bindViews(view);
        AppAnalyticsKt.a(getActivity(), "TentativeFragment");
        {
            details = new ArrayList<>();
            // The host screen handles a tap on a row.
            adapter = new DownloadedAppListViewAdapterNew(getActivity(), details, (OnItemClickListener) getActivity());
            // packageNames must be set before the task starts, because doInBackground reads it at
            // once.
            packageNames = preference.getVariesList();
            recyclerView.setVisibility(View.VISIBLE);
            noAppsText.setVisibility(View.GONE);
            // The adapter is attached to the RecyclerView only in onPostExecute, so the list is
            // blank until loading ends.
            new LoadCheckedApplications().execute();
        }

        return view;
    }

    /**
     * Looks up the three header labels, arrows and tappable layouts, then wires the click
     * handlers. It must run before the loader finishes, because onPostExecute recolours these
     * views.
     */
    private void bindViews(View view) {
        dateLabel = view.findViewById(R.id.date);
        nameLabel = view.findViewById(R.id.name);
        sizeLabel = view.findViewById(R.id.size);

        dateArrow = view.findViewById(R.id.dateImg);
        sizeArrow = view.findViewById(R.id.sizeImg);
        nameArrow = view.findViewById(R.id.nameImg);

        dateSortLayout = view.findViewById(R.id.dateAsc_Des);
        sizeSortLayout = view.findViewById(R.id.sizeAsc_Des);
        nameSortLayout = view.findViewById(R.id.nameAsc_Des);

        // Name header: greys the other two headers, then toggles between descending (flag false)
        // and ascending (flag true) case-insensitive label order.
        nameSortLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sizeArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                nameLabel.setTextColor(getResources().getColor(R.color.button_color));
                sizeLabel.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                dateLabel.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                // The loader leaves the list ascending by name with the up arrow shown while the
                // flag is still false, so the first tap switches to descending.
                if (nameAscending) {
                    try {
                        nameArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    return app1.getAppName().toString().compareToIgnoreCase(app2.getAppName().toString());
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {

                    }
                    // The flag flips even when the sort is skipped or throws, because the
                    // assignment sits outside the try.
                    nameAscending = false;
                } else {
                    try {
                        nameArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    return app2.getAppName().toString().compareToIgnoreCase(app1.getAppName().toString());
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {
                    }
                    nameAscending = true;
                }
            }
        });

        // Size header: the comparators read getUpdateTime, which the loader fills with the APK
        // file length, so this orders by byte count, ascending when the flag is true.
        sizeSortLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nameArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                sizeLabel.setTextColor(getContext().getResources().getColor(R.color.button_color));
                nameLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
                dateLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
                if (sizeAscending) {
                    try {
                        sizeArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    // Long.compareTo gives numeric order, so for example 2,048
                                    // bytes sorts before 10,240 bytes.
                                    return Long.valueOf(app1.getUpdateTime()).compareTo(Long.valueOf(app2.getUpdateTime()));
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {
                    }

                    sizeAscending = false;

                } else {
                    try {
                        sizeArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    return Long.valueOf(app2.getUpdateTime()).compareTo(Long.valueOf(app1.getUpdateTime()));
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {

                    }
                    sizeAscending = true;
                }
            }

        });
        // Date header: the comparators read getSize, which the loader fills with the package's
        // first-install time in milliseconds.
        dateSortLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nameArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                sizeArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateLabel.setTextColor(getContext().getResources().getColor(R.color.button_color));
                nameLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
                sizeLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
                if (dateAscending) {
                    try {
                        dateArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            System.out.println("inside date asc");
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    // Compares the decimal text of the two values with
                                    // String.compareTo, character by character, not as numbers.
                                    return Long.toString(app1.getSize()).compareTo(Long.toString((app2.getSize())));
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {
                    }
                    dateAscending = false;
                } else {
                    try {
                        dateArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow));
                        if (dataExtra.equalsIgnoreCase("Update Found")) {
                            Collections.sort(details, new Comparator<AppDetail>() {
                                public int compare(AppDetail app1, AppDetail app2) {
                                    return Long.toString(app2.getSize()).compareTo(Long.toString((app1.getSize())));
                                }
                            });
                            adapter.populateList(details);
                        }
                    } catch (Exception e) {
                    }
                    dateAscending = true;
                }
            }

        });
    }

    /**
     * Background loader that turns each stored package name into an AppDetail. It mutates details
     * and selectedPackages from the worker thread, and the UI sees them only after onPostExecute.
     */
    private class LoadCheckedApplications extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Void doInBackground(Void... uv) {
            // Each package is handled on its own. A lookup failure, such as NameNotFoundException
            // for an uninstalled package, is caught and only skips that package.
            for (int i = 0; i < packageNames.size(); i++) {
                AppDetail appDetail = new AppDetail();

                try {
                    // Resolves the icon and the label from separate getApplicationInfo calls, so
                    // either can throw before anything is added.
                    Drawable icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageNames.get(i), PackageManager.GET_META_DATA));
                    appDetail.setIcon(icon);
                    // The cast assumes the label is a String; any other CharSequence would throw
                    // and skip the package.
                    String label = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageNames.get(i), PackageManager.GET_META_DATA));
                    System.out.println("data is App Name " + label);
                    appDetail.setAppName(label);
                    @SuppressLint("SimpleDateFormat")
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageNames.get(i), 0);

                    if (applicationInfo != null) {
                        // The length of publicSourceDir is the size of the installed base APK;
                        // File.length returns 0 if the file cannot be read.
                        File file = new File(applicationInfo.publicSourceDir);
                        long size = file.length();
                        System.out.println("Size of APP " + size);
                        // The byte count is stored as updateTime and also formatted into
                        // downloadUrl, for example 1536 becomes "1.5 KB".
                        appDetail.setUpdateTime(size);
                        appDetail.setDownloadUrl(formatSize(size));
                        appDetail.setPkgName(packageNames.get(i));
                        System.out.println("package name is here " + packageNames.get(i));
                        // Added before getPackageInfo is called, so a package can reach the saved
                        // list even if the later lookup throws and it never reaches details.
                        selectedPackages.add(packageNames.get(i));

                    }

                    PackageInfo packageInfo = packageManager.getPackageInfo(packageNames.get(i), 0);

                    if (packageInfo != null) {
                        long time = packageInfo.firstInstallTime;
                        // firstInstallTime goes into size, and latestVersion gets it as dd/MM/yyyy
                        // text.
                        appDetail.setSize(time);
                        appDetail.setLatestVersion(dateFormat.format(new Date(appDetail.getSize())));
                        String version = packageInfo.versionName;
                        System.out.println("this is version name " + version);
                        appDetail.setCurrentVersion(version);
                    }

                    appDetail.setInstalled(true);
                    // Only packages that got through every lookup are added to the displayed list.
                    details.add(appDetail);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground(Params...).
         */
        protected void onPostExecute(Void uv) {
            super.onPostExecute(uv);
            // Persists the names that resolved, in their original order, replacing the list read
            // in onCreateView.
            preference.saveVariesList(selectedPackages);
            // Default order is ascending by label, matching the up arrow set on the name header
            // below.
            Collections.sort(details, new Comparator<AppDetail>() {
                public int compare(AppDetail app1, AppDetail app2) {
                    return app1.getAppName().toString().compareToIgnoreCase(app2.getAppName().toString());
                }
            });
            // The header recolouring is skipped when the fragment has been detached before the
            // task finished, since getContext() is then null.
            if (getContext() != null) {
                nameArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up));
                sizeArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                dateArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_unselected));
                nameLabel.setTextColor(getContext().getResources().getColor(R.color.button_color));
                sizeLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
                dateLabel.setTextColor(getContext().getResources().getColor(R.color.tab_unselected_color));
            }
            // The adapter already holds details, and populateList refreshes it with the sorted
            // contents.
            recyclerView.setAdapter(adapter);
            adapter.populateList(details);

        }

        /**
         * Runs on the UI thread after publishProgress(Progress...) is invoked.
         * The specified values are the values passed to publishProgress(Progress...).
         */
        protected void onProgressUpdate(Void... uv) {
            super.onProgressUpdate(uv);
        }

        /**
         * Runs on the UI thread after cancel(boolean) is invoked and
         * doInBackground(Object[]) has finished.
         */
        protected void onCancelled() {
            super.onCancelled();

        }
    }

    /**
     * Picks the largest 1024-based unit that fits and keeps at most one decimal place, returning
     * "0" for zero or negative sizes.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is floor(log base 1024 of size). For 1536: log10(1536)/log10(1024) ≈
        // 3.186/3.010 ≈ 1.06, so the index is 1 (KB). For 500 bytes it is 0 (B).
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Divides by 1024 to that power and formats with grouping, for example 1536/1024 = 1.5
        // gives "1.5 KB", and 5,242,880 gives "5 MB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
