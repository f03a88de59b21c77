/*
 * Lets two Volley callbacks share one listener and one request id. Each forwarder reads them
 * through its client field, which must be set first, and passes the result on tagged with that id.
 */
package com.q4u.software.versionservice.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class AppClient {
    public UpdateResponse responseListener;
    public int requestId;

    static class ResponseForwarder implements Response.Listener<JSONObject> {
        public AppClient client;

        @Override
        public void onResponse(JSONObject response) {
            System.out.println("7869 response obtained id " + response);
            // JSON successes always report showResponse as false.
            client.responseListener.onSuccess(response, client.requestId, false);
        }
    }

    static class ErrorForwarder implements Response.ErrorListener {
        public AppClient client;

        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("response is here " + error);
            // A null error arrives as the text "null".
            client.responseListener.onError(String.valueOf(error), client.requestId);
        }
    }
}
