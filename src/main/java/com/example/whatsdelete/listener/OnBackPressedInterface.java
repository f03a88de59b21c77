/*
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.example.whatsdelete.listener;

public interface OnBackPressedInterface {
}
