package com.drabetro.client.base;

import androidx.viewbinding.ViewBinding;

/** A client screen with a presenter, made before initData. */
public abstract class BaseMvpActivity<VB extends ViewBinding, P> extends BaseActivity<VB> {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void initData() {
        mPresenter = createPresenter();
    }

    @Override
    protected void afterInitView() {
    }
}
