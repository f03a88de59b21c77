/*
 * Base fragment that builds its presenter through the subclass's createPresenter in onCreate, so
 * presenter is null before that and already set when the fragment's view is created.
 */
package com.developer.whatsdelete.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class SuperFragment<T extends BasePresenter> extends Fragment {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
