/*
 * Shares two mutable lists through one lazily created instance reached via getInstance.
 */
package com.q4u.software.mtools.appupdate.v2.helper;

import java.util.ArrayList;
import java.util.List;

public class SingletonList {

    public static SingletonList instance;
    public List items = new ArrayList<>();
    public List secondaryItems = new ArrayList<>();

    public static SingletonList getInstance() {
        if (instance == null) {
            synchronized (SingletonList.class) {
                // Rechecking under the class lock keeps two racing threads from both creating an
                // instance.
                if (instance == null) {
                    instance = new SingletonList();
                }
            }
        }
        return instance;
    }

    public List getItems() {
        return items;
    }
}
