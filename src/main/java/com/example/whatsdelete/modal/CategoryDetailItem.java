package com.example.whatsdelete.modal;

/** One trending image: id, URL and how often it was downloaded. */
public class CategoryDetailItem {
    private String id;
    private String img;
    private String count;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public CharSequence getCount() {
        return count;
    }
}
