package com.q4u.software.mtools.appupdate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.q4u.software.R;
import com.galrifen.softwareapi.updateversion.AppDetail;

import java.util.List;

/**
 * Binds AppDetail objects to rows for the update list: the activity passes its appDetails list,
 * and this adapter keeps that same list object rather than a copy. Recycled rows keep their
 * looked-up child views in a ViewHolder stored as the row's tag. Each bind sets the icon, name,
 * size text and date text again.
 */
public class CheckForUpdateAppAdapter extends BaseAdapter {

  public List items;
  public Context context;
  public LayoutInflater inflater;

  public CheckForUpdateAppAdapter(Context context, List list) {
    this.context = context;
    items = list;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    View rowView;
    // A null view means no row is available to recycle, so one is inflated and its child views are
    // looked up once.
    if (view == null) {
      viewHolder = new ViewHolder();
      inflater = LayoutInflater.from(context);
      // Passing the parent with attachToRoot false applies the row root's layout params without
      // adding the row to the list twice.
      rowView = inflater.inflate (R.layout.checkforupdateappview, viewGroup, false);
      viewHolder.iconImage = rowView.findViewById(R.id.iconImage);
      viewHolder.nameView = rowView.findViewById(R.id.listAppName);
      viewHolder.sizeView = rowView.findViewById(R.id.listApkSize);
      viewHolder.dateView = rowView.findViewById(R.id.listInstallAppDate);
      viewHolder.updateButton = rowView.findViewById(R.id.listUpdateButton);
      viewHolder.titleView = rowView.findViewById(R.id.listAppName);
      rowView.setTag(viewHolder);
    } else {
      // Reused rows already carry their holder as the tag, so no view lookups are repeated.
      viewHolder = (ViewHolder) view.getTag();
      rowView = view;
    }
    // Every field is set on each bind, because a recycled row still shows the previous item's
    // values.
    viewHolder.iconImage.setImageDrawable(((AppDetail) items.get(position)).getIcon());
    viewHolder.nameView.setText(((AppDetail) items.get(position)).getAppName());
    viewHolder.sizeView.setText(((AppDetail) items.get(position)).getDownloadUrl());
    viewHolder.dateView.setText(((AppDetail) items.get(position)).getLatestVersion());
    return rowView;
  }

  public class ViewHolder {

    public Button updateButton;
    public ImageView iconImage;
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;
    public TextView titleView;

    public ViewHolder() {
    }
  }
}
