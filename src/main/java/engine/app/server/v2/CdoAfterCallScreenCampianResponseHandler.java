/*
 * One instance is created at class load and returned by getInstance. The setter stores the
 * caller's list itself, not a copy, so later changes to that list show here, and null replaces the
 * empty starting list.
 */
package engine.app.server.v2;

import java.util.ArrayList;

/** Holds the after-call campaigns last read from the config. */
public class CdoAfterCallScreenCampianResponseHandler {
    private static final CdoAfterCallScreenCampianResponseHandler INSTANCE = new CdoAfterCallScreenCampianResponseHandler();
    private ArrayList<CdoAfterCallScreenCampianResponse> campaigns = new ArrayList<>();

    public static CdoAfterCallScreenCampianResponseHandler getInstance() {
        return INSTANCE;
    }

    public void setCdoAfterCallScreenCampianListResponse(ArrayList<CdoAfterCallScreenCampianResponse> list) {
        campaigns = list;
    }
}
