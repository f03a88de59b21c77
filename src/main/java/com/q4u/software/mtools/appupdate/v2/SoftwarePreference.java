/*
 * Declares an empty public class with no fields or methods.
 */
package com.q4u.software.mtools.appupdate.v2;

public class SoftwarePreference {
}
