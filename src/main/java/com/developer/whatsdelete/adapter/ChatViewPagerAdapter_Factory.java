/*
 * Dagger factory that builds a ChatViewPagerAdapter from a FragmentManager and a titles array
 * taken from its two providers.
 */
package com.developer.whatsdelete.adapter;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewPagerAdapter_Factory implements Factory<ChatViewPagerAdapter> {
  public Provider<FragmentManager> managerProvider;

  public Provider<String[]> titlesProvider;

  @Override
  public ChatViewPagerAdapter get() {
    return newInstance(managerProvider, titlesProvider);
  }

  /**
   * Both providers are read on every call, so each get returns a new adapter.
   */
  public static ChatViewPagerAdapter newInstance(Provider<FragmentManager> managerProvider,
      Provider<String[]> titlesProvider) {
    return new ChatViewPagerAdapter(managerProvider.get(), titlesProvider.get());
  }
}
