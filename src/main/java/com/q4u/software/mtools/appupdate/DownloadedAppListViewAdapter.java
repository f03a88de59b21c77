/*
 * Backs a searchable app list built from a List of AppDetail, with ad views mixed in at fixed
 * positions. setApps copies the given list and inserts filler entries at each ad position, and
 * getItemViewType uses the same position rule, so those entries are drawn as AHandler ad views
 * instead of app rows. Each regular row shows the version installed on the device and, when the
 * entry's l() is true, starts a lookup through AppPackageManager.b.h whose callback,
 * applyUpdateState, sets the button label. The filter always searches originalAppList and hands
 * its matches back through setApps, and a tap on a row or its button opens DownLoadAppDetails.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.q4u.software.versionupdate.AppPackageManager;
import com.galrifen.softwareapi.updateversion.AppDetail;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAppListViewAdapter extends BaseAdapter implements Filterable {
    /**
     * Cast to Activity for startActivityForResult and ad views, and to UpdateForDownLoadedApp in
     * publishResults, so it must be an Activity and, for searches to publish, an
     * UpdateForDownLoadedApp.
     */
    private Context context;
    /**
     * The list rows are drawn from: a copy of the input with filler entries at the ad positions,
     * replaced by setApps and cleared when a search matches nothing.
     */
    private List<AppDetail> appList;
    /**
     * The adapter never adds to or removes from this list, so an empty search can bring back every
     * entry.
     */
    private List<AppDetail> originalAppList;
    private String listType;
    /**
     * Rebuilt on each filter pass; it is the same list object as results.values, and
     * publishResults passes it to setApps.
     */
    private ArrayList<AppDetail> filteredList;

    /**
     * listType is the "_data" value of the host list ("Downloaded Apps", "System Apps" or
     * "Update Found"); apps is kept as the unfiltered list that every search starts from.
     */
    public DownloadedAppListViewAdapter(Context context, List<AppDetail> apps, String listType) {
        this.context = context;
        this.originalAppList = apps;
        this.listType = listType;
        setApps(apps);
    }
    /**
     * Stored as the convertView tag so a recycled row reuses its child views without calling
     * findViewById again.
     */
    private class ViewHolder{
        private LottieAnimationView lottieView;
        private ImageView icon;
        private TextView nameText, sizeText,versionText;
        private Button actionButton;
        private RelativeLayout rootLayout;
    }

    /**
     * Filler entry that holds an ad position in appList; that position is drawn by the ad branch
     * of getView, so these values are never shown in a row.
     */
    private AppDetail createDemoAppDetail() {
        AppDetail demoApp = new AppDetail();
        demoApp.o("demo");
        demoApp.t("demo");
        demoApp.p("demo");
        demoApp.v("demo");
        demoApp.s(context.getResources().getDrawable(R.drawable.demo_app_icon));
        demoApp.n(1l);
        demoApp.r("demo");
        return demoApp;
    }

    /**
     * Returns the versionName of the package as installed on this device, or null when it is not
     * installed, in which case the version text shows empty.
     */
    private String getAppVersion(String packagename) {
        PackageManager packageManager =context.getApplicationContext().getPackageManager();
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            version = pInfo.versionName;
            System.out.println("this is package version " + version);
        }
        catch (PackageManager.NameNotFoundException nnfe)
        {
            System.out.println(nnfe);
        }
        return version;
    }

    /**
     * Returns status unchanged; source is not used.
     */
    private String logUpdateStatus(String status, String source) {
        return status;
    }

    /**
     * True only when an active network exists and reports connected; the click handlers open the
     * detail screen only in that case.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reply handler for the lookup started in getView. The size check keeps appList.get(position)
     * in range if a search has shortened the list before the reply, and the package check skips
     * the label when position now holds another app. Label choice with f() equal to "2.0": a reply
     * of "2.0" gives "No Update", "Varies with device" or an empty reply gives "Check", and "2.1"
     * gives "Update". u(true) is called whenever position is in range, even when the package does
     * not match.
     */
    private void applyUpdateState(int position, AppDetail app, ViewHolder holder, String appVersion, String packageName, String source, boolean isUpdateAvailable) {
        Log.e("DownloadedListView", "Update Version" + appVersion + " " + packageName);
        if (position < appList.size()) {
            app.q(appVersion);
            holder.lottieView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            if (packageName.equals(appList.get(position).i())) {
                if (!appVersion.isEmpty()) {
                    if (appVersion.equals(appList.get(position).f())) {
                        holder.actionButton.setText(logUpdateStatus("No Update", source));
                    } else if (appVersion.equals("Varies with device")) {
                        holder.actionButton.setText(logUpdateStatus("Check", source));
                    } else {
                        holder.actionButton.setText(logUpdateStatus("Update", source));
                    }
                } else {
                    holder.actionButton.setText(logUpdateStatus("Check", source));
                }
            }
            app.u(true);
        }
    }

    @Override
    public int getCount() {
        // Counts filler entries too, since each one is shown as an ad row.
        return appList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; performFiltering runs on a worker thread and
        // publishResults on the main thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                System.out.println("here is the final 0432 "+constraint);
                FilterResults filterResults = new FilterResults();
                filteredList = new ArrayList<>();
                // Null or empty text yields a copy of every original entry, even when there are
                // none, so values is never null on this path.
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("here is the final 0432  if ");
                    // No filter: return the whole list
                    filteredList.addAll(originalAppList);
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;

                } else {
                    System.out.println("here is the final 0432  else "+constraint+"  "+appList.size());
                    // Keep apps whose name starts with the typed text
                    String filterPattern = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalAppList.size(); i++) {
                        System.out.println("here is the final dummy"+originalAppList.size());
                        // Case-insensitive prefix match on String.valueOf(c()): an entry whose c()
                        // is "Calculator" matches "CA" or "calc" but not "lc", and a null c() is
                        // compared as the text "null".
                        String name = String.valueOf(originalAppList.get(i).c()).toLowerCase();
                        if (name.startsWith(filterPattern.toString())) {
                            // Each match is copied field by field into a new AppDetail, so the
                            // filtered rows work on these new objects rather than on the entries
                            // in originalAppList.
                            AppDetail app1 = new AppDetail();
                            app1.o(originalAppList.get(i).c());
                            app1.p(originalAppList.get(i).d());
                            app1.n(originalAppList.get(i).b());
                            app1.t(originalAppList.get(i).h());
                            app1.v(originalAppList.get(i).i());
                            app1.s(originalAppList.get(i).g());
                            app1.q(originalAppList.get(i).e());
                            app1.r(originalAppList.get(i).f());
                            app1.u(originalAppList.get(i).l());
                            filteredList.add(app1);
                            System.out.println("here is the final data " + filteredList.size());
                            // count and values are set only when something matches; with no match
                            // they keep their defaults of 0 and null, which sends publishResults
                            // to its empty branch.
                            filterResults.count = filteredList.size();
                            filterResults.values = filteredList;
                        }
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                System.out.println("constraint "+constraint);
                System.out.println("here if the final result value "+results.values);
                System.out.println("here is final  result count "+results.count);
                System.out.println("here is the final count " + results.count);
                // Reached only by a non-empty search that matched nothing, since an empty search
                // always returns a list.
                if (results.values == null && results.count <= 0) {
                    Toast.makeText(context, "No Apps Found!", Toast.LENGTH_LONG).show();
                    ((UpdateForDownLoadedApp) context).m.setVisibility(View.VISIBLE);
                    ((UpdateForDownLoadedApp) context).b.setVisibility(View.GONE);
                    appList.clear();
                    notifyDataSetChanged();
                    System.out.println("here is the final count array " + appList.size());
                } else {
                    // appList is assigned here and then replaced again by setApps, which copies
                    // filteredList, inserts filler at the ad positions and notifies the list view.
                    appList = (ArrayList<AppDetail>) results.values;
                    setApps(filteredList);
                    ((UpdateForDownLoadedApp) context).m.setVisibility(View.GONE);
                    ((UpdateForDownLoadedApp) context).b.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One type for ad rows and one for app rows, so the ListView only passes a recycled view
        // back to getView for the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // && binds tighter than ||, so ad positions are 6 and every multiple of 10 above 10 (20,
        // 30, ...), while 0 and 10 stay regular rows; setApps inserts filler by the same rule.
        if (position == 6||position % 10 == 0&&position>10) {
            return 0; // Ad item
        }
        return 1; // Regular item
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            System.out.println( "checking viewType List");
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its views are cached in a ViewHolder.
            if(convertView==null){
                viewHolder=new ViewHolder();
                LayoutInflater layoutInflater= LayoutInflater.from(context);
                convertView=layoutInflater.inflate(R.layout.list_item_downloded_app,parent,false);
                viewHolder.lottieView=convertView.findViewById(R.id.animationView);
                viewHolder.icon=convertView.findViewById(R.id.imgIcon);
                viewHolder.nameText=convertView.findViewById(R.id.txtAppTitle);
                viewHolder.sizeText=convertView.findViewById(R.id.txtAppSize);
                viewHolder.versionText=convertView.findViewById(R.id.txtAppVersion);
                viewHolder.actionButton=convertView.findViewById(R.id.btnDownload);
                viewHolder.rootLayout=convertView.findViewById(R.id.list_item_layout);

                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }

            AppDetail app=appList.get(position);
            // Set data to views
            viewHolder.icon.setImageDrawable(app.g());
            viewHolder.nameText.setText(app.c());
            viewHolder.sizeText.setText("Size : "+ app.d());
            // Read from PackageManager each time the row is bound.
            String version=getAppVersion(app.i());
            viewHolder.versionText.setText(version);
            System.out.println("DownloadedAppListViewAdapter.getView type"+listType);
            // The button is shown only when l() is false and e() is not null; otherwise the Lottie
            // view takes its place.
            if(!app.l()&&app.e()!=null){
                viewHolder.lottieView.setVisibility(View.INVISIBLE);
                viewHolder.actionButton.setVisibility(View.VISIBLE);
            }else{
                viewHolder.lottieView.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
            }
            final ViewHolder finalViewHolder = viewHolder;
            // u(false) is called before the lookup starts and applyUpdateState calls u(true) when
            // the reply arrives; position, app and finalViewHolder are captured for that reply.
            if (app.l()) {
                app.u(false);
                Log.e("DownloadedListView", "Update Version position " + position);
                AppPackageManager.b.h(context, app.i(), (appVersion, packageName, source, isUpdateAvailable) -> applyUpdateState(position, app, finalViewHolder, appVersion, packageName, source, isUpdateAvailable));
            }
            // The button and the whole row run the same steps: log an analytics event chosen by
            // listType (none for any other value), then, if online, open DownLoadAppDetails with
            // the item's i() as "PackageName" and listType as "type" under request code 74, or
            // show a toast when offline.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listType.equalsIgnoreCase("Downloaded Apps")){
                        System.out.println( "DownloadedAppListViewAdapter.onClick Download1");
                        AppAnalyticsKt.a(context, "Downloaded_Apps_AppList_click");
                    }else if(listType.equalsIgnoreCase("System Apps")){
                        System.out.println( "DownloadedAppListViewAdapter.onClick Syatem1");
                        AppAnalyticsKt.a(context, "System_Apps_AppList_click");
                    }else if(listType.equalsIgnoreCase("Update Found")){
                        AppAnalyticsKt.a(context, "All_Pending_Update_App_List_click");
                    }
                    if (isNetworkAvailable()) {
                        Intent intent = new Intent(context, DownLoadAppDetails.class);
                        // position is the one captured when the row was bound, while appList is
                        // read as it stands at click time.
                        intent.putExtra("PackageName", appList.get(position).i());
                        intent.putExtra("type", listType);
                        System.out.println("package name is here " + appList.get(position).i());
                        ((Activity) context).startActivityForResult(intent, 74);
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listType.equalsIgnoreCase("Downloaded Apps")){
                        System.out.println( "DownloadedAppListViewAdapter.onClick Download");
                        AppAnalyticsKt.a(context, "Downloaded_Apps_AppList_click");
                    }else if(listType.equalsIgnoreCase("System Apps")){
                        System.out.println( "DownloadedAppListViewAdapter.onClick Syatem");
                        AppAnalyticsKt.a(context, "System_Apps_AppList_click");
                    }else if(listType.equalsIgnoreCase("Update Found")){
                        AppAnalyticsKt.a(context, "All_Pending_Update_App_List_click");
                    }
                    if (isNetworkAvailable()) {
                        Intent intent = new Intent(context, DownLoadAppDetails.class);
                        intent.putExtra("PackageName", appList.get(position).i());
                        intent.putExtra("type", listType);
                        System.out.println("package name is here " + appList.get(position).i());
                        ((Activity) context).startActivityForResult(intent, 74);
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        } else {
            System.out.println( "checking viewType ADS");
            // A new ad view is requested on every call; convertView is not reused for ad rows.
            return AHandler.L().P((Activity) context);
        }
    }

    /**
     * The loop runs over the growing list, so each insert lands at its final position: with 25
     * apps, filler goes in at 6 (size 26) and at 20 (size 27), and the loop stops before 30. A
     * list of 6 or fewer gets no filler, because index 6 is never reached.
     */
    public void setApps(List<AppDetail> apps) {
        appList = new ArrayList<>(apps);
        // Insert placeholder entries at the ad positions
        for (int i = 0; i < appList.size(); i++) {

            if(i == 6||i%10==0&&i>10) {
                appList.add(i,createDemoAppDetail());
            }
        }
         notifyDataSetChanged();
    }
}
