/*
 * Keeps one shared output device status in a static field, set either directly through b or by the
 * HDMI audio plug receiver that c registers. a reads it back, reporting the stored value only when
 * a_2.a() returns CTV and UNKNOWN otherwise. Plug events change the field only after c has been
 * called with a Context.
 */
package com.iab.omid.library.vungle.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.vungle.adsession.DeviceCategory;
import com.iab.omid.library.vungle.adsession.OutputDeviceStatus;

/**
 * Tracks the output device status, which is only reported on CTV devices.
 */
public class e {
    /**
     * Starts as UNKNOWN, so a() gives UNKNOWN until b runs.
     */
    public static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus a() {
        if(a_2.a() == DeviceCategory.CTV) {
            return a;
        }
        return OutputDeviceStatus.UNKNOWN;
    }

    /**
     * Stores the status and returns that same value.
     */
    public static OutputDeviceStatus b(OutputDeviceStatus status) {
        return a = status;
    }

    /**
     * Listens for HDMI audio plug changes and updates the stored status.
     */
    public static void c(final Context ctx) {
        IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // A missing extra gives -1, which falls to the default branch.
                    int plugged = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    OutputDeviceStatus outputDeviceStatus = OutputDeviceStatus.UNKNOWN;
                    // State 0 stores NOT_DETECTED and state 1 stores UNKNOWN; any other value,
                    // such as -1, returns early and leaves the stored status as it was.
                    switch (plugged) {
                        case 0:
                            outputDeviceStatus = OutputDeviceStatus.NOT_DETECTED;
                            break;
                        case 1:
                            outputDeviceStatus = OutputDeviceStatus.UNKNOWN;
                            break;
                        default:
                            return;
                    }
                    e.b(outputDeviceStatus);
                }
            }
        }, filter);
    }
}
