/*
 * Final class exposing one eagerly created shared instance through a public static field.
 */
package com.q4u.software.versionupdate.utils;

public final class Constant {

    public static final Constant instance = new Constant();
}
