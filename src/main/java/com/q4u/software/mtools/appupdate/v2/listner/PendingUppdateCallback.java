/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.q4u.software.mtools.appupdate.v2.listner;

public interface PendingUppdateCallback {
}
