package com.developer.whatsdelete.base;

/**
 * Marker for the views the presenters talk to.
 */
public interface BaseView {
}
