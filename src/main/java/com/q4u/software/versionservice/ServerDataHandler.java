/*
 * Holds only a nested interface, checkUpdateFound, which has no members.
 */
package com.q4u.software.versionservice;

public class ServerDataHandler
{
    public interface checkUpdateFound
    {
    }
}
