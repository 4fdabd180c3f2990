/*
 * Hosts the app's two bottom tabs, a home page and a personal centre, as fragments inside one
 * container and swaps between them. switchTab is the single path for a change. In one transaction
 * it greys both tab labels, hides any fragment already created, highlights the chosen tab, and
 * either adds its fragment on first use or shows the existing one. Tabs are keyed by the numbers 1
 * and 4, which also serve as fragment tags. A new intent can request tab 1 through its type extra,
 * applied on the next resume. Results from started activities go to the centre fragment, and a
 * back press exits only when repeated within two seconds.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.fragment.BaseLayoutFragment;
import com.lorvomex.insurance.fragment.CenterFragment;
import com.lorvomex.insurance.fragment.HomeFragment;
import com.lorvomex.insurance.utils.AppUpdateChecker;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.LogUtil;
import com.lorvomex.insurance.utils.StatusBarUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.main_layout)
    FrameLayout main_layout;
    @BindView(R.id.main_tab_layout)
    View main_tab_layout;

    /**
     * Found inside main_tab_layout by initTabs rather than bound by Butter Knife.
     */
    TextView homeTab, centerTab;

    private HomeFragment homeFragment;
    private CenterFragment centerFragment;

    /**
     * Collects each fragment the first time it is added; onKeyDown hands the list to
     * removeFragments before finishing.
     */
    private ArrayList<BaseLayoutFragment> fragments;
    private FragmentManager fragmentManager;

    /**
     * Tab requested by the latest onNewIntent, with 0 meaning none. Cleared in onPause, so a
     * request is applied by at most the next resume.
     */
    private int pendingTab;
    /**
     * Time in milliseconds of the back press that showed the exit toast. It starts at 0, so the
     * first press always just shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparentStatusBar(this, false, false);
        initFragmentManager();
        // 检测更新
        new AppUpdateChecker(this).checkUpdate();

        // Index 1 opens the home tab on start.
        switchTab(1);
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<BaseLayoutFragment>();
        initTabs();
    }

    private void initTabs() {
        homeTab = (TextView) main_tab_layout.findViewById(R.id.home_tab_tv);
        homeTab.setOnClickListener(this);
        centerTab = (TextView) main_tab_layout.findViewById(R.id.mycenter_tab_tv);
        centerTab.setOnClickListener(this);
    }

    public void resetTabStyles() {
        homeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_normal_img), null, null);
        centerTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.center_normal_img), null, null);
        homeTab.setTextColor(ContextCompat.getColor(this, R.color.bottom_tv_color));
        centerTab.setTextColor(ContextCompat.getColor(this, R.color.bottom_tv_color));
    }

    /**
     * Index 1 selects home and 4 the personal centre; any other value leaves both tabs greyed and
     * every fragment hidden. The tag "" + index, for example "4", is the key later lookups use to
     * find the fragment.
     */
    public void switchTab(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        resetTabStyles();
        hideFragments(ft);

        switch (index) {
            case 1:// 首页
                homeTab.setTextColor(ContextCompat.getColor(this, R.color.bottom_select_tv_color));
                homeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_select_img), null, null);
                // The first switch creates the fragment and adds it under its tag; later switches
                // look it up by that tag and show it.
                if (null == homeFragment) {
                    homeFragment = HomeFragment.getInstance();
                    ft.add(R.id.main_layout, homeFragment, "" + index);
                    fragments.add(homeFragment);
                } else {
                    homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("" + index);
                    ft.show(homeFragment);
                }
                // Home uses status bar mode true and the centre uses false, so each switch sets
                // the mode for the visible tab.
                StatusBarUtil.applyStatusBarMode(true, this);
                break;
            case 4://个人中心
                centerTab.setTextColor(ContextCompat.getColor(this, R.color.bottom_select_tv_color));
                centerTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.center_select_img), null, null);
                if (null == centerFragment) {
                    centerFragment = CenterFragment.getInstance();
                    ft.add(R.id.main_layout, centerFragment, "" + index);
                    fragments.add(centerFragment);
                } else {
                    centerFragment = (CenterFragment) fragmentManager.findFragmentByTag("" + index);
                    ft.show(centerFragment);
                }
                StatusBarUtil.applyStatusBarMode(false, this);
                break;
        }
        // The hides and the add or show are committed together, so only the chosen fragment is
        // visible after the commit.
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        // Only fragments already created are hidden; an exception is logged and the switch
        // continues.
        try {
            if (null != homeFragment)
                ft.hide(homeFragment);
            if (null != centerFragment)
                ft.hide(centerFragment);
        } catch (Exception e) {
            LogUtil.e(this.getClass(), "hideFragmentAll()", e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab_tv:// 首页
                switchTab(1);
                break;
            case R.id.mycenter_tab_tv:// 个人中心
                switchTab(4);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            pendingTab = intent.getIntExtra("type", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only tab 1 is honoured here. Any other type value, for example 4, is stored but ignored,
        // then reset in onPause.
        if (pendingTab == 1) {
            switchTab(pendingTab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pendingTab = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the centre fragment only once the centre tab has been opened; before that
        // they go only to the superclass.
        if (centerFragment != null)
            centerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast and stores t. A second press at t+1500 ms
            // is within 2000, so the fragments are removed and the activity finishes; a press at
            // t+2500 instead shows the toast again and replaces t.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(this, getString(R.string.exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                removeFragments(fragments);
                finish();
                CommonUtil.overrideExitAnim(this);
            }
            // Consuming the back key keeps the default back handling from closing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
