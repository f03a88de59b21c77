package com.q4u.software.mtools.appupdate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

/**
 * Configuration.Provider: WorkManager initialises itself on first use with this configuration, as
 * the library's InitializationProvider would in a merged manifest (none is merged here).
 */
public class MainApplication extends Application implements Configuration.Provider {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine's dynamic notifications: the daily fetch alarm is armed unless it still is.
        engine.dynamicnotification.utils.Utils.INSTANCE.scheduleMasterAlarm(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
