/*
 * A typed ArrayList of FakeDataItem whose Object-taking contains, indexOf, lastIndexOf and remove
 * first check the argument's type, then delegate to typed helpers that call the ArrayList
 * versions. Any argument that is not a FakeDataItem, null included, yields false or -1 without the
 * list being searched or changed.
 */
package com.example.whatsdelete.modal;

import java.util.ArrayList;

public final class FakeData extends ArrayList<FakeDataItem> {
    public boolean containsItem(FakeDataItem fakeDataItem) {
        return super.contains(fakeDataItem);
    }

    public int countItems() {
        return super.size();
    }

    public int indexOfItem(FakeDataItem fakeDataItem) {
        return super.indexOf(fakeDataItem);
    }

    public int lastIndexOfItem(FakeDataItem fakeDataItem) {
        return super.lastIndexOf(fakeDataItem);
    }

    public boolean removeItem(FakeDataItem fakeDataItem) {
        return super.remove(fakeDataItem);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof FakeDataItem) {
            return containsItem((FakeDataItem) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof FakeDataItem) {
            return indexOfItem((FakeDataItem) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof FakeDataItem) {
            return lastIndexOfItem((FakeDataItem) obj);
        }
        return -1;
    }

    /**
     * Only remove(Object) is overridden, so remove(int) by index still reaches ArrayList directly.
     */
    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof FakeDataItem) {
            return removeItem((FakeDataItem) obj);
        }
        return false;
    }

    /**
     * size calls countItems, which calls super.size, so there is no recursion back into this
     * override.
     */
    @Override
    public final int size() {
        return countItems();
    }
}
