/*
 * Decides on each alarm broadcast whether to post a custom notification about apps with updates,
 * then starts an ad load and re-arms the alarm. onReceive fills instance fields first: the
 * context, a Preference, a sorted list of user apps and updated system apps, and three lists
 * copied from Preference. fireNotification then checks the time since the last post, the checked
 * flag and a non-empty notifyList before calling sendNotifications. That method saves the list,
 * loads each package's icon and hands the icons to showNotification, which fills collapsed and
 * expanded RemoteViews. The later methods read context and preference, so they need onReceive to
 * run first.
 */
package com.q4u.software.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.application.appsrc.recievers.NotificationAppsReceiver;
import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateUtils;
import com.galrifen.softwareapi.service.ServicesUtils;
import com.galrifen.softwareapi.updateversion.AppDetail;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.enginev4.LoadAdData;
import engine.app.ui.MapperActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MyAlarmReceiver extends BroadcastReceiver {
    /**
     * Assigned at the start of onReceive and read by loadAppIcons and the O+ notification builder,
     * so those need onReceive to have run first.
     */
    public Context context;

    /**
     * Filled from preference.getUpdateVersionList() on each receive. No shown method reads it
     * after that.
     */
    public ArrayList extraList;
    /**
     * Filled from preference.getUpdateList(). Of the three stored lists, it is the only one whose
     * size gates fireNotification and whose contents reach sendNotifications.
     */
    public ArrayList notifyList;
    /**
     * Replaced with a new list on every sendNotifications call, so it only ever holds the latest
     * batch of package names.
     */
    public ArrayList notifyApps;
    public ArrayList updateList;
    public Preference preference;
    public List appDetails;
    public ArrayList installedAppNames;
    /**
     * Set from preference.getLastToolsPos() in loadAds and passed straight to LoadAdData.load.
     */
    public int adType;
    public int counter = 0;
    public boolean started = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        System.out.println("MyAlarmReceiver.onReceive 1111");

        // Both fields are set before any helper runs, because loadInstalledApps, fireNotification
        // and loadAds all read them.
        this.context = context;
        preference = new Preference(context);
        ServicesUtils servicesUtils = new ServicesUtils(context);
        this.notifyList = new ArrayList();
        this.updateList = new ArrayList();
        this.extraList = new ArrayList();
        appDetails = new ArrayList<>();
        installedAppNames = new ArrayList<>();
        loadInstalledApps(context);
        System.out.println("MyAlarmReceiver.onCreate "+installedAppNames.size()+" "+appDetails.size());
        // Sorts by label, ignoring case. For example, "apple" comes before "Banana", and an app
        // whose label lookup failed has the label "" and sorts first.
        Collections.sort(appDetails, (o1, o2) -> compareAppNames((AppDetail) o1, (AppDetail) o2));
        // When either check fails, no notification is considered, but the ad load and the alarm
        // reset below still run.
        if (servicesUtils.isAvailable() && preference.isPrivacyPolicyDialog()) {
            System.out.println("MyAlarmReceiver.onReceive final");

            updateList.addAll(preference.getVariesList());
            notifyList.addAll(preference.getUpdateList());
            extraList.addAll(preference.getUpdateVersionList());
            fireNotification();
        }

        // Both calls run on every broadcast. The alarm is re-armed with the same getTimeKey()
        // interval that fireNotification compares against.
        loadAds();
        UpdateUtils.setUpdateAlarm(this.context, preference.getTimeKey());
    }

    /**
     * Clears both lists first so that calling it again does not add duplicate entries. Passing 0
     * to getInstalledPackages asks for no optional package details.
     */
    public final void loadInstalledApps(Context context) {

        appDetails.clear();
        installedAppNames.clear();
        ArrayList<PackageInfo> installedPackages = (ArrayList<PackageInfo>) context.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            AppDetail appDetail = buildAppDetail(context, packageInfo);
            // Null only when buildAppDetail hit an exception, and such packages are skipped.
            if (appDetail != null) {
                // User apps are always listed, but system apps are listed only after they have
                // been updated.
                if (!isSystemApp(packageInfo)) {
                    appDetails.add(appDetail);
                    installedAppNames.add(appDetail.getPkgName());
                } else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    // system apps are only listed once they have been updated
                    appDetails.add(appDetail);
                    installedAppNames.add(appDetail.getPkgName());
                }
            }
        }

    }

    /**
     * Returns a negative number when p1's label sorts first. For example, comparing "Maps" with
     * "mail" gives a positive result, because "map" is compared with "mai" and 'p' comes after
     * 'i'.
     */
    public static int compareAppNames(AppDetail p1, AppDetail p2) {
        return p1.getAppName().toString().compareToIgnoreCase(p2.getAppName().toString());
    }

    /**
     * Tests the FLAG_SYSTEM bit of the package's flags. Updated system apps also carry this bit,
     * which is why loadInstalledApps checks FLAG_UPDATED_SYSTEM_APP separately.
     */
    public final boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Label lookup failures are swallowed by the inner try, and the label stays "". Only a failure
     * outside that block makes the method return null.
     */
    public final AppDetail buildAppDetail(Context context, PackageInfo packageInfo) {
        try {
            AppDetail appDetail = new AppDetail();
            appDetail.setPkgName(packageInfo.packageName);
            appDetail.setCurrentVersion(packageInfo.versionName);

            PackageManager packageManager = context.getPackageManager();
            CharSequence label = "";

            try {
                label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA));
            } catch (Exception e) {

            }
            appDetail.setAppName(label);

            return appDetail;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is saved to preference before the size check, so an empty list is stored too. Only
     * a non-empty list posts a notification and updates the timestamp.
     */
    public final void sendNotifications(ArrayList packageNames) {
        System.out.println("NotificationService.notificationWork");
        this.notifyApps = new ArrayList();
        this.preference.saveUpdateList(packageNames);
        this.notifyApps.addAll(packageNames);
        if (this.notifyApps.size() > 0) {
            // The notification is shown for one or more apps, and the timestamp then advances,
            // so the next check waits a full interval.
            try {
                showNotification("New Update Available On Playstore", loadAppIcons(this.notifyApps), this.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when showNotification threw, because its exception is caught above. A
            // failed post therefore still delays the next check by a full interval.
            this.preference.setNotification(System.currentTimeMillis());
        }
    }

    /**
     * Returns one entry per package, in the same order as the input. A package that is not found
     * adds null, which keeps later icons in their matching positions.
     */
    public final ArrayList loadAppIcons(ArrayList packageNames) {
        ArrayList appIcons = new ArrayList();
        for (int i = 0; i < packageNames.size(); i++) {
            Drawable drawable = null;
            try {
                drawable = this.context.getPackageManager().getApplicationIcon((String) packageNames.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appIcons.add(drawable);
        }
        return appIcons;
    }

    /**
     * The random id k serves as the notification id and as the request code of both
     * PendingIntents. A new id therefore gives PendingIntents that are separate from those of
     * earlier notifications.
     */
    public final void showNotification(String text, ArrayList icons, Context context) {
        int k = generateNotificationId();
        System.out.println("NotificationService.addNotification hello notification");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MapperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extras tell MapperActivity to treat the tap as a deep link. The notification id
        // travels with it under "key_noti_id".
        intent.putExtra("click_type", "deeplink");
        intent.putExtra("click_value", "DL_Update_Found");
        intent.putExtra("key_noti_id", k);

        // Records an analytics event every time a notification is built, before it is posted.
        AppAnalyticsKt.trackEvent(context, EngineAnalyticsConstant.Companion.getUpdateNotificationEvent());
        PendingIntent pIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 every PendingIntent must declare mutability, so this branch must keep it.
            pIntent = PendingIntent.getActivity(context, k, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pIntent = PendingIntent.getActivity(context, k, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // The broadcast targets NotificationAppsReceiver with action "btn_action", and carries the
        // id k under "TYPE_4".
        Intent buttonIntent = new Intent(context, NotificationAppsReceiver.class);
        buttonIntent.addCategory(context.getPackageName());
        buttonIntent.setAction("btn_action");
        buttonIntent.putExtra("TYPE_4", k);
        buttonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent buttonPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            buttonPendingIntent = PendingIntent.getBroadcast(context, k, buttonIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            buttonPendingIntent = PendingIntent.getBroadcast(context, k, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The collapsed view uses R.layout.notification and the expanded view uses
        // R.layout.notification_new_v41. Both receive the same icons and text.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        RemoteViews expandedViews = new RemoteViews(context.getPackageName(), R.layout.notification_new_v41);
        // Counts the apps that have no icon slot. It stays 0 when icons is null or empty.
        int size = 0;
        if (icons != null && icons.size() != 0) {
            // On API 26 and above, each icon goes through drawableToBitmap, which accepts null and
            // non-bitmap drawables. The older path below casts each icon directly to
            // BitmapDrawable, so there every icon must be a non-null BitmapDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With one to four icons, each icon fills a slot in order and size ends at 0, so
                // the count text reads "+0 Apps".
                if (icons.size() < 5) {
                    switch (icons.size()) {
                        case 1:
                            Bitmap iconToBitmap = drawableToBitmap((Drawable) icons.get(0));
                            remoteViews.setImageViewBitmap(R.id.image1, iconToBitmap);
                            expandedViews.setImageViewBitmap(R.id.image1, iconToBitmap);
                            size = icons.size() - 1;
                            break;
                        case 2:
                            Bitmap iconToBitmap2 = drawableToBitmap((Drawable) icons.get(0));
                            Bitmap iconToBitmap3 = drawableToBitmap((Drawable) icons.get(1));
                            remoteViews.setImageViewBitmap(R.id.image1, iconToBitmap2);
                            remoteViews.setImageViewBitmap(R.id.image2, iconToBitmap3);
                            expandedViews.setImageViewBitmap(R.id.image1, iconToBitmap2);
                            expandedViews.setImageViewBitmap(R.id.image2, iconToBitmap3);
                            size = icons.size() - 2;
                            break;
                        case 3:
                            Bitmap iconToBitmap4 = drawableToBitmap((Drawable) icons.get(0));
                            Bitmap iconToBitmap5 = drawableToBitmap((Drawable) icons.get(1));
                            Bitmap iconToBitmap6 = drawableToBitmap((Drawable) icons.get(2));
                            remoteViews.setImageViewBitmap(R.id.image1, iconToBitmap4);
                            remoteViews.setImageViewBitmap(R.id.image2, iconToBitmap5);
                            remoteViews.setImageViewBitmap(R.id.image3, iconToBitmap6);
                            expandedViews.setImageViewBitmap(R.id.image1, iconToBitmap4);
                            expandedViews.setImageViewBitmap(R.id.image2, iconToBitmap5);
                            expandedViews.setImageViewBitmap(R.id.image3, iconToBitmap6);
                            size = icons.size() - 3;
                            break;
                        case 4:
                            Bitmap iconToBitmap7 = drawableToBitmap((Drawable) icons.get(0));
                            Bitmap iconToBitmap8 = drawableToBitmap((Drawable) icons.get(1));
                            Bitmap iconToBitmap9 = drawableToBitmap((Drawable) icons.get(2));
                            Bitmap iconToBitmap10 = drawableToBitmap((Drawable) icons.get(3));
                            remoteViews.setImageViewBitmap(R.id.image1, iconToBitmap7);
                            remoteViews.setImageViewBitmap(R.id.image2, iconToBitmap8);
                            remoteViews.setImageViewBitmap(R.id.image3, iconToBitmap9);
                            remoteViews.setImageViewBitmap(R.id.image4, iconToBitmap10);
                            expandedViews.setImageViewBitmap(R.id.image1, iconToBitmap7);
                            expandedViews.setImageViewBitmap(R.id.image2, iconToBitmap8);
                            expandedViews.setImageViewBitmap(R.id.image3, iconToBitmap9);
                            expandedViews.setImageViewBitmap(R.id.image4, iconToBitmap10);
                            size = icons.size() - 4;
                            break;
                    }
                } else {
                    // With five or more apps, only the first five get slots. For example, 8 apps
                    // give size = 8 - 5 = 3, shown as "+3 Apps".
                    Bitmap iconToBitmap11 = drawableToBitmap((Drawable) icons.get(0));
                    Bitmap iconToBitmap12 = drawableToBitmap((Drawable) icons.get(1));
                    Bitmap iconToBitmap13 = drawableToBitmap((Drawable) icons.get(2));
                    Bitmap iconToBitmap14 = drawableToBitmap((Drawable) icons.get(3));
                    Bitmap iconToBitmap15 = drawableToBitmap((Drawable) icons.get(4));
                    remoteViews.setImageViewBitmap(R.id.image1, iconToBitmap11);
                    remoteViews.setImageViewBitmap(R.id.image2, iconToBitmap12);
                    remoteViews.setImageViewBitmap(R.id.image3, iconToBitmap13);
                    remoteViews.setImageViewBitmap(R.id.image4, iconToBitmap14);
                    remoteViews.setImageViewBitmap(R.id.image5, iconToBitmap15);
                    expandedViews.setImageViewBitmap(R.id.image1, iconToBitmap11);
                    expandedViews.setImageViewBitmap(R.id.image2, iconToBitmap12);
                    expandedViews.setImageViewBitmap(R.id.image3, iconToBitmap13);
                    expandedViews.setImageViewBitmap(R.id.image4, iconToBitmap14);
                    expandedViews.setImageViewBitmap(R.id.image5, iconToBitmap15);
                    size = icons.size() - 5;
                }
            } else {
                // Uses the same slot layout and size arithmetic as the branch above, with each
                // icon's Bitmap taken straight from its BitmapDrawable.
                if (icons.size() < 5) {
                    switch (icons.size()) {
                        case 1:
                            Drawable drawable = (Drawable) icons.get(0);
                            remoteViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable).getBitmap());
                            size = icons.size() - 1;
                            break;
                        case 2:
                            Drawable drawable2 = (Drawable) icons.get(0);
                            Drawable drawable3 = (Drawable) icons.get(1);
                            remoteViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable2).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable3).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable2).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable3).getBitmap());
                            size = icons.size() - 2;
                            break;
                        case 3:
                            Drawable drawable4 = (Drawable) icons.get(0);
                            Drawable drawable5 = (Drawable) icons.get(1);
                            Drawable drawable6 = (Drawable) icons.get(2);
                            remoteViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable4).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable5).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable6).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable4).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable5).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable6).getBitmap());
                            size = icons.size() - 3;
                            break;
                        case 4:
                            Drawable drawable7 = (Drawable) icons.get(0);
                            Drawable drawable8 = (Drawable) icons.get(1);
                            Drawable drawable9 = (Drawable) icons.get(2);
                            Drawable drawable10 = (Drawable) icons.get(3);
                            remoteViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable7).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable8).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable9).getBitmap());
                            remoteViews.setImageViewBitmap(R.id.image4, ((BitmapDrawable) drawable10).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable7).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable8).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable9).getBitmap());
                            expandedViews.setImageViewBitmap(R.id.image4, ((BitmapDrawable) drawable10).getBitmap());
                            size = icons.size() - 4;
                            break;
                    }
                } else {
                    Drawable drawable11 = (Drawable) icons.get(0);
                    Drawable drawable12 = (Drawable) icons.get(1);
                    Drawable drawable13 = (Drawable) icons.get(2);
                    Drawable drawable14 = (Drawable) icons.get(3);
                    Drawable drawable15 = (Drawable) icons.get(4);
                    remoteViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable11).getBitmap());
                    remoteViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable12).getBitmap());
                    remoteViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable13).getBitmap());
                    remoteViews.setImageViewBitmap(R.id.image4, ((BitmapDrawable) drawable14).getBitmap());
                    remoteViews.setImageViewBitmap(R.id.image5, ((BitmapDrawable) drawable15).getBitmap());
                    expandedViews.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawable11).getBitmap());
                    expandedViews.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawable12).getBitmap());
                    expandedViews.setImageViewBitmap(R.id.image3, ((BitmapDrawable) drawable13).getBitmap());
                    expandedViews.setImageViewBitmap(R.id.image4, ((BitmapDrawable) drawable14).getBitmap());
                    expandedViews.setImageViewBitmap(R.id.image5, ((BitmapDrawable) drawable15).getBitmap());
                    size = icons.size() - 5;
                }
            }
        }
        remoteViews.setTextViewText(R.id.contentTitle, text);
        expandedViews.setTextViewText(R.id.contentTitle, text);
        // The count text is set whenever icons is not null, even at 0. It is skipped only for a
        // null list.
        if (icons != null) {
            remoteViews.setTextViewText(R.id.tv, "+" + size + " Apps");
            expandedViews.setTextViewText(R.id.tv, "+" + size + " Apps");
        }
        // In the collapsed view, the button opens MapperActivity. In the expanded view, button1
        // sends the broadcast and button2 opens the same activity.
        remoteViews.setOnClickPendingIntent(R.id.button, pIntent);
        expandedViews.setOnClickPendingIntent(R.id.button1, buttonPendingIntent);
        expandedViews.setOnClickPendingIntent(R.id.button2, pIntent);
        Notification build;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with id "12345" keeps the user's existing
            // settings for it.
            NotificationChannel notificationChannel = new NotificationChannel("12345", context.getResources().getString(com.application.appsrc.R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            // The channel id "12345" must match the id passed to both builders below.
            notificationChannel.setDescription("Update Software Notification");
            notificationManager.createNotificationChannel(notificationChannel);
            build = new Notification.Builder(this.context, "12345").setContentText(text).setCustomContentView(remoteViews).setCustomBigContentView(expandedViews).setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon).build();
        } else {
            // Below API 26, NotificationCompat does not use the channel id, so no channel is
            // created on this path.
            build = new NotificationCompat.Builder(context, "12345").setContentText(text).setCustomContentView(remoteViews).setCustomBigContentView(expandedViews).setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon).build();
        }
        // Setting the content intent makes a tap on the notification body open the same
        // MapperActivity intent as the buttons.
        build.contentIntent = pIntent;
        // The user cannot swipe this notification away. Only the app or the action receiver can
        // remove it by id k.
        build.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Adds the default sound and vibration on top of whatever the builder set.
        build.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        notificationManager.notify(k, build);
    }
    public interface FeatureNotification {
    }
    /**
     * Always returns a non-null bitmap. A null drawable, or one with no intrinsic size, gives a
     * blank 1x1 bitmap. A BitmapDrawable returns its own bitmap. Any other drawable is drawn at
     * its intrinsic size, so a 48x48 vector icon gives a 48x48 bitmap.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) :
                Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without these bounds, draw would use the drawable's current bounds and might not fill
        // the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Does nothing unless preference.isToolFeaturesNoti() is true. The tools list is copied only
     * so its size can be logged.
     */
    public final void loadAds() {

        if (preference.isToolFeaturesNoti()) {
            ArrayList toolsList = new ArrayList<>(preference.getToolsList());
            adType = preference.getLastToolsPos();
            System.out.println("Robin MyAlarmReceiver.onReceive "+adType+" "+toolsList.size());
            new LoadAdData().load(adType);
        }
    }

    /**
     * nextInt(90) returns 0 to 89, so ids range from 10 to 99. For example, 0 gives 10 and 89
     * gives 99. A repeated id replaces the earlier notification posted with it.
     */
    public final int generateNotificationId() {
        return new Random().nextInt(90) + 10;
    }

    public final void fireNotification() {
        System.out.println("MyAlarmReceiver UpdateNotificationService.fireNotification " + this.notifyList.size() + " " + this.updateList.size());
        long lastNotificationTime = this.preference.getNotification();
        // Milliseconds since the last recorded post. For example, a post at 1,000,000 with the
        // time now at 4,600,000 gives 3,600,000.
        long elapsed = System.currentTimeMillis() - lastNotificationTime;
        System.out.println("MyAlarmReceiver.fireNotification " + preference.getTimeKey() + " " + preference.isPrivacyPolicyDialog());
        // All three checks must pass. Enough time must have elapsed against getTimeKey(), read
        // here as milliseconds, the checked flag must be set, and notifyList must be non-empty.
        // With the example above, a time key of 3,600,000 passes.
        if (elapsed >= preference.getTimeKey() && this.preference.isChecked() && this.notifyList.size() != 0) {
            sendNotifications(this.notifyList);
        }
    }
}
