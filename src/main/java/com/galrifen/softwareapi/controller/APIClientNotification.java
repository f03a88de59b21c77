/*
 * Holds shared network settings: a singleton instance, three millisecond timeouts and a base
 * address that any code can reassign.
 */
package com.galrifen.softwareapi.controller;

import java.util.concurrent.TimeUnit;

public final class APIClientNotification {

    public static final APIClientNotification instance = new APIClientNotification();
    /**
     * Each timeout converts 10000 seconds, giving 10,000,000 milliseconds.
     */
    public static final long connectTimeout = TimeUnit.SECONDS.toMillis(10000);
    public static final long readTimeout = TimeUnit.SECONDS.toMillis(10000);
    public static final long writeTimeout = TimeUnit.SECONDS.toMillis(10000);
    public static String baseUrl = "https://api.example/";
}
