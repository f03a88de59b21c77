package com.example.whatsdelete.modal;

import java.util.List;

/** Answer of categoryimglist and downloadimg: images of a category. */
public class CategoryItem {
    private List<CategoryDetailItem> data;

    public List<CategoryDetailItem> getData() {
        return data;
    }
}
