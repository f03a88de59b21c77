package com.example.whatsdelete.modal;

/** Body of categoryimglist: the category whose images are asked for. */
public class CategoryItemRequestData {
    private final String category_id;

    public CategoryItemRequestData(String categoryId) {
        this.category_id = categoryId;
    }
}
