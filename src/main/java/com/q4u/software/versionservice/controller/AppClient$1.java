package com.q4u.software.versionservice.controller;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands the JSON response to the client's listener with its requestId; showResponse is always
 * false here.
 */
class AppClient$1 implements Response.Listener<JSONObject> {
    public AppClient client;

    @Override
    public void onResponse(JSONObject response) {
        System.out.println("7869 response obtained id " + response);
        AppClient appClient = this.client;
        appClient.responseListener.onSuccess(response, appClient.requestId, false);
    }
}
