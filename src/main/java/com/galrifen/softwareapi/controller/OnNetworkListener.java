/*
 * Callbacks for a network result: success with code and body, a message, or an error.
 */
package com.galrifen.softwareapi.controller;

import com.galrifen.softwareapi.request.DataResponse;

public interface OnNetworkListener {
    void onSuccess(int responseCode, DataResponse body);
    void onMessage(String message);
    void onError(int responseCode, String errorResponse);
}
