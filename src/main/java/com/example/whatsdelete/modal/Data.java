package com.example.whatsdelete.modal;

/** One trending category: id, name and the URL of its icon. */
public class Data {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
