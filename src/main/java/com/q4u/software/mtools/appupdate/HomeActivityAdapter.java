/*
 * Backs a three-row home list of pending updates, downloaded apps and system apps. The constructor
 * reads the stored app lists from Preference once and builds parallel title, subtitle, icon and
 * background arrays indexed by row position, so the counts shown keep their construction values
 * until a new adapter is made. getView binds each row from those snapshots through a cached
 * ViewHolder and sends clicks to openListSection. openListSection logs an analytics event and
 * opens UpdateForDownLoadedApp with a "_data" extra naming the section. The context must be an
 * Activity, because click handling casts it to one.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.application.appsrc.R;
import com.q4u.software.mtools.appupdate.v2.helper.SingletonList;

import engine.app.analytics.AppAnalyticsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * getCount ties the number of rows to titles, so adding a row needs an entry in every parallel
 * array and a case in both getView and openListSection.
 */
public class HomeActivityAdapter extends BaseAdapter {

    /**
     * Pending total is the update-list size plus the varies-list size, e.g. 3 + 2 gives 5, shown
     * as "You have 5 " followed by the pending subtitle.
     */
    public int updateCount;
    /**
     * Items of the shared SingletonList at construction; here they are only logged and tested in
     * row 0's subtitle condition.
     */
    public List pendingList;
    public Preference preference;
    /**
     * Lists of names loaded from Preference; only their sizes are shown in the rows.
     */
    public ArrayList systemApps, downloadedApps, updateApps, variesApps;
    /**
     * titles, subtitles, iconResIds and backgroundResIds are parallel: index i describes row i,
     * and each holds three entries.
     */
    public String[] titles;
    public String[] subtitles;
    public int[] iconResIds;
    public int[] backgroundResIds;
    public LayoutInflater inflater;
    /**
     * Must be an Activity, since row clicks cast it for analytics and for starting screens.
     */
    public Context context;

    /**
     * The three rows read the lists stored in Preference; the pending count is updates plus
     * "varies" apps.
     */
    public HomeActivityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        preference = new Preference(context);
        pendingList = SingletonList.getInstance().getItems();
        updateApps = preference.getUpdateList();
        variesApps = preference.getVariesList();
        downloadedApps = preference.getDownloadList();
        systemApps = preference.getSystemList();
        // Computed once here; later saves to Preference don't change it.
        updateCount = updateApps.size() + variesApps.size();
        // Six string ids: indexes 0 to 2 are row titles and 3 to 5 the matching subtitles, read in
        // that order below.
        int[] text = {com.q4u.software.mtools.appupdate.R.string.hub_pending_updates, com.q4u.software.mtools.appupdate.R.string.hub_downloaded_apps,
                com.q4u.software.mtools.appupdate.R.string.hub_system_apps, com.q4u.software.mtools.appupdate.R.string.oldscreens_pending_subtitle,
                com.q4u.software.mtools.appupdate.R.string.oldscreens_downloaded_subtitle, com.q4u.software.mtools.appupdate.R.string.oldscreens_system_subtitle};
        titles = new String[]{context.getString(text[0]), context.getString(text[1]), context.getString(text[2])};
        subtitles = new String[]{context.getString(text[3]), context.getString(text[4]), context.getString(text[5])};
        // All three rows use the same icon and the same green background.
        iconResIds = new int[]{com.q4u.software.R.drawable.app_icon100, com.q4u.software.R.drawable.app_icon100, com.q4u.software.R.drawable.app_icon100};
        backgroundResIds = new int[]{com.q4u.software.R.drawable.button_round_bg_green, com.q4u.software.R.drawable.button_round_bg_green,
                com.q4u.software.R.drawable.button_round_bg_green};
    }

    @Override
    public int getCount() {
        // Always 3, the length of titles.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no model object, so the position itself is the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        System.out.println("viewType LIST VIEW");

        ViewHolder holder;
        // A null view means there is no recycled row, so the row is inflated and its children are
        // cached in a ViewHolder tag; otherwise the tag is reused and findViewById runs only once
        // per row view.
        if (view == null) {

            holder = new ViewHolder();

            view = inflater.inflate(com.q4u.software.R.layout.homefrag_row, null);
            ViewHolder.setTitle(holder, view.findViewById(com.q4u.software.R.id.text));
            ViewHolder.setSubtitle(holder, view.findViewById(com.q4u.software.R.id.text2));
            ViewHolder.setIcon1(holder, view.findViewById(com.q4u.software.R.id.app_icon1));
            ViewHolder.setIcon2(holder, view.findViewById(com.q4u.software.R.id.app_icon2));
            ViewHolder.setIcon3(holder, view.findViewById(com.q4u.software.R.id.app_icon3));
            ViewHolder.setIcon4(holder, view.findViewById(com.q4u.software.R.id.app_icon4));
            ViewHolder.setIcon(holder, view.findViewById(com.q4u.software.R.id.image));
            ViewHolder.setUpdateButton(holder, view.findViewById(com.q4u.software.R.id.updatebtn));

            ViewHolder.setCardView(holder, view.findViewById(com.q4u.software.R.id.cardviewid));
            ViewHolder.setNextLayout(holder, view.findViewById(com.q4u.software.R.id.rl_next));
            ViewHolder.setDashIconBg(holder, view.findViewById(com.q4u.software.R.id.rl_dash_icon_bg));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind, since a recycled view may now show a different position; the lambda
        // captures that position.
        view.setOnClickListener(v -> openListSection(position, v));


        // Only positions 0 to 2 reach this switch, because getCount is 3.
        switch (position) {

            case 0:

                ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
                ViewHolder.getTitle(holder).setText(titles[position]);
                Log.d("singleton lsit>>..", "singleton>> getlist" + pendingList.size() + SingletonList.getInstance().getItems().size());


                // A zero count shows the checking text, so an empty stored list reads as a scan
                // not yet finished.
                if (updateCount == 0) {
                    ViewHolder.getSubtitle(holder).setText("Checking for updates ...");
                }
                else if (preference.getUpdateList() != null || preference.getVariesList() != null || updateApps.size() > 0 || variesApps.size() > 0 || pendingList.size() > 0) {
                    System.out.println("my pending updates 121 " + updateApps.size());
                    // Example: updateCount 5 shows "You have 5 " plus the pending subtitle string.
                    ViewHolder.getSubtitle(holder).setText("You have " + updateCount + " " + subtitles[position]);
                }
                ViewHolder.getIcon(holder).setImageResource(iconResIds[position]);
                ViewHolder.getDashIconBg(holder).setBackground(context.getResources().getDrawable(backgroundResIds[position]));
                break;

            case 1:

                ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);


                ViewHolder.getTitle(holder).setText(titles[position]);
                // An empty downloaded list shows the checking text instead of a count.
                if (downloadedApps.size() == 0) {
                    ViewHolder.getSubtitle(holder).setText("Checking downloaded apps ...");
                } else if (preference.getDownloadList() != null || downloadedApps.size() > 0) {

                    // The four small icons are hidden only in this branch; on the checking branch
                    // they keep whatever visibility the inflated or recycled row already had.
                    ViewHolder.getIcon1(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon2(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon3(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon4(holder).setVisibility(View.GONE);

                    ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
                    // Example: 12 downloaded entries gives "12 " plus the downloaded subtitle.
                    ViewHolder.getSubtitle(holder).setText(downloadedApps.size() + " " + subtitles[position]);

                }


                ViewHolder.getIcon(holder).setImageResource(iconResIds[position]);
                ViewHolder.getDashIconBg(holder).setBackground(context.getResources().getDrawable(backgroundResIds[position]));

                break;

            case 2:

                ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);

                ViewHolder.getTitle(holder).setText(titles[position]);

                // Mirrors row 1, using systemApps and the system subtitle.
                if (systemApps.size() == 0) {
                    ViewHolder.getSubtitle(holder).setText("Checking system apps ...");
                } else if (preference.getSystemList() != null || systemApps.size() > 0) {

                    ViewHolder.getIcon1(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon2(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon3(holder).setVisibility(View.GONE);
                    ViewHolder.getIcon4(holder).setVisibility(View.GONE);

                    ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getSubtitle(holder).setText(systemApps.size() + " " + subtitles[position]);


                }

                ViewHolder.getIcon(holder).setImageResource(iconResIds[position]);
                ViewHolder.getDashIconBg(holder).setBackground(context.getResources().getDrawable(backgroundResIds[position]));

                break;


        }

        return view;
    }

    public final void openListSection(int position, View v) {
        // The scan prompt flag is cleared on any row click, before the section is chosen.
        preference.setScanPrompt(false);
        switch (position) {
            case 0:
                System.out.println(" i m in 0");

                AppAnalyticsKt.logEvent((Activity) context, "All_Pending_Update");

                // Only the pending row checks the network; with no connection it shows a toast and
                // opens nothing.
                boolean isConnected = isInternetConnected();
                if (isConnected) {
                    preference.setScanPrompt(false);
                    Intent i = new Intent(context, UpdateForDownLoadedApp.class);
                    // The "_data" extra tells UpdateForDownLoadedApp which section to show, and
                    // request code 73 marks the result for the Activity's onActivityResult.
                    i.putExtra("_data", "Update Found");
                    ((Activity) context).startActivityForResult(i, 73);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
                }


                break;


            case 1:

                System.out.println(" i m in 1");

                AppAnalyticsKt.logEvent((Activity) context, "Downloaded_apps");
                Intent intent = new Intent(context, UpdateForDownLoadedApp.class);
                intent.putExtra("_data", "Downloaded Apps");
                intent.putExtra("_data", "Downloaded Apps");

                ((Activity) context).startActivityForResult(intent, 73);
                break;

            case 2:
                System.out.println(" i m in 2");

                AppAnalyticsKt.logEvent((Activity) context, "System_apps");

                intent = new Intent(context, UpdateForDownLoadedApp.class);
                intent.putExtra("_data", "System Apps");
                intent.putExtra("_data", "System Apps");
                // System apps open with plain startActivity, so, unlike rows 0 and 1, no result
                // with code 73 comes back.
                context.startActivity(intent);
                break;
        }
    }

    /**
     * False when there is no active network, or when the active one is not connected.
     */
    public final boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * Caches a row's child views; all access goes through static getters and setters that take the
     * holder as their first argument.
     */
    public static class ViewHolder {
        public ImageView icon1, icon2, icon3, icon4;

        public CardView cardView;

        public ImageView icon;
        public RelativeLayout dashIconBg;
        public TextView titleView;
        public TextView subtitleView;
        public Button updateButton;
        public RelativeLayout nextLayout;

        public static ImageView getIcon1(ViewHolder holder) {
            return holder.icon1;
        }

        public static ImageView getIcon2(ViewHolder holder) {
            return holder.icon2;
        }

        public static ImageView getIcon3(ViewHolder holder) {
            return holder.icon3;
        }

        public static ImageView getIcon4(ViewHolder holder) {
            return holder.icon4;
        }

        public static ImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        public static RelativeLayout getDashIconBg(ViewHolder holder) {
            return holder.dashIconBg;
        }

        public static void setIcon1(ViewHolder holder, ImageView icon1) {
            holder.icon1 = icon1;
        }

        public static void setIcon2(ViewHolder holder, ImageView icon2) {
            holder.icon2 = icon2;
        }

        public static void setIcon3(ViewHolder holder, ImageView icon3) {
            holder.icon3 = icon3;
        }

        public static void setIcon4(ViewHolder holder, ImageView icon4) {
            holder.icon4 = icon4;
        }

        public static void setCardView(ViewHolder holder, CardView cardView) {
            holder.cardView = cardView;
        }

        public static void setIcon(ViewHolder holder, ImageView icon) {
            holder.icon = icon;
        }


        public static void setNextLayout(ViewHolder holder, RelativeLayout nextLayout) {
            holder.nextLayout = nextLayout;
        }

        public static void setDashIconBg(ViewHolder holder, RelativeLayout dashIconBg) {
            holder.dashIconBg = dashIconBg;
        }

        public static TextView getTitle(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getSubtitle(ViewHolder holder) {
            return holder.subtitleView;
        }

        public static void setTitle(ViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
        }

        public static void setSubtitle(ViewHolder holder, TextView subtitleView) {
            holder.subtitleView = subtitleView;
        }

        public static void setUpdateButton(ViewHolder holder, Button updateButton) {
            holder.updateButton = updateButton;
        }
    }
}
