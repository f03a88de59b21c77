package com.q4u.software.mtools.appupdate;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.q4u.software.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each entry in groupNames must be a key in childMap that maps to a List of Strings. A missing key
 * makes getChild and getChildrenCount throw. There is no constructor, so the fields must be set
 * before the list is shown.
 */
public class ExpandablePermissionAdapter extends BaseExpandableListAdapter {

  public Context context;
  public HashMap childMap;
  public List groupNames;

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int i, int i2) {
    return true;
  }

  public Object getChild(int i, int i2) {
    return ((List) childMap.get(groupNames.get(i))).get(i2);
  }

  /**
   * Ids are positions, which is why hasStableIds returns false.
   */
  public long getChildId(int i, int i2) {
    return (long) i2;
  }

  public int getChildrenCount(int i) {
    return ((List) childMap.get(groupNames.get(i))).size();
  }

  public Object getGroup(int i) {
    return groupNames.get(i);
  }

  public int getGroupCount() {
    return groupNames.size();
  }

  public long getGroupId(int i) {
    return (long) i;
  }

  public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
    String str = (String) getGroup(i);
    if (view == null) {
      // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE. Inflating with a null parent ignores
      // the root's layout params from XML.
      view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate (R.layout.expandableheader, null);
    }
    TextView textView = (TextView) view.findViewById(R.id.ExpandableHeader);
    textView.setTypeface(null, Typeface.NORMAL);
    textView.setText(str);
    return view;
  }

  public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
    String str = (String) getChild(i, i2);
    if (view == null) {
      view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate (R.layout.expandablelistview, null);
    }
    ((TextView) view.findViewById(R.id.ExpandableListView)).setText(str);
    return view;
  }
}
