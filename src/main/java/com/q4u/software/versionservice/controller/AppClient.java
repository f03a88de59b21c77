package com.q4u.software.versionservice.controller;

/**
 * Holds the listener and the request id passed back with every response.
 */
class AppClient {
    public UpdateResponse responseListener;
    public int requestId;
}
