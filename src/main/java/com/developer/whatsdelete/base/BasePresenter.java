/*
 * Holds the view and the Context a presenter works with; both are set once by the constructor and
 * exposed as public fields.
 */
package com.developer.whatsdelete.base;

import android.content.Context;

public class BasePresenter<T extends BaseView> {
    public T view;
    public Context context;

    public BasePresenter(T view, Context context) {
        this.view = view;
        this.context = context;
    }


}
