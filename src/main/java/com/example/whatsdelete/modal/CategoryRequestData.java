package com.example.whatsdelete.modal;

/** Body of categorylist: the asking app. */
public class CategoryRequestData {
    private final String app_id;

    public CategoryRequestData(String appId) {
        this.app_id = appId;
    }
}
