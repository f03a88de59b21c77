package com.example.whatsdelete.modal;

/** Body of downloadimg: the image being downloaded (its count goes up by one). */
public class CategoryDownloadRequest {
    private final String img;

    public CategoryDownloadRequest(String img) {
        this.img = img;
    }
}
