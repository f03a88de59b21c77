/*
 * Binds an expandable list where each group is a String key into childrenByGroup and each child is
 * an AppDetail from the List stored under that key. getGroupView labels each header with its child
 * count. getChildView fills a row with icon, name, download URL and latest version, then attaches
 * two click listeners. Both listeners log an analytics event when type is "Update Found", then
 * check connectivity and, if online, open DownLoadAppDetails for result with the package name and
 * type; offline they show a toast instead.
 */
package com.q4u.software.versionservice.app.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.appsrc.R;
import com.q4u.software.mtools.appupdate.DownLoadAppDetails;
import com.galrifen.softwareapi.updateversion.AppDetail;

import engine.app.analytics.AppAnalyticsKt;

import java.util.List;
import java.util.Map;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Fixed indices of the first two groups, read only by the logging in getChildView.
     */
    public final int firstIndex = 0;
    public final int secondIndex = 1;
    public Context context;
    /**
     * Group keys; getGroup results are cast to String in getGroupView, so entries must be Strings.
     */
    public List groups;
    /**
     * Maps each group key to a List of AppDetail; every key in groups needs an entry, or the
     * lookups in getChild, getChildrenCount and getGroupView dereference null.
     */
    public Map childrenByGroup;
    /**
     * Compared case-insensitively against "Update Found" on each click and forwarded to the
     * details screen, so it must be non-null.
     */
    public String type;

    public MyExpandableListAdapter(Context context, List groups, Map childrenByGroup, String type) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.type = type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Takes the key at groupPosition from groups, then indexes the list stored under that key
        // with childPosition.
        return ((List) childrenByGroup.get(
                groups.get(groupPosition))).get(childPosition);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields false; an active network that is still connecting also yields
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void onUpdateClick(AppDetail child, View v) {
        if(type.equalsIgnoreCase("Update Found")){
            System.out.println("MyExpandableListAdapter.onClick pending update");
            AppAnalyticsKt.a(context,"All_Pending_Update_App_List_click");
        }

        if (isNetworkAvailable()) {

            // Both extras go to DownLoadAppDetails, started for result with request code 74 so the
            // calling Activity can match the reply; the cast means context must be an Activity.
            Intent intent = new Intent(context, DownLoadAppDetails.class);
            intent.putExtra("PackageName", child.getPkgName());
            intent.putExtra("type", type);

            System.out.println("package name is here " + child.getPkgName());
            ((Activity) context).startActivityForResult(intent, 74);
        } else {
            Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as onUpdateClick, but bound to the whole row rather than the update label.
     */
    public final void onDetailClick(AppDetail child, View v) {
        if(type.equalsIgnoreCase("Update Found")){
            System.out.println("MyExpandableListAdapter.onClick pending update");
            AppAnalyticsKt.a(context,"All_Pending_Update_App_List_click");
        }

        if (isNetworkAvailable()) {
            Intent intent = new Intent(context, DownLoadAppDetails.class);
            intent.putExtra("PackageName", child.getPkgName());
            System.out.println("package name is here " + child.getPkgName());
            intent.putExtra("type", type);
            ((Activity) context).startActivityForResult(intent, 74);

        } else {
            Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        AppDetail child = (AppDetail) getChild(groupPosition, childPosition);
        // Inflates only when no recycled row is offered; a recycled row is rebound below,
        // listeners included, so it does not keep a previous child.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(com.q4u.software.R.layout.updatedownloadedapplistview_new, null);
        }

        final ImageView img = convertView.findViewById(com.q4u.software.R.id.iconList);

        final TextView listAppText = convertView.findViewById(com.q4u.software.R.id.listViewAppDisplay);

        final TextView listViewPackageName = convertView.findViewById(com.q4u.software.R.id.listViewApkSize);

        final TextView listViewInstallationDate = convertView.findViewById(com.q4u.software.R.id.listViewInstallationDate);

        final TextView listViewClickUpdate = convertView.findViewById(com.q4u.software.R.id.listViewClickUpdate);

        final View holeLayout = (RelativeLayout) convertView.findViewById(com.q4u.software.R.id.holeLayoutClick);

        // Text is filled only when all four views exist in the layout; the size view receives the
        // download URL and the date view shows the latest version behind an "Installation Date:"
        // label.
        if (img != null && listAppText != null && listViewPackageName != null && listViewInstallationDate != null) {

            img.setImageDrawable(child.getIcon());
            listAppText.setText(child.getAppName());
            listViewPackageName.setText(String.valueOf(child.getDownloadUrl()));
            listViewInstallationDate.setText("Installation Date: " + child.getLatestVersion());
        }


        // Reads groups at indices 0 and 1, so binding any child needs at least two groups.
        System.out.println("MyExpandableListAdapter.getChildView" + groups.get(firstIndex) + " " + groups.get(secondIndex));
        System.out.println("MyExpandableListAdapter.getChildView type" + type);

        if (listViewClickUpdate != null) {
            listViewClickUpdate.setText("UPDATE");
            // The lambda captures this row's child, so a click acts on the AppDetail currently
            // shown in the row.
            listViewClickUpdate.setOnClickListener((v) -> {
                onUpdateClick(child, v);
            });
        }

        if (holeLayout != null) {
            holeLayout.setOnClickListener((v) -> {
                onDetailClick(child, v);
            });
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) childrenByGroup.get(
                groups.get(groupPosition))).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String group_title = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(com.q4u.software.R.layout.list_parent, null);
        }
        TextView tv = convertView.findViewById(com.q4u.software.R.id.list_item_parent);
        // Header shows the title followed by its child count, e.g. group "Games" holding 3 apps
        // gives "Games (3)".
        tv.setText(group_title + " (" + ((List) childrenByGroup.get(
                groups.get(groupPosition))).size() + ")");
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks; the actions themselves come from the listeners set in
        // getChildView.
        return true;
    }

}
