package com.lorvomex.insurance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：Fragment基类（统一初始化绑定View）
 */

public abstract class BaseLayoutFragment extends Fragment {
    /**
     * 解绑对象
     */
    private Unbinder binder;
    /**
     * Fragment加载Layout
     */
    protected View rootView;

    /**
     * @return 提供子类加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 提供子类初始化实现
     */
    protected abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound once per fragment life. Later calls reuse rootView, so
        // initViews and its listeners run a single time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            binder = ButterKnife.bind(this, rootView);
            initViews();
            return rootView;
        } else {
            // A reused view may still sit in its old container. Adding a view that already has a
            // parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens here, not when the view is destroyed, because rootView is kept across
        // view recreation. The fragment may be added again (MainActivity reuses the singletons), so
        // its next view is inflated and bound afresh.
        if (binder != null)
            binder.unbind();
        rootView = null;
    }
}
