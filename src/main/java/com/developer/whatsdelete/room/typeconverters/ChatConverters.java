package com.developer.whatsdelete.room.typeconverters;

/**
 * Declares no converter methods, so registering it adds no conversions.
 */
public class ChatConverters {
}
