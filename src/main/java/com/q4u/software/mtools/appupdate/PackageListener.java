package com.q4u.software.mtools.appupdate;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PackageListener {

}
