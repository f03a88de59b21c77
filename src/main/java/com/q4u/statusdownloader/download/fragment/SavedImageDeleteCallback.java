/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.q4u.statusdownloader.download.fragment;

public interface SavedImageDeleteCallback {
}
