package com.drabetro.client.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The client half's screens: the binding named by the type argument is inflated as the content,
 * then initData, initStatusBar and afterInitView run in that order (afterInitView not when
 * initData finished the screen).
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected Activity activity;
    protected VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        viewBinding = inflateBinding();
        setContentView(viewBinding.getRoot());
        initData();
        if (isFinishing()) {
            return;
        }
        initStatusBar();
        afterInitView();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void initStatusBar() {
    }

    protected abstract void initData();

    protected abstract void afterInitView();
}
