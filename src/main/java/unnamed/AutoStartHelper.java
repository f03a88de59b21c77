/*
 * Decides whether to prompt the user to enable autostart for the app on certain device brands,
 * then opens the brand's autostart settings screen. shouldCheckAutoStart requires a supported
 * brand with its vendor security package installed (isAutoStartManufacturer), two enabled
 * Calldorado config flags, and a count and timestamp read from the configs.
 * buildNeedAutoStartDialog writes that count plus one and returns the dialog from
 * buildAutoStartDialog. The dialog's b callback calls getAutoStartPermission, which picks a
 * per-brand opener; each opener launches a named settings activity through startComponent and,
 * where several candidates exist, tries them in turn.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.util.CustomizationUtil;

import java.util.List;

public final class AutoStartHelper {

    public static final String TAG = "B3S";
    /**
     * The constructor ignores its context, so the single shared instance keeps no reference to
     * whichever context created it.
     */
    public static AutoStartHelper instance = null;

    public AutoStartHelper(Context context) {

    }

    /**
     * Builds the instance on the first call; every later call returns that same instance whatever
     * context is passed.
     */
    public static AutoStartHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AutoStartHelper.class) {
                if (instance == null) {
                    instance = new AutoStartHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan of every installed application for an exact package-name match, returning false
     * when none matches. The brand checks call it several times, so each check costs a full scan
     * per call.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAutoStartManufacturer(Context context) {

        try {
            // The brand is lowercased so that the comparisons below can use lowercase literals.
            String manufacturer = Build.BRAND.toLowerCase();
            // major version, also for two-digit releases
            final String androidVersion = Build.VERSION.RELEASE.split("\\.")[0];
            // Example: a release of "13" gives 13 and "8.1" gives 8. A release that isn't numeric
            // throws NumberFormatException, which the catch below turns into false.
            DebugLog.e(TAG, "Android version: " + Integer.parseInt(androidVersion));
            // Two brands qualify only when the vendor system-manager package is installed and the
            // major version is below 7; && binds tighter than ||, so each brand's three conditions
            // are grouped together.
            final boolean olderAutoStartManufacturer =
                    ((manufacturer.equals("honor") && isPackageInstalled(context, "com" + "" +
                            ".huawei.systemmanager")
                            && Integer.parseInt(androidVersion) < 7) || manufacturer.equals(
                            "huawei") && isPackageInstalled(context,
                            "com" + "" + ".huawei.systemmanager") && Integer.parseInt(
                            androidVersion) < 7);
            // The remaining brands qualify on a brand match plus their vendor security package
            // being installed, with no version limit.
            final boolean autoStartManufacturer =
                    (manufacturer.equals("letv") && isPackageInstalled(context,
                            "com.letv" + "" + "" + ".android.letvsafe")) || (manufacturer.equals(
                            "xiaomi") && isPackageInstalled(context, "com" + "" + ".miui" + "" +
                            ".securitycenter")) || (manufacturer.equals("oppo") &&
                            isPackageInstalled(context, "com.coloros.safecenter")) || (manufacturer.equals(
                            "vivo") && isPackageInstalled(context, "com.iqoo.secure"));


            return olderAutoStartManufacturer || autoStartManufacturer;
        } catch (Exception e) {
            DebugLog.e(TAG, "isAutoStartManufacture: " + e);
            return false;
        }
    }

    public static boolean shouldCheckAutoStart(Context context) {
        try {
            // Any exception from the config getters, or from the checks below, falls through to
            // return false.
            Configs configs = (CalldoradoApplication.k0(context)).m();
            // Returns false if the brand isn't supported, configs.i().D() is false, or
            // configs.j().e0() is false. The permission check inside the log message has no effect
            // on the result, and isAutoStartManufacturer runs a second time for the log.
            if (!isAutoStartManufacturer(context) || !configs.i().D()
                    || !configs.j().e0()) {
                DebugLog.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity1: "
                        + "" + !isAutoStartManufacturer(context) + ", " + !configs.i().D() + ", " + "" + !configs.j().e0() + ", " + "" + !PermissionUtil.isPermissionGranted(context, "android.permission" + "" + ".READ_PHONE_STATE"));
                return false;
            }

            DebugLog.info(TAG, "shouldCheckAutoStart: Last call detected " +
                    (System.currentTimeMillis() - configs.i().J()) + "milli seconds ago");
            int shown = configs.i().r();
            // A count of zero records the current time through configs.i().h and returns true at
            // once. Otherwise the method returns true only if the count is below 5, more than
            // 172800000 ms (48 hours) have passed since configs.i().J(), configs.j().u() is true,
            // and configs.j().g0() is not "0". Example: a count of 2, a last time 50 hours ago and
            // a g0 of "1" give true; a count of 5 always gives false. A null g0 throws inside
            // compareTo and so yields false.
            if (shown == 0) {
                configs.i().h(System.currentTimeMillis());
                DebugLog.info(TAG, "shouldCheckAutoStart: We should show autostart activity on first "
                        + "time");
                return true;
            } else if (shown < 5 &&
                    (System.currentTimeMillis() - configs.i().J()) > (172800000L) && configs.j().u() &&
                    "0".compareTo(configs.j().g0()) != 0) {
                DebugLog.info(TAG, "shouldCheckAutoStart: We should show autostart activity on " + "timeout");
                return true;
            }

            DebugLog.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity2");
        } catch (Exception ignored) {

        }
        return false;
    }

    public static void requestAutoStart(AutoStartHelper autoStartHelper, Activity activity) {
        // Static entry point used by the dialog callback to start the per-brand settings flow on
        // this helper.
        autoStartHelper.getAutoStartPermission(activity);
    }

    /**
     * Targets the same package and activity as openHuaweiAutoStart; the only difference is that a
     * failure prints a stack trace instead of logging. The catch is needed because startComponent
     * rethrows.
     */
    public final void openHonorAutoStart(Activity activity) {
        boolean isHuawei = isPackageInstalled(activity, "com.huawei.systemmanager");
        if (isHuawei) {
            try {
                startComponent(activity, "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts an explicit activity by package and class name, for a result under a fixed request
     * code. A missing or unexported activity throws; the exception is printed and rethrown so
     * callers can move on to their next candidate.
     */
    public final void startComponent(Activity activity, String packageName, String componentName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, componentName));
            activity.startActivityForResult(intent, 154366743);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final void openVivoAutoStart(Activity activity) {
        // Proceeds if either package is installed, but the first attempt always targets the first
        // package. When only the second package exists, the first start throws and the fallback
        // reaches it.
        boolean isVivo = isPackageInstalled(activity, "com.iqoo.secure") ||
                isPackageInstalled(activity, "com.vivo.permissionmanager");
        if (isVivo) {
            try {
                // Each candidate is tried only after the previous one throws. If all three fail,
                // the errors are only printed and nothing opens.
                startComponent(activity, "com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            } catch (Exception firstScreenError) {
                firstScreenError.printStackTrace();
                try {
                    startComponent(activity, "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                } catch (Exception secondScreenError) {
                    secondScreenError.printStackTrace();
                    try {
                        startComponent(activity, "com.iqoo" +
                                        ".secure",
                                "com" + "" + ".iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                    } catch (Exception thirdScreenError) {
                        thirdScreenError.printStackTrace();
                    }
                }
            }
        }
    }

    public final void openHuaweiAutoStart(Activity activity) {
        boolean isHuawei = isPackageInstalled(activity, "com.huawei.systemmanager");
        if (isHuawei) {
            try {
                startComponent(activity, "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity");
            } catch (Exception e) {
                DebugLog.e(TAG, "autoStartHuawei: " + e);
            }
        }
    }

    /**
     * Builds the prompt from the brand message and the OK text. The b callback starts the settings
     * flow and then dismisses the dialog. The a callback dismisses the dialog and calls f0 after
     * casting the activity, so the activity must be a PermissionCheckActivity, or a throws
     * ClassCastException.
     */
    public final Dialog buildAutoStartDialog(Activity activity) {
        DebugLog.e(TAG, "requesting AutoStart permission");

        Dialog autoStartDialog =
                CustomizationUtil.f(activity, null, getAutoStartMessage(activity),
                        ResourceStrings.getInstance(activity).okText, null,
                        new CustomizationUtil.MaterialDialogListener() {

                            @Override
                            public void b(Dialog autostartdialog) {
                                requestAutoStart(AutoStartHelper.this, activity);
                                autostartdialog.dismiss();

                            }

                            @Override
                            public void a(Dialog dialog) {
                                DebugLog.e(TAG, "callback no on delete info dialog  = cancel");

                                dialog.dismiss();
                                PermissionCheckActivity permissionCheckActivity =
                                        (PermissionCheckActivity) activity;

                                permissionCheckActivity.f0();
                            }
                        });
        // Not cancelable, so back presses and outside taps don't close it; only the two callbacks
        // dismiss it.
        autoStartDialog.setCancelable(false);
        return autoStartDialog;
    }

    /**
     * Chooses the message by brand; unmatched brands share the generic message with two listed
     * brands. The hard-coded English text is returned only when an exception escapes the switch.
     */
    public final String getAutoStartMessage(Activity activity) {
        try {

            String manufacturer = Build.BRAND.toLowerCase();

            switch (manufacturer) {
                case "xiaomi":
                case "vivo":
                    return (ResourceStrings.getInstance(activity).autoStartMessage);
                case "letv":
                    return (ResourceStrings.getInstance(activity).autoStartMessageLetv);
                case "honor":
                case "huawei":
                    return (ResourceStrings.getInstance(activity).autoStartMessageHuawei);
                case "oppo":
                    return (ResourceStrings.getInstance(activity).autoStartMessageOppo);
                default:
                    return (ResourceStrings.getInstance(activity).autoStartMessage);
            }
        } catch (Exception e) {

        }
        return "One last thing! Please scroll down to this app and enable “Autostart” in settings"
                + ", " +
                "for the app to run perfectly.";
    }

    /**
     * The stored count is written as the old value plus one before the dialog is built, so it
     * rises even if the dialog is never shown. Returns null if any step throws, so callers must
     * check for null.
     */
    public Dialog buildNeedAutoStartDialog(Activity activity) {
        try {
            Configs configs = (CalldoradoApplication.k0(activity)).m();
            int shown = configs.i().r();
            configs.i().g(++shown);

            return buildAutoStartDialog(activity);

        } catch (Exception e) {
            DebugLog.e(TAG, "buildCorrectNeedAutoStartPermissionDialog: " + e);
        }
        return null;
    }

    public final void getAutoStartPermission(Activity activity) {

        String version = Build.VERSION.RELEASE;
        DebugLog.e(TAG, "getAutoStartPermission: " + version);
        String manufacturer = Build.BRAND.toLowerCase();
        double osVersion;

        // Parses the first two characters: "13" gives 13.0, "8.1" gives "8." and so 8.0, and "7"
        // takes the single-character branch. Unlike isAutoStartManufacturer there is no catch
        // here, so a release whose first two characters aren't numeric throws to the caller.
        if (version.length() > 1) {
            osVersion = Double.parseDouble(version.substring(0, 2));
        } else {
            osVersion = Double.parseDouble(version);
        }

        // Two brands open settings only below version 7, matching the gate in
        // isAutoStartManufacturer; other listed brands open unconditionally, and each opener still
        // checks for its package first. Unlisted brands do nothing.
        switch (manufacturer) {
            case "xiaomi":
                openXiaomiAutoStart(activity);
                break;
            case "letv":
                openLetvAutoStart(activity);
                break;
            case "honor":
                if (osVersion < 7.0) {
                    openHonorAutoStart(activity);
                }
                break;
            case "huawei":
                if (osVersion < 7.0) {
                    openHuaweiAutoStart(activity);
                }
                break;
            case "oppo":
                openOppoAutoStart(activity);
                break;
            case "vivo":
                openVivoAutoStart(activity);
                break;
            default:
                break;
        }

    }

    public final void openOppoAutoStart(Activity activity) {
        // Same three-step fallback as the vivo path: either package qualifies, and candidates are
        // tried in order until one starts.
        boolean isOppo = isPackageInstalled(activity, "com.coloros.safecenter") || isPackageInstalled(activity, "com.oppo.safe");
        if (isOppo) {
            try {
                startComponent(activity, "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception firstScreenError) {
                firstScreenError.printStackTrace();

                try {
                    startComponent(activity, "com.oppo.safe", "com" + "" + ".oppo.safe.permission.startup.StartupAppListActivity");
                } catch (Exception secondScreenError) {
                    secondScreenError.printStackTrace();
                    try {
                        startComponent(activity, "com.coloros" +
                                        ".safecenter",
                                "com.coloros" + ".safecenter" + ".startupapp.StartupAppListActivity");
                    } catch (Exception thirdScreenError) {
                        thirdScreenError.printStackTrace();
                    }

                }


            }
        }
    }

    public final void openLetvAutoStart(Activity activity) {
        // A single candidate screen; if it fails to start, the error is only printed.
        boolean isLetv = isPackageInstalled(activity, "com.letv.android.letvsafe");
        if (isLetv) {
            try {
                startComponent(activity, "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe" + ".AutobootManageActivity");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void openXiaomiAutoStart(Activity activity) {
        // A single candidate screen; if it fails to start, the error is logged and nothing else
        // happens.
        boolean isXiaomi = isPackageInstalled(activity, "com.miui.securitycenter");
        if (isXiaomi) {
            try {
                startComponent(activity, "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } catch (Exception e) {
                DebugLog.e(TAG, "autoStartXiaomi: " + e);
            }
        }
    }

    public static String getTag() {
        return TAG;
    }


}
