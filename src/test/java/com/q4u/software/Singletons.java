/*
 * Clears three static singleton fields by reflection, so the next use of WorkManager or
 * LocalBroadcastManager builds a new instance; tests call reset before anything uses them.
 */
package com.q4u.software;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * Library singletons outlive a Robolectric test (one class loader for the run): each test starts
 * with a new LocalBroadcastManager, and WorkManager is made again for the test's application on
 * first use (MainApplication's configuration). work-testing's WorkManagerTestInitHelper, which
 * would do this, is not available here.
 */
public final class Singletons {
    private Singletons() {
    }

    public static void reset() throws Exception {
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // For a static field the receiver argument is ignored, so null works; a renamed field
        // makes getDeclaredField throw NoSuchFieldException.
        field.set(null, null);
    }
}
