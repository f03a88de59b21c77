package com.developer.whatsdelete.utils;

/**
 * The media tab's filters.
 */
public enum MEDIATYPE {
    TYPE_IMAGE, TYPE_VIDEO, TYPE_VOICE, TYPE_DOCS
}
