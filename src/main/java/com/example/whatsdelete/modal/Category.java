package com.example.whatsdelete.modal;

import java.util.List;

/** Answer of categorylist: the categories. */
public class Category {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
