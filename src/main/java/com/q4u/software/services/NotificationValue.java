/*
 * Declares an empty class with no fields or methods.
 */
package com.q4u.software.services;

public class NotificationValue
{
}
