/*
 * Shows installed packages flagged for update in two expandable groups, and lets the user re-sort
 * them. Package names come from two Preference lists: the update list fills the first group and
 * the varies list fills the second. On every resume or refresh, an AsyncTask resolves each name
 * through PackageManager into an AppDetail off the main thread. Names that fail to resolve are
 * left out, and the surviving names are saved back to the Preference, so later loads drop them.
 * The results are sorted by name and passed to updateExpandableAdapter, which the sort dialog also
 * calls after reordering the same detail lists.
 */
package com.q4u.software.versionservice.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateUtils;
import com.q4u.software.versionservice.app.adaptor.MyExpandableListAdapter;
import com.galrifen.softwareapi.updateversion.AppDetail;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllSoftwareUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog = null;
    public PackageManager packageManager = null;
    /**
     * AppDetail entries for the first group. refreshAppList recreates this list, doInBackground
     * fills it, and sortApps reorders it in place.
     */
    public List   userAppDetails;
    /**
     * AppDetail entries for the second group, handled the same way as userAppDetails.
     */
    public List   otherAppDetails;
    /**
     * Package names to resolve for the first group, taken from the Preference update list in
     * refreshAppList. It starts empty, so nothing loads while either Preference list is null.
     */
    public ArrayList<String>userPackageNames;
    public ArrayList<String>otherPackageNames;
    /**
     * Package names from the first group that resolved in doInBackground. onPostExecute saves them
     * back as the update list.
     */
    public ArrayList<String>userAppNames;
    public ArrayList<String>otherAppNames;
    /**
     * Row of the sort dialog whose radio button is checked. MyAdapter.selectItem writes it and
     * getView reads it.
     */
    public int selectedIndex;
    public ArrayList<String> dialogItems;
    public ArrayList<String> allPackageNames;
    public ExpandableListView expandableListView;
    public ExpandableListAdapter listAdapter;
    public List groupTitles;
    /**
     * Maps each group title string to its child list, so the titles in groupTitles serve as the
     * keys for the children.
     */
    public Map childrenByGroup;
    public ArrayList userGroupItems;
    public ArrayList otherGroupItems;
    public TextView totalCountView;
    /**
     * Set by each refreshAppList so that the next sort dialog opens with row 0 checked, which
     * matches the name-ascending order applied in onPostExecute.
     */
    public boolean selectionPending = false;
    public Preference    updatePreference;
    /**
     * Value of the "type" intent extra, passed unchanged to each MyExpandableListAdapter.
     */
    public String listType;
    /**
     * Only sets up the views and empty lists. The first load happens in onResume, which runs after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_softwareupdate);
        Toolbar toolbar = findViewById(R.id.mtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getApplicationContext().getResources().getString(com.application.appsrc.R.string.all_pending_update_header));
        totalCountView = findViewById(R.id.totalcount);

        ImageButton filter= findViewById(R.id.filter);
        filter.setOnClickListener(this);

        selectedIndex = 0;
        allPackageNames = new ArrayList<>();
        updatePreference= new Preference(AllSoftwareUpdateActivity.this);
        this.userPackageNames = new ArrayList<String>();
        this.otherPackageNames = new ArrayList<String>();
        this.userAppNames = new ArrayList<String>();
        this.otherAppNames = new ArrayList<String>();
        this.userGroupItems = new ArrayList();
        this.otherGroupItems = new ArrayList();

        expandableListView = findViewById(R.id.list_view_expandable);

        // Adds the view returned by AHandler to the adsbanner container.
        LinearLayout llBannerAd = findViewById(R.id.adsbanner);
        llBannerAd.addView(AHandler.h0().Y(this, EngineAnalyticsConstant.a.s0()));
        listType=getIntent().getStringExtra("type");

        AHandler.h0().i1(this, EngineAnalyticsConstant.a.s0(), "DEFAULT", false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog is assigned by the load task's onPreExecute, so it stays null if no load
        // has started yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads the lists and then falls through to super, whose result is returned.
        // Only the home case returns true by itself.
        if(item.getItemId()== R.id.action_refresh)
        {
            refreshAppList();
        }
        if(item.getItemId()==android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Reloading on every resume rebuilds the lists from the saved package names. A package removed
     * in the meantime fails its lookup and is dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAppList();
    }

    /**
     * Builds a single-choice dialog over the given labels. The clicked index goes straight to
     * sortApps, so the order of the list must match cases 0 to 5 there; a later index only shows
     * the toast and closes the dialog.
     */
    public void showFilterDialog(ArrayList<String> list,String title) {
        dialogItems = list;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_listview, null);

        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertBuilder.setView(view);
        ListView listview = view.findViewById(R.id.mylistview);


        final AlertDialog dialog = alertBuilder.create();
        dialog.setTitle(" " + title);
        final AllSoftwareUpdateActivity.MyAdapter adapter = new AllSoftwareUpdateActivity.MyAdapter(AllSoftwareUpdateActivity.this, R.layout.adaptor_listview_item, list);
        listview.setAdapter(adapter);
        // After a refresh the lists are back in name-ascending order, so the first row is checked
        // once and the flag is cleared. Otherwise the dialog keeps the previous selectedIndex.
        if (selectionPending) {
            adapter.selectItem(0);
            adapter.notifyDataSetChanged();
            selectionPending = false;
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view, final int position, long id) {
                adapter.selectItem(position);
                adapter.notifyDataSetChanged();
                System.out.println("RecordingSettingActivity.onItemClick.."+ position);
                System.out.println("RecordingSettingActivity.onItemClick.."+position);

                // Sorting runs before dismiss, so the list behind the dialog is already rebuilt
                // when the dialog closes.
                sortApps(position);

                Toast.makeText(AllSoftwareUpdateActivity.this,list.get(position),Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /*Reloads the pending update lists */
    public final void refreshAppList() {
        // Replaces the detail lists before the task starts, so doInBackground appends to fresh
        // lists. The package-name lists are replaced only when both Preference lists are non-null;
        // otherwise the previous names are kept.
        selectionPending = true;
        this.packageManager = getPackageManager();
        this.userAppDetails = new ArrayList();
        this.otherAppDetails = new ArrayList();

        if(updatePreference.getVariesList()!=null&&updatePreference.getUpdateList()!=null)
        {
            userPackageNames =updatePreference.getUpdateList();
            otherPackageNames =updatePreference.getVariesList();
        }
        // Each call starts a new task. The lookups run in doInBackground and the UI update runs in
        // onPostExecute on the main thread.
        new LoadCheckedApplications().execute(new Void[0]);
    }

    /*
    * AsynTask for fetching software info - which is used to show in ExpandaleListView
    * */
    public class LoadCheckedApplications extends AsyncTask<Void, Void, Void> {
        /**
         * Progress dialog shown from onPreExecute until onPostExecute has built the list.
         */
        private ProgressDialog taskDialog;
        public LoadCheckedApplications() {
        }

        public Void doInBackground(Void... params) {
            // These lists should collect only the packages that resolve on this pass, so clearing
            // them first keeps names from an earlier pass out.
            userAppNames.clear();
            otherAppNames.clear();
            // If getApplicationInfo throws, for example PackageManager.NameNotFoundException for a
            // package that is no longer installed, the catch below skips the entry. That package
            // then appears in neither userAppNames nor userAppDetails.
            for (int i = 0; i < userPackageNames.size(); i++) {
                AppDetail appDetail = new AppDetail();

                try {
                    appDetail.setIcon(AllSoftwareUpdateActivity.this.packageManager.getApplicationIcon(AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(userPackageNames.get(i), PackageManager.GET_META_DATA)));
                    appDetail.setAppName((String) AllSoftwareUpdateActivity.this.packageManager.getApplicationLabel(AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(userPackageNames.get(i), PackageManager.GET_META_DATA)));
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    // Flag 0 requests no extra metadata. The GET_META_DATA lookups above feed only
                    // the icon and the label.
                    ApplicationInfo ai = AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(userPackageNames.get(i), 0);
                    if(ai!=null) {
                        // Length in bytes of the installed APK at publicSourceDir. It is stored
                        // through setUpdateTime, which sortApps cases 2 and 3 compare through
                        // getUpdateTime. Its formatted text is stored through setDownloadUrl; for
                        // example, 1536 becomes "1.5 KB".
                        long size = new File(ai.publicSourceDir).length();
                        System.out.println("Size of APP " + size);
                        appDetail.setUpdateTime(size);
                        appDetail.setDownloadUrl(AllSoftwareUpdateActivity.formatFileSize(size));
                        appDetail.setPkgName(userPackageNames.get(i));
                        allPackageNames.add(userPackageNames.get(i));
                        userAppNames.add(appDetail.getPkgName());
                    }

                    PackageInfo packageInfo = AllSoftwareUpdateActivity.this.packageManager.getPackageInfo(userPackageNames.get(i), 0);
                    if(packageInfo!=null) {
                        // For this group the timestamp is the package's last update time in epoch
                        // milliseconds. It is kept through setSize, and its dd/MM/yyyy text
                        // through setLatestVersion. sortApps cases 4 and 5 compare it through
                        // getSize.
                        appDetail.setSize(packageInfo.lastUpdateTime);
                        Date date = new Date(appDetail.getSize());
                        appDetail.setLatestVersion(formatter.format(date));
                        appDetail.setCurrentVersion(packageInfo.versionName);
                    }
                    // Reached only when every lookup above succeeded. Any exception jumps to the
                    // catch, and the entry is dropped.
                    userAppDetails.add(appDetail);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The second group follows the same steps, except that the timestamp stored through
            // setSize comes from firstInstallTime rather than lastUpdateTime.
            for(int j=0;j<otherPackageNames.size();j++)
            {
                AppDetail appDetail = new AppDetail();
                try {

                    appDetail.setIcon(AllSoftwareUpdateActivity.this.packageManager.getApplicationIcon(AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(otherPackageNames.get(j), PackageManager.GET_META_DATA)));
                    String temp=(String) AllSoftwareUpdateActivity.this.packageManager.getApplicationLabel(AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(otherPackageNames.get(j), PackageManager.GET_META_DATA));
                    System.out.println("data is App Name " + temp);
                    appDetail.setAppName(temp);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    ApplicationInfo ai = AllSoftwareUpdateActivity.this.packageManager.getApplicationInfo(otherPackageNames.get(j), 0);
                    if(ai!=null) {
                        long size = new File(ai.publicSourceDir).length();
                        System.out.println("Size of APP " + size);
                        appDetail.setUpdateTime(size);
                        appDetail.setDownloadUrl(AllSoftwareUpdateActivity.formatFileSize(size));
                        appDetail.setPkgName(otherPackageNames.get(j));
                        allPackageNames.add(otherPackageNames.get(j));
                        otherAppNames.add(appDetail.getPkgName());
                    }
                    PackageInfo packageInfo = AllSoftwareUpdateActivity.this.packageManager.getPackageInfo(otherPackageNames.get(j), 0);
                    if(packageInfo!=null) {
                        appDetail.setSize(packageInfo.firstInstallTime);
                        Date date = new Date(appDetail.getSize());
                        appDetail.setLatestVersion(formatter.format(date));
                        appDetail.setCurrentVersion(packageInfo.versionName);
                    }
                    otherAppDetails.add(appDetail);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        public void onCancelled() {
            super.onCancelled();
        }

        public void onPreExecute() {
            taskDialog = ProgressDialog.show(AllSoftwareUpdateActivity.this, null, "Please Wait...");
            // Also stored on the activity so that onDestroy can dismiss it.
            AllSoftwareUpdateActivity.this.progressDialog = taskDialog;
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after all background lookups have finished.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // save the update list
            updatePreference.saveUpdateList(userAppNames);
            // Writing back only the resolved names removes packages that failed lookup from the
            // Preference lists that the next refreshAppList reads.
            updatePreference.saveVariesList(otherAppNames);


            // Orders by name, ascending and ignoring case, the same as sortApps case 0. That match
            // is why the sort dialog resets to row 0 after a refresh.
            Collections.sort(AllSoftwareUpdateActivity.this.userAppDetails, new Comparator<AppDetail>() {
                @Override
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o1.getAppName().toString()).compareToIgnoreCase((o2.getAppName()).toString())));
                }
            });
            Collections.sort(AllSoftwareUpdateActivity.this.otherAppDetails, new Comparator<AppDetail>() {
                @Override
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o1.getAppName().toString()).compareToIgnoreCase((o2.getAppName()).toString())));
                }
            });
            // Builds the groups and sets a new adapter before the progress dialog closes.
            AllSoftwareUpdateActivity.this.setupExpandableListFrom(AllSoftwareUpdateActivity.this.userAppDetails, AllSoftwareUpdateActivity.this.otherAppDetails);
            taskDialog.dismiss();

            UpdateUtils.sendUninstallBroadcast(AllSoftwareUpdateActivity.this);
        }
    }
    /**
     * Formats APK lengths for doInBackground by delegating to formatBytes.
     */
    public static String formatFileSize(long size) {
        return formatBytes(size);
    }
    private static String formatBytes(long bytes) {
        // Zero and negative sizes return the bare string "0" with no unit.
        if (bytes <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the power of 1024 from the base-1024 logarithm, truncated. For 1536 bytes,
        // log10(1536)/log10(1024) ≈ 1.06 becomes 1, and 1536/1024 = 1.5 gives "1.5 KB". For
        // 5,000,000 bytes the group is 2, and 5,000,000/1,048,576 ≈ 4.77 gives "4.8 MB".
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    /**
     * Creates the two group titles from string resources and then fills the groups through
     * updateExpandableAdapter. It must run before sortApps or updateExpandableAdapter, because
     * both read groupTitles and childrenByGroup.
     */
    public final void setupExpandableListFrom(List userAppDetails, List sysAppDetails) {
        this.groupTitles = new ArrayList();
        this.childrenByGroup = new HashMap();
        this.groupTitles.add(getResources().getString(com.application.appsrc.R.string.fix_update));
        this.groupTitles.add(getResources().getString(com.application.appsrc.R.string.tenative_update));

        updateExpandableAdapter(userAppDetails, sysAppDetails);

        // Tapping a child shows its group title and the child's string form. Returning false
        // leaves the click to the list's default handling.
        this.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Toast.makeText(AllSoftwareUpdateActivity.this, ((String) AllSoftwareUpdateActivity.this.groupTitles.get(groupPosition)) + " : " + ((List) AllSoftwareUpdateActivity.this.childrenByGroup.get(AllSoftwareUpdateActivity.this.groupTitles.get(groupPosition))).get(childPosition), Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
    /**
     * Method for sorting the list of application
     * @param type index of the chosen sort order
     */
    public final void sortApps(int type) {
        // Cases 0 and 1 compare names ignoring case, ascending and then descending. Each case
        // sorts both lists in place and rebuilds the adapter; any other type does nothing.
        if (type == 0) {
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o1.getAppName().toString()).compareToIgnoreCase((o2.getAppName()).toString())));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o1.getAppName().toString()).compareToIgnoreCase((o2.getAppName()).toString())));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        } else if (type == 1) {
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o2.getAppName().toString()).compareToIgnoreCase((o1.getAppName()).toString())));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return (((o2.getAppName().toString()).compareToIgnoreCase((o1.getAppName()).toString())));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        } else if (type == 2) {
            // Cases 2 and 3 compare getUpdateTime numerically. doInBackground sets it from the APK
            // length, so these cases order by size, smallest first or largest first.
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.valueOf(o1.getUpdateTime()).compareTo(Long.valueOf(o2.getUpdateTime()));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.valueOf(o1.getUpdateTime()).compareTo(Long.valueOf(o2.getUpdateTime()));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        } else if (type == 3) {
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.valueOf(o2.getUpdateTime()).compareTo(Long.valueOf(o1.getUpdateTime()));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.valueOf(o2.getUpdateTime()).compareTo(Long.valueOf(o1.getUpdateTime()));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        } else if (type == 4) {
            // Cases 4 and 5 compare getSize, which holds the stored timestamp, as decimal strings.
            // The order therefore follows the characters, not the numeric value: "999" sorts after
            // "1700000000000" because '9' is greater than '1'.
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.toString(o1.getSize()).compareTo(Long.toString(o2.getSize()));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.toString(o1.getSize()).compareTo(Long.toString(o2.getSize()));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        } else if (type == 5) {
            Collections.sort(this.userAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.toString(o2.getSize()).compareTo(Long.toString(o1.getSize()));
                }
            });
            Collections.sort(this.otherAppDetails, new Comparator<AppDetail>() {
                public int compare(AppDetail o1, AppDetail o2) {
                    return Long.toString(o2.getSize()).compareTo(Long.toString(o1.getSize()));
                }
            });
            updateExpandableAdapter(this.userAppDetails, this.otherAppDetails);
        }
    }
    /**
     * Copies the given lists into the long-lived group lists with addAll, so later reordering of
     * the passed lists does not change the children until the next call. A new adapter is created
     * each time, and the first group is expanded afterwards.
     */
    public final void updateExpandableAdapter(List userAppDetails, List sysAppDetails) {
        // The count shown is the sum of both groups; for example, 3 entries in the first group and
        // 2 in the second give "5".
        this.totalCountView.setText("" + (userAppDetails.size() + sysAppDetails.size()));
        this.userGroupItems.clear();
        this.otherGroupItems.clear();
        this.userGroupItems.addAll(userAppDetails);
        this.otherGroupItems.addAll(sysAppDetails);
        this.childrenByGroup.put(this.groupTitles.get(0), this.userGroupItems);
        this.childrenByGroup.put(this.groupTitles.get(1), this.otherGroupItems);
        listAdapter = new MyExpandableListAdapter(this, this.groupTitles, this.childrenByGroup,listType);
        this.expandableListView.setAdapter(listAdapter);
        this.expandableListView.expandGroup(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Caches the label view of a sort-dialog row. It is stored with setTag, so a recycled row
     * skips findViewById.
     */
    public class ViewHolder {
        public TextView label;

        public ViewHolder() {
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id ==R.id.filter) {
            System.out.println("AllSoftwareUpdateActivity.onClick sort");
            // Logs an analytics event and then opens the sort dialog, whose rows come from the
            // sortingType string array in index order.
            AppAnalyticsKt.a(this,"All_Pending_Update_Sort_By");
            String title = getResources().getString(com.application.appsrc.R.string.filter);
            showFilterDialog(new ArrayList<String>(Arrays.asList(getResources().getStringArray(com.application.appsrc.R.array.sortingType))),title);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.0, 50 dp gives 100 + 0.5
     * = 100.5, which the cast truncates to 100.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Places the group expand indicator near the right edge, from 50 dp to 12 dp in from it.
        // On a screen 1080 pixels wide at density 3.0, the bounds are 930 to 1044, and they are
        // recomputed on every focus change.
        expandableListView.setIndicatorBoundsRelative(width - dpToPx(50), width - dpToPx(12));
    }

    /**
     * Sort-dialog adapter that draws each label with a radio button, checked on the row that
     * matches selectedIndex.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        public Context context;
        public List items;
        public LayoutInflater inflater;
        public MyAdapter(Context context, int resourceId, List<String> items) {
            super(context, resourceId, items);
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Writes to the activity's selectedIndex, so the choice outlives this adapter and carries
         * over to the next dialog unless selectionPending resets it.
         */
        public void selectItem(int position) {
            AllSoftwareUpdateActivity.this.selectedIndex = position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The radio state is set only when a row is first inflated. A recycled row keeps the
            // state from that first binding, and only its label is rebound below.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adaptor_listview_item, null);
                holder.label = convertView.findViewById(R.id.tvtext_item);
                RadioButton rb = convertView.findViewById(R.id.radioButton);
                Log.d("MyAdapter", "RecordingSettingActivity.onItemClick111.."+ selectedIndex +"  "+position);
                if (selectedIndex== position) {
                    rb.setChecked(true);
                }
                else
                {
                    rb.setChecked(false);
                }
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.label.setText((String) items.get(position));
            return convertView;
        }
    }
}
