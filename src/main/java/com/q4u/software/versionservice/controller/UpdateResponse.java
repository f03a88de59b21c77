/*
 * Callbacks that report one request's outcome, tagged with the caller's id.
 */
package com.q4u.software.versionservice.controller;

public interface UpdateResponse {

    void onError(String errorMessage, int id);

    void onSuccess(Object responseData, int id, boolean showResponse);
}
