// Stand-in for Google UMP's consent form error (user-messaging-platform is not on Maven Central).
package com.google.android.ump;

/**
 * Has none of UMP's members, such as getErrorCode and getMessage.
 */
public class FormError {
}
