/*
 * Reads a stored list of package names when the activity is created and, when the list holds at
 * least two entries, posts one high-importance notification that shows those apps' icons. onCreate
 * gets the list from Preference, takes a label from getAppLabel and icons from loadAppIcons, and
 * passes both to showNotification. showNotification turns the icons into bitmaps through
 * drawableToBitmap and fills a collapsed layout with up to seven of them and an expanded layout
 * with up to three. The activity never sets a content view, and each branch of onCreate calls
 * finish before it returns.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.q4u.software.R;
import com.q4u.software.services.NotificationActionReceiver;
import com.q4u.software.versionservice.app.SoftwareUpdateActivity;

import engine.app.server.v2.Slave;

import java.util.ArrayList;

/**
 * Used only for its Context and lifecycle; the notification methods take an explicit Context, so
 * they do not depend on this activity staying alive after finish.
 */
public class ForceNotificationActivity extends AppCompatActivity {
	/**
	 * Both intents are rebuilt on every showNotification call, so these fields only hold whatever
	 * the most recent call created.
	 */
	public Intent activityIntent, actionIntent;
	/**
	 * Filled only when an icon list has one to seven entries; the path for more than seven uses
	 * locals instead, so after such a call these fields still hold the bitmaps from an earlier
	 * call.
	 */
	public Bitmap iconBitmap1, iconBitmap2, iconBitmap3, iconBitmap4, iconBitmap5, iconBitmap6, iconBitmap7;

	/**
	 * Set only when the list has one to three entries; larger lists use locals in
	 * showNotification.
	 */
	public Bitmap gridIcon1, gridIcon2, gridIcon3;

	/**
	 * One value serves as the request code of both PendingIntents, as the "TYPE_4" extra and as
	 * the notification id, so each new post replaces the previous notification.
	 */
	public int requestCode = 1202;

	/**
	 * Every element of icons must be a Drawable on API 26 and above, and a BitmapDrawable below
	 * that; anything else throws ClassCastException. A null or empty list leaves every image slot
	 * as the layout defines it. description becomes the collapsed title and the content text.
	 */
	public void showNotification(String description, ArrayList icons, Context context) {


		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The comparison is case-insensitive, so "1" is the only value that selects the update
		// screen; any other value falls back to the splash activity.
		if (Slave.ETC_5.equalsIgnoreCase("1")) {
			activityIntent = new Intent(context, SoftwareUpdateActivity.class);
			activityIntent.putExtra("_data", "Update Found");
		} else {
			activityIntent = new Intent(context, SplashActivityV3.class);
			// The category is the app's own package name, which becomes part of the intent that
			// the PendingIntent matches on.
			activityIntent.addCategory(context.getPackageName());
		}

		// This broadcast goes to the receiver through the expanded view's button (see the
		// setOnClickPendingIntent call below), and it carries requestCode so the receiver gets the
		// same number used as the notification id.
		actionIntent = new Intent(context, NotificationActionReceiver.class);
		actionIntent.setAction("btn_action");
		actionIntent.putExtra("TYPE_4", requestCode);
		actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent;
		// On API 31 and later a PendingIntent must declare mutability, or creating it throws when
		// the app targets that level. Below 31, FLAG_UPDATE_CURRENT replaces the extras of an
		// existing PendingIntent that has the same request code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getActivity(context, requestCode, activityIntent, PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(context, requestCode, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		PendingIntent pendingSwipeIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingSwipeIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_MUTABLE);
		} else {
			pendingSwipeIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// Collapsed layout, which has up to seven image slots, a "tv" text and a title.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
		Bitmap icon1 = null, icon2 = null, icon3 = null, icon4 = null, icon5 = null, icon6 = null, icon7;

		// On API 26 and above each Drawable is rasterized by drawableToBitmap, because installed
		// app icons there may be AdaptiveIconDrawable rather than BitmapDrawable. The older branch
		// casts straight to BitmapDrawable.
		if (icons != null && icons.size() != 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Eight or more icons fill all seven slots and set "tv" to "..." to show that the
				// list was cut. With ten icons, icons 0 to 6 are shown and 7 to 9 are dropped.
				// Exactly seven goes to case 7 of the switch and gets no ellipsis.
				if (icons.size() > 7) {
					icon1 = drawableToBitmap((Drawable) icons.get(0));
					icon2 = drawableToBitmap((Drawable) icons.get(1));
					icon3 = drawableToBitmap((Drawable) icons.get(2));
					icon4 = drawableToBitmap((Drawable) icons.get(3));
					icon5 = drawableToBitmap((Drawable) icons.get(4));
					icon6 = drawableToBitmap((Drawable) icons.get(5));
					icon7 = drawableToBitmap((Drawable) icons.get(6));
					remoteViews.setImageViewBitmap(R.id.image1, icon1);
					remoteViews.setImageViewBitmap(R.id.image2, icon2);
					remoteViews.setImageViewBitmap(R.id.image3, icon3);
					remoteViews.setImageViewBitmap(R.id.image4, icon4);
					remoteViews.setImageViewBitmap(R.id.image5, icon5);
					remoteViews.setImageViewBitmap(R.id.image6, icon6);
					remoteViews.setImageViewBitmap(R.id.image7, icon7);
					remoteViews.setTextViewText(R.id.tv, "...");
				} else {
					// Case N fills slots image1 to imageN from the first N icons; the slots above
					// N keep their layout content.
					switch (icons.size()) {
						case 1:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							break;
						case 2:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							break;
						case 3:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							iconBitmap3 = drawableToBitmap((Drawable) icons.get(2));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							break;
						case 4:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							iconBitmap3 = drawableToBitmap((Drawable) icons.get(2));
							iconBitmap4 = drawableToBitmap((Drawable) icons.get(3));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							break;
						case 5:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							iconBitmap3 = drawableToBitmap((Drawable) icons.get(2));
							iconBitmap4 = drawableToBitmap((Drawable) icons.get(3));
							iconBitmap5 = drawableToBitmap((Drawable) icons.get(4));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							break;
						case 6:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							iconBitmap3 = drawableToBitmap((Drawable) icons.get(2));
							iconBitmap4 = drawableToBitmap((Drawable) icons.get(3));
							iconBitmap5 = drawableToBitmap((Drawable) icons.get(4));
							iconBitmap6 = drawableToBitmap((Drawable) icons.get(5));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							remoteViews.setImageViewBitmap(R.id.image6, iconBitmap6);
							break;
						case 7:
							iconBitmap1 = drawableToBitmap((Drawable) icons.get(0));
							iconBitmap2 = drawableToBitmap((Drawable) icons.get(1));
							iconBitmap3 = drawableToBitmap((Drawable) icons.get(2));
							iconBitmap4 = drawableToBitmap((Drawable) icons.get(3));
							iconBitmap5 = drawableToBitmap((Drawable) icons.get(4));
							iconBitmap6 = drawableToBitmap((Drawable) icons.get(5));
							iconBitmap7 = drawableToBitmap((Drawable) icons.get(6));
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							remoteViews.setImageViewBitmap(R.id.image6, iconBitmap6);
							remoteViews.setImageViewBitmap(R.id.image7, iconBitmap7);
							break;
					}
				}
			} else {
				// Same split as above, but the bitmap is read directly from each BitmapDrawable
				// without drawing.
				if (icons.size() > 7) {

					icon1 = ((BitmapDrawable) icons.get(0)).getBitmap();
					icon2 = ((BitmapDrawable) icons.get(1)).getBitmap();
					icon3 = ((BitmapDrawable) icons.get(2)).getBitmap();
					icon4 = ((BitmapDrawable) icons.get(3)).getBitmap();
					icon5 = ((BitmapDrawable) icons.get(4)).getBitmap();
					icon6 = ((BitmapDrawable) icons.get(5)).getBitmap();
					icon7 = ((BitmapDrawable) icons.get(6)).getBitmap();
					remoteViews.setImageViewBitmap(R.id.image1, icon1);
					remoteViews.setImageViewBitmap(R.id.image2, icon2);
					remoteViews.setImageViewBitmap(R.id.image3, icon3);
					remoteViews.setImageViewBitmap(R.id.image4, icon4);
					remoteViews.setImageViewBitmap(R.id.image5, icon5);
					remoteViews.setImageViewBitmap(R.id.image6, icon6);
					remoteViews.setImageViewBitmap(R.id.image7, icon7);
					remoteViews.setTextViewText(R.id.tv, "...");
				} else {
					switch (icons.size()) {
						case 1:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							break;
						case 2:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							break;
						case 3:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							iconBitmap3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							break;
						case 4:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							iconBitmap3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							iconBitmap4 = ((BitmapDrawable) icons.get(3)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							break;
						case 5:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							iconBitmap3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							iconBitmap4 = ((BitmapDrawable) icons.get(3)).getBitmap();
							iconBitmap5 = ((BitmapDrawable) icons.get(4)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							break;
						case 6:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							iconBitmap3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							iconBitmap4 = ((BitmapDrawable) icons.get(3)).getBitmap();
							iconBitmap5 = ((BitmapDrawable) icons.get(4)).getBitmap();
							iconBitmap6 = ((BitmapDrawable) icons.get(5)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							remoteViews.setImageViewBitmap(R.id.image6, iconBitmap6);
							break;
						case 7:

							iconBitmap1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							iconBitmap2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							iconBitmap3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							iconBitmap4 = ((BitmapDrawable) icons.get(3)).getBitmap();
							iconBitmap5 = ((BitmapDrawable) icons.get(4)).getBitmap();
							iconBitmap6 = ((BitmapDrawable) icons.get(5)).getBitmap();
							iconBitmap7 = ((BitmapDrawable) icons.get(6)).getBitmap();
							remoteViews.setImageViewBitmap(R.id.image1, iconBitmap1);
							remoteViews.setImageViewBitmap(R.id.image2, iconBitmap2);
							remoteViews.setImageViewBitmap(R.id.image3, iconBitmap3);
							remoteViews.setImageViewBitmap(R.id.image4, iconBitmap4);
							remoteViews.setImageViewBitmap(R.id.image5, iconBitmap5);
							remoteViews.setImageViewBitmap(R.id.image6, iconBitmap6);
							remoteViews.setImageViewBitmap(R.id.image7, iconBitmap7);
							break;
					}
				}

			}
		}

		// Set even when there are no icons, so the collapsed view always shows the description.
		remoteViews.setTextViewText(R.id.contentTitle, description);


		// Expanded layout, which has three icon slots plus a counter for the icons that do not
		// fit.
		RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout
				.notification_grid);
		Bitmap icon1Grid = null, icon2Grid = null, icon3Grid = null;

		//sdk changes for size of notification icon
		if (icons != null && icons.size() != 0) {
			// Logs to standard output, not to logcat tags.
			System.out.println("ForceNotificationActivity.addNotification..." + icons.size());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				// With more than three icons, the first three are shown and the counter holds the
				// rest. With five icons it reads "+2 Apps". With three or fewer, the counter text
				// is never set and keeps its layout value.
				if (icons.size() > 3) {
					icon1Grid = drawableToBitmap((Drawable) icons.get(0));
					icon2Grid = drawableToBitmap((Drawable) icons.get(1));
					icon3Grid = drawableToBitmap((Drawable) icons.get(2));
					remoteViews2.setImageViewBitmap(R.id.image1, icon1Grid);
					remoteViews2.setImageViewBitmap(R.id.image2, icon2Grid);
					remoteViews2.setImageViewBitmap(R.id.image3, icon3Grid);
					remoteViews2.setTextViewText(R.id.totalAppsUpdate, "+" + (icons.size() - 3) +
							" Apps");
				} else {
					switch (icons.size()) {
						case 1:
							gridIcon1 = drawableToBitmap((Drawable) icons.get(0));
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);

							break;
						case 2:
							gridIcon1 = drawableToBitmap((Drawable) icons.get(0));
							gridIcon2 = drawableToBitmap((Drawable) icons.get(1));
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);
							remoteViews2.setImageViewBitmap(R.id.image2, gridIcon2);

							break;
						case 3:
							gridIcon1 = drawableToBitmap((Drawable) icons.get(0));
							gridIcon2 = drawableToBitmap((Drawable) icons.get(1));
							gridIcon3 = drawableToBitmap((Drawable) icons.get(2));
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);
							remoteViews2.setImageViewBitmap(R.id.image2, gridIcon2);
							remoteViews2.setImageViewBitmap(R.id.image3, gridIcon3);

							break;
					}
				}
			} else {
				if (icons.size() > 3) {
					icon1Grid = ((BitmapDrawable) icons.get(0)).getBitmap();
					icon2Grid = ((BitmapDrawable) icons.get(1)).getBitmap();
					icon3Grid = ((BitmapDrawable) icons.get(2)).getBitmap();
					remoteViews2.setImageViewBitmap(R.id.image1, icon1Grid);
					remoteViews2.setImageViewBitmap(R.id.image2, icon2Grid);
					remoteViews2.setImageViewBitmap(R.id.image3, icon3Grid);
					remoteViews2.setTextViewText(R.id.totalAppsUpdate, "+" + (icons.size() - 3) +
							" Apps");
				} else {
					switch (icons.size()) {
						case 1:
							gridIcon1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);

							break;
						case 2:
							gridIcon1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							gridIcon2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);
							remoteViews2.setImageViewBitmap(R.id.image2, gridIcon2);

							break;
						case 3:
							gridIcon1 = ((BitmapDrawable) icons.get(0)).getBitmap();
							gridIcon2 = ((BitmapDrawable) icons.get(1)).getBitmap();
							gridIcon3 = ((BitmapDrawable) icons.get(2)).getBitmap();
							remoteViews2.setImageViewBitmap(R.id.image1, gridIcon1);
							remoteViews2.setImageViewBitmap(R.id.image2, gridIcon2);
							remoteViews2.setImageViewBitmap(R.id.image3, gridIcon3);

							break;
					}
				}
			}
		}

		// The expanded title is fixed text and does not use description.
		remoteViews2.setTextViewText(R.id.contentTitle, "New Update Found On Playstore");
		// Pressing this button sends the broadcast instead of opening an activity.
		remoteViews2.setOnClickPendingIntent(R.id.button, pendingSwipeIntent);


		// Notification channels exist only from API 26. Creating a channel whose id already exists
		// does not fail, so this runs on every post. The id must match the "12345" given to the
		// builder below, or on API 26 and later the notification is not shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String NOTIFICATION_CHANNEL_ID = "12345";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context
					.getResources().getString(com.application.appsrc.R.string.app_name), importance);

			// Configure the notification channel.
			channel.setDescription("Software update notification");
			mNotificationManager.createNotificationChannel(channel);

		}
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(context, "12345")

				.setContentText(description)
				.setCustomContentView(remoteViews)
				.setCustomBigContentView(remoteViews2);

		// A notification with no valid small icon is rejected when it is posted, so this must be
		// set before build().
		mNotifyBuilder.setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon);

		Notification mNotification = mNotifyBuilder.build();

		// The tap target is set on the built Notification rather than through the builder. Tapping
		// starts activityIntent, and FLAG_AUTO_CANCEL then removes the notification.
		mNotification.contentIntent = pendingIntent;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// On API 26 and later, sound and vibration come from the channel settings, so these
		// defaults matter only on older versions.
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		// Because the id is the fixed requestCode, posting again updates the one existing
		// notification rather than adding a second one.
		mNotificationManager.notify(requestCode, mNotification);

	}

	/**
	 * The result has one entry per package name, in the same order. A package that is not
	 * installed yields the default activity icon at its index so positions stay aligned.
	 */
	public final ArrayList loadAppIcons(Context context, ArrayList appPackageNames) {


		ArrayList appIcons = new ArrayList();
		for (int i = 0; i < appPackageNames.size(); i++) {

			Drawable icon = null;
			try {
				// Each element is cast to String, so a list holding any other type throws
				// ClassCastException here.
				icon = context.getPackageManager().getApplicationIcon((String) appPackageNames.get
						(i));
			} catch (PackageManager.NameNotFoundException e) {
				// Only NameNotFoundException is caught; the stack trace is printed and the default
				// icon keeps the index filled.
				e.printStackTrace();
				icon = context.getPackageManager().getDefaultActivityIcon();
			}
			appIcons.add(icon);
		}
		return appIcons;
	}

	/**
	 * Only the first package name is looked up. An empty list returns an empty string, and a
	 * package that is not installed gives "(unknown)", so the result is never null.
	 */
	public final String getAppLabel(Context context, ArrayList packagesName) {


		if (packagesName.size() > 0) {
			System.out.println("checking pkgName " + (String) packagesName
					.get(0));
			// The application context's PackageManager is used, so the lookup does not depend on
			// the passed Context staying valid.
			final PackageManager pm = context.getApplicationContext().getPackageManager();
			ApplicationInfo ai = null;
			try {
				// Flags 0 requests the basic ApplicationInfo, which is enough for
				// getApplicationLabel.
				ai = pm.getApplicationInfo((String) packagesName.get(0), 0);
			} catch (final android.content.pm.PackageManager.NameNotFoundException e) {
			}
			// When ai is null, the chained empty literals join to give plain "(unknown)".
			final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) :
					"" + "" + "" +
							"" +
							"" + ""
							+
							"(unknown)");
			return applicationName;

		}
		return "";

	}

	/**
	 * Returns the Drawable's own bitmap when it already has one, with no copy. Any other Drawable
	 * is drawn onto a new ARGB_8888 bitmap of its intrinsic size. A null argument throws
	 * NullPointerException at the size check.
	 */
	public final Bitmap drawableToBitmap(Drawable mDrawable) {
		if (mDrawable instanceof BitmapDrawable) {
			BitmapDrawable mBitmapDrawable = (BitmapDrawable) mDrawable;
			if (mBitmapDrawable.getBitmap() != null) {
				return mBitmapDrawable.getBitmap();
			}
		}
		Bitmap mBitmap;

		// Drawables with no intrinsic size report a width or height of -1, so they get a 1x1
		// bitmap instead of an invalid size that createBitmap would reject.
		if (mDrawable.getIntrinsicWidth() <= 0 || mDrawable.getIntrinsicHeight() <= 0) {
			mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap
			// will be created of 1x1 pixel
		} else {
			// For a 192x192 icon this gives a 192x192 bitmap, one bitmap pixel per intrinsic
			// pixel.
			mBitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable
					.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas mCanvas = new Canvas(mBitmap);
		// Without bounds a Drawable draws nothing, so the bounds are set to the full canvas. This
		// changes the bounds of the passed Drawable, which the caller will also see.
		mDrawable.setBounds(0, 0, mCanvas.getWidth(), mCanvas.getHeight());
		mDrawable.draw(mCanvas);
		return mBitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preference supplies the stored list of package names that decides whether anything is
		// posted.
		Preference preference = new Preference(this);

		ArrayList appsUpdateList = new ArrayList();

		// The empty list made just above is replaced at once by the stored value, which may be
		// null.
		appsUpdateList = preference.getUpdateList();
		// A null list finishes the activity at once without posting.
		if (appsUpdateList == null) {
			finish();
			return;
		}
		// An empty list also finishes without posting.
		if (appsUpdateList.size() > 0) {

			// The label comes from the first package only, and the others are counted.
			String appName = getAppLabel(this, appsUpdateList);
			// Gives the number of packages beyond the first. With four packages it is 3, and the
			// text reads "<label>+3 " followed by the notification_msg string.
			int extraRemaining = appsUpdateList.size() - 1;
			// extraRemaining is 0 when there is only one package, so a single stored update posts
			// nothing and the activity just finishes.
			if (appName != null && extraRemaining > 0) {
				showNotification(appName + "+" + extraRemaining + " " + this.getString(com
								.application
						.appsrc.R.string
						.notification_msg), loadAppIcons(this, appsUpdateList),
						this);
			}
			// Finishing right after posting is fine, because showNotification uses only the
			// Context it is given while it runs, and the posted notification stays after the
			// activity is gone.
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Only delegates to the superclass; the activity has no resources of its own to release.
		super.onDestroy();
	}
}
