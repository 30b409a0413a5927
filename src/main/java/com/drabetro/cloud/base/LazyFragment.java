/*
 * Fragment base class that puts off inflating its real layout until the fragment is visible to the
 * user. onCreateView wraps a ViewStubCompat in a FrameLayout, and startInitView inflates the stub
 * and then calls initView and afterViewInit. The flags for view created, layout loaded and user
 * visible decide whether onCreateView or setUserVisibleHint does the loading. The wrapper is kept
 * across onDestroyView, so a later onCreateView returns the same view.
 */
package com.drabetro.cloud.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类 采用Lazy模式加载
 */

public abstract class LazyFragment extends Fragment implements View.OnClickListener {

    private boolean enableLazyLoad = true;
    private ViewStubCompat mViewStub;
    /**
     * Guards startInitView so the stub is inflated at most once; inflating a stub that has already
     * left its parent throws.
     */
    protected boolean mViewLoaded = false;
    private boolean mViewCreated = false;
    /**
     * Starts true, so when lazy loading is off or no visibility hint arrives, the layout loads in
     * onCreateView.
     */
    protected boolean mUserVisible = true;

    /**
     * Also returned by getView, which is why findView works only after onCreateView has run.
     */
    protected FrameLayout currentView;

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void afterViewInit();

    protected abstract int getLayoutId();

    /**
     * Subclasses see initView first and then afterViewInit, both on the inflated layout.
     */
    @SuppressLint("RestrictedApi")
    private void startInitView() {
        if (!mViewLoaded) {
            mViewLoaded = true;
        } else {
            return;
        }
        View view = mViewStub.inflate();
        initView(view);
        afterViewInit();
    }

    protected <T extends View> T findView(int id) {
        return currentView.findViewById(id);
    }

    @Override
    public View getView() {
        return currentView;
    }

    public boolean isEnableLazyLoad() {
        return enableLazyLoad;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept from an earlier onCreateView. A stub with no parent has already been
        // inflated, so loaded becomes true and initView is not called again.
        if (currentView != null) {
            mViewCreated = true;
            mViewLoaded = mViewStub.getParent() == null;
            if (mUserVisible) {
                startInitView();
            }
            return currentView;
        }
        Context currentContext = inflater.getContext();
        currentView = new FrameLayout(currentContext);
        mViewStub = new ViewStubCompat(currentContext, null);
        mViewStub.setLayoutResource(getLayoutId());
        currentView.addView(mViewStub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewCreated = true;

        // If the fragment is not yet visible, loading waits for setUserVisibleHint(true).
        if (mUserVisible) {
            startInitView();
        }
        return currentView;
    }

    @Override
    public void onDestroyView() {
        // Only the flags are reset; currentView stays, so onCreateView takes the reuse branch next
        // time.
        mViewCreated = false;
        mViewLoaded = false;
        super.onDestroyView();
    }

    public void setEnableLazyLoad(boolean enableLazyLoad) {
        this.enableLazyLoad = enableLazyLoad;
    }

    /**
     * When lazy loading is off, visibility changes are ignored and mUserVisible keeps its value. A
     * true hint that arrives before the view exists is stored and acted on in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isEnableLazyLoad()) {
            mUserVisible = isVisibleToUser;
            if (isVisibleToUser && mViewCreated) {
                startInitView();
            }
        }
    }

}
