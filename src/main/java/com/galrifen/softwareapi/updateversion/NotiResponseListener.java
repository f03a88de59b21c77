/*
 * Callbacks for a notification request: a parsed response body, or a failure with no details.
 */
package com.galrifen.softwareapi.updateversion;

import com.galrifen.softwareapi.response.ResponseNotificationData;

public interface NotiResponseListener {
     void onNotificationResponse(ResponseNotificationData body);
     void onFailure();
}
