/*
 * Declares an empty class with no fields or methods.
 */
package com.developer.whatsdelete.rxbus;

public class RxBus {
}
