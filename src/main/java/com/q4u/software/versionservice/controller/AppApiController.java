/*
 * Relays each request result to responseListener, then cancels and clears any showing
 * progressDialog, so the dialog is dismissed when whichever callback arrives first.
 */
package com.q4u.software.versionservice.controller;

import android.app.ProgressDialog;

public class AppApiController implements UpdateResponse {

    public UpdateResponse responseListener;
    public ProgressDialog progressDialog;

    @Override
    public void onError(String errorMessage, int id) {
        // responseListener must be set beforehand, because it is called without a null check.
        responseListener.onError(errorMessage, id);
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(Object responseData, int id, boolean showResponse) {
        responseListener.onSuccess(responseData, id, showResponse);
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
