/*
 * Hosts a two-page pager with a chat list and a media list under a tab bar, starts two background
 * services, and routes activity results to the page fragment that should handle them. Fragments
 * are looked up through the pager's tags rather than held in fields, so a lookup can return null
 * before a page exists. Switching pages moves the tab icon to the selected tab, ends selection
 * mode in the page being left, and requests an interstitial ad. Launch extras can open the media
 * page directly.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.adapter.ChatViewPagerAdapter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.delegate.Interceptor;
import com.developer.whatsdelete.fragment.ChatFragment;
import com.developer.whatsdelete.fragment.MediaFragment;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.ui.presenter.ChatActivityPresenter;
import com.developer.whatsdelete.ui.view.ChatActivityView;
import com.google.android.material.tabs.TabLayout;

import engine.app.analytics.EngineAnalyticsConstant;

import io.reactivex.disposables.CompositeDisposable;

public class ChatActivity extends SuperActivity<ChatActivityPresenter> implements ChatActivityView {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ChatViewPagerAdapter pagerAdapter;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ImageView fullImageView;
    /**
     * Intent extra key whose presence alone, not its value, makes onCreate open the media page.
     */
    public static String fromNotiKey = "is_from_noti";

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatActivityPresenter createPresenter() {
        return new ChatActivityPresenter(this, this);
    }

    /** The tab's attached fragment (FragmentPagerAdapter tags it by the pager id and position). */
    public Fragment tabFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("ChatActivity.onActivityResult morgan --1 " + requestCode + " " + resultCode);
        // 199 is the request code ConversationActivity.start uses. A RESULT_OK, which that screen
        // sets when a chat's last message is deleted, reaches the chat fragment only if the chat
        // page is showing.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            int currentTabIndex = viewPager.getCurrentItem();
            if (currentTabIndex == 0) {
                ChatFragment fragment = (ChatFragment) tabFragment(0);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 1990) {
            System.out.println("ChatActivity.onActivityResult morgan --2");
            if (resultCode == RESULT_OK) {
                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex == 1) {
                    MediaFragment fragment = (MediaFragment) tabFragment(1);
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == RESULT_CANCELED) {
                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex == 1) {
                    MediaFragment fragment = (MediaFragment) tabFragment(1);
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            ChatFragment fragment = (ChatFragment) tabFragment(0);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            MediaFragment fragment = (MediaFragment) tabFragment(1);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.appbar_bg_color));
        setupToolbar("WA Delete", true);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        fullImageView = findViewById(R.id.iv_full);
        // Posting repeats the pager binding after the tab bar has been laid out, then puts the
        // message icon on the first tab. The synchronous binding below sets no icons.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.getTabAt(0).setIcon(R.drawable.ic_message);
            }
        });

        String[] tabsFromResource = getResources().getStringArray(com.application.appsrc.R.array.tabTitles);

        pagerAdapter = new ChatViewPagerAdapter(getSupportFragmentManager(), tabsFromResource);
        // Keeps every page alive off screen: two tabs give a limit of 1, and a single-tab adapter
        // still gets 1 because a pager cannot go below one.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected tab carries an icon and the other tab's icon is cleared, so
                // this assumes at least two tabs. The page being left has its action mode
                // finished, so a selection does not linger off screen.
                if (viewPager.getCurrentItem() == 0) {
                    tabLayout.getTabAt(0).setIcon(R.drawable.ic_message);
                    tabLayout.getTabAt(1).setIcon(null);
                    MediaFragment mediaFragment = (MediaFragment) tabFragment(1);
                    if (mediaFragment != null) {
                        mediaFragment.finishActionMode();
                        Log.d("ChatActivity", "Hello onPageSelected rakuioioi 001");

                    }
                }

                if (viewPager.getCurrentItem() == 1) {
                    tabLayout.getTabAt(1).setIcon(R.drawable.ic__media);
                    tabLayout.getTabAt(0).setIcon(null);
                    ChatFragment chatFragment = (ChatFragment) tabFragment(0);
                    if (chatFragment != null) {
                        chatFragment.finishActionMode();
                        Log.d("ChatActivity", "Hello onPageSelected rakuioioi 002");

                    }
                }

                // Runs on every page selection, after the icons are swapped, using the tab-change
                // placement.
                showInterstitial(EngineAnalyticsConstant.Companion.getChatTabChangePlacement(), "DEFAULT");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Start our service if it's not already running
        Intent chatService = new Intent(this, ChatService.class);
        startService(chatService);

        // Both services are started on every creation. Calling startService on a service that is
        // already running delivers another start request and does not create a second instance.
        Intent mediaDetectorService = new Intent(this, MediaDetectorService.class);
        startService(mediaDetectorService);

        // If the launch carries no extras, getExtras returns null and the call throws inside this
        // try. The empty catch then leaves the pager on the first page.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getExtras().containsKey("_open_media_fragment")) {
                    viewPager.setCurrentItem(1);
                }
            }
            if (intent != null) {
                if (intent.getExtras().containsKey(fromNotiKey)) {
                    viewPager.setCurrentItem(1);
                }
            }
        } catch (Exception e) {
        }
        // Runs on each creation, after both services have been started.
        Interceptor.resetDeletePreferences(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends any subscriptions added to the container during the activity's life.
        if (!disposables.isDisposed()) disposables.dispose();
    }


}
