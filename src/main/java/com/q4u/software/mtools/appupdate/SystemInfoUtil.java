/*
 * Empty class with no fields or methods.
 */
package com.q4u.software.mtools.appupdate;

public class SystemInfoUtil {

}
