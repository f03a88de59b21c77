package com.q4u.software.versionservice.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a Volley failure as its string form, tagged with the client's requestId.
 */
class AppClient$2 implements Response.ErrorListener {
    public AppClient client;

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("response is here " + error);
        AppClient appClient = this.client;
        appClient.responseListener.onError(String.valueOf(error), appClient.requestId);
    }
}
