/*
 * Declares an empty Dagger component with no modules or provision methods.
 */
package com.developer.whatsdelete.di.component;

import dagger.Component;

@Component
public interface ChatActivityComponent {
}
