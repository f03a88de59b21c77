/*
 * Two-level list adapter: groupNames holds the header strings in order, and childMap maps each
 * header string to a List of child strings. context and both collections are public and assigned
 * from outside, and every group name needs a List in childMap before the list is drawn. Header and
 * child rows are inflated only when no view is passed in, and their text is set again on each
 * bind.
 */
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

public class ExpandablePermissionAdapter extends BaseExpandableListAdapter {

  public Context context;
  public HashMap childMap;
  public List groupNames;

  /**
   * Ids are plain positions, so they are not stable once the data changes.
   */
  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  public Object getChild(int groupPosition, int childPosition) {
    // The group name is the map key, so the group index is first turned into its name and then
    // into its child list.
    return ((List) childMap.get(groupNames.get(groupPosition))).get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  public int getChildrenCount(int groupPosition) {
    return ((List) childMap.get(groupNames.get(groupPosition))).size();
  }

  public Object getGroup(int groupPosition) {
    return groupNames.get(groupPosition);
  }

  public int getGroupCount() {
    return groupNames.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
    String groupName = (String) getGroup(groupPosition);
    if (view == null) {
      // Inflating with a null parent ignores the root's layout params from XML.
      view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.expandableheader, null);
    }
    TextView textView = view.findViewById(R.id.ExpandableHeader);
    // Resets the style on each bind, since a reused header view may carry another typeface style.
    textView.setTypeface(null, Typeface.NORMAL);
    textView.setText(groupName);
    return view;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
    String childText = (String) getChild(groupPosition, childPosition);
    if (view == null) {
      // Child rows follow the same pattern: inflate only when the passed view is null, then
      // overwrite the text.
      view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.expandablelistview, null);
    }
    ((TextView) view.findViewById(R.id.ExpandableListView)).setText(childText);
    return view;
  }
}
