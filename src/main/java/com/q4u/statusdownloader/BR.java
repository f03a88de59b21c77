/*
 * Holder for binding resource ids that declares no fields.
 */
package com.q4u.statusdownloader;

public class BR {
}
