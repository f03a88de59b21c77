/*
 * Implements the component with no members, and its nested Builder is empty too.
 */
package com.developer.whatsdelete.di.component;

public final class DaggerChatActivityComponent implements ChatActivityComponent {

    public static final class Builder {
    }
}
