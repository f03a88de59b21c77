/*
 * A shared host for the version-check tests. Each new rig makes sure the one static VersionServer
 * is running and its URL is published in the "versionserver.url" system property. It resets the
 * server's failure switch, grants overlay permission, reports the network as online and empties
 * the DBManager store. install registers packages with real APK files, start builds screens, and
 * runStartedService creates the GetVersionService that the app requested and lists it as running.
 * close tears everything down and clears FetchData's listing so the next test starts fresh. The
 * expected order is: construct, install, start, runStartedService, then close.
 */
package com.q4u.software.versionupdate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.galrifen.softwareapi.updateversion.FetchData;
import com.q4u.software.versionupdate.repository.DBManager;
import com.q4u.software.versionupdate.server.VersionServer;
import com.q4u.software.versionupdate.service.GetVersionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test host for the version check: the stand-in server on loopback (the app's base URL setting
 * points at it), installed packages, and the service start that Android would do.
 */
public final class VersionRig {
    /**
     * Static, so one server lasts across every test and rig in the JVM; public, so tests can call
     * setFailing.
     */
    public static VersionServer server;
    /**
     * The service from the latest runStartedService call; null until then, and destroyed by close.
     */
    private ServiceController<GetVersionService> service;
    /**
     * Every screen built by start, so close can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public VersionRig() throws Exception {
        // The server starts only on the first rig; port 0 lets the system choose a free port, so
        // the URL is set once and stays valid.
        if (server == null) {
            server = VersionServer.start(0, new File(VersionServer.DEFAULT_CATALOGUE));
            System.setProperty("versionserver.url", server.baseUrl());
        }
        // The server is shared, so a failure switched on by an earlier test would carry over
        // without this reset.
        server.setFailing(false);
        ShadowSettings.setCanDrawOverlays(true);
        // the device is online
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // An active network with the INTERNET capability, so the code under test sees the device
        // as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // deleteAll runs on another thread, and get() blocks until it finishes and rethrows any
        // failure, so each test starts with an empty store.
        Executors.newSingleThreadExecutor().submit(() -> new DBManager(app()).deleteAll()).get();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user app, or (system = true) an updated system app, with an APK of apkBytes. */
    public VersionRig install(String pkg, String version, String label, boolean system, int apkBytes) throws IOException {
        // Each package gets its own temporary file, filled with apkBytes zero bytes, so the file
        // length equals the requested size; for example, Notes is 3000 bytes.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[apkBytes]);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = version;
        // Adding apkBytes makes each install time different; for example, Notes gets
        // 1_700_000_003_000 and Weather gets 1_700_000_000_100.
        pi.firstInstallTime = 1_700_000_000_000L + apkBytes;
        pi.requestedPermissions = new String[]{"android.permission.INTERNET", "android.permission.CAMERA"};
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = apk.getPath();
        ai.publicSourceDir = apk.getPath();
        // System apps get both flags, while user apps keep flags at 0.
        if (system) ai.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        pi.applicationInfo = ai;
        shadowOf(app().getPackageManager()).installPackage(pi);
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        return this;
    }

    /** The apps of the scan tests: newer on the server, equal, varies, unknown, odd date, system. */
    public VersionRig installScanApps() throws IOException {
        // The sizes are all different (3000, 900, 2000, 1500, 100, 5000), so no two apps share a
        // size or install time; Browser is the only system app.
        return install("com.example.notes", "1.0", "Notes", false, 3000)
                .install("com.example.camera", "1.5", "Camera", false, 900)
                .install("com.example.music", "4.2", "Music", false, 2000)
                .install("com.example.unknown", "1.0", "Unknown", false, 1500)
                .install("com.example.weather", "3.0", "Weather", false, 100)
                .install("com.example.browser", "100.0", "Browser", true, 5000);
    }

    /** Starts a screen by its intent, as the app's callers do; close() destroys it. */
    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Android starts the service AppPackageManager asked for; under Robolectric the test does. */
    public GetVersionService runStartedService() {
        // getNextStartedService removes the intent from the queue; the null check comes first
        // because getComponent is read right after it.
        Intent intent = shadowOf(app()).getNextStartedService();
        if (intent == null || !GetVersionService.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("GetVersionService was not started: " + intent);
        }
        // Created and given one start command with flags 0 and start id 1, as the system would do.
        service = Robolectric.buildService(GetVersionService.class, intent).create().startCommand(0, 1);
        // Lists the service as running in ActivityManager, so code that checks running services
        // finds it; close empties this list again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = intent.getComponent();
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        return service.get();
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 seconds, idling the main looper on each pass so posted work and
        // LiveData updates run, and sleeping 10 ms so background threads can progress.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs any main-thread work queued by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the run as the app does when it leaves the dashboard. */
    public void close() throws InterruptedException {
        // Screens are destroyed before AppPackageManager is stopped and the service is destroyed.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        AppPackageManager.INSTANCE.stop(app());
        if (service != null) service.destroy();
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        endListing();
    }

    /** Waits for a listing of installed apps to end; the next test starts as a new process would. */
    public static void endListing() throws InterruptedException {
        // A loading state of null or false both count as ended; only TRUE keeps the wait going.
        await("listing to end", () -> !Boolean.TRUE.equals(FetchData.INSTANCE.getLoadingState().getValue()));
        // a new process would start with no listing published
        FetchData.INSTANCE.setPendingLiveData(new MutableLiveData<>());
        FetchData.INSTANCE.setAllAppsLiveData(null);
        FetchData.INSTANCE.setUserAppsLiveData(null);
        FetchData.INSTANCE.setSystemAppsLiveData(null);
    }
}
