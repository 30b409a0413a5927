/*
 * Shows a special-topic screen. initData reads the NewItem and listId from the intent.
 * afterViewInit creates a template-dependent SpecialContentFragment with those values and places
 * it in special_frame. The activity forwards right title clicks and its pause, resume and destroy
 * events to that fragment.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.modules.fragments.DefaultSpecialFragment;
import app.core.modules.fragments.SpecialContentFragment;
import app.core.modules.fragments.TemplateSpecialFragment;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * 专题
 */
public class SpecialItemActivity extends BaseFragmentActivity {

    private NewItem newItem;
    private TextView closeText, titleRightView;
    private SpecialContentFragment contentFragment;
    /**
     * When the intent has no "listId" extra, this is Integer.MAX_VALUE, and that value is passed
     * on to the fragment as is.
     */
    private int listId;
    
    @Override
    protected int getLayoutId() {
        return R.layout.aty_special;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            newItem = (NewItem) intent.getSerializableExtra("newItem");
            listId = intent.getExtras().getInt("listId", Integer.MAX_VALUE);
        }
    }

    private SpecialContentFragment createFragment(){
        // Templates 5 and above get the template fragment. Lower values get the default one.
        if(TemplateManager.getTemplates(this) >= 5){
            return new TemplateSpecialFragment();
        }else{
            return new DefaultSpecialFragment();
        }
    }

    @Override
    protected void afterViewInit() {
        contentFragment = createFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", newItem);
        bundle.putInt("listId", listId);
        contentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.special_frame, contentFragment)
                .commit();
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.special);
        closeText = (TextView) findView(R.id.close_text);
        closeText.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        titleView.initStyle();
        titleRightView = (TextView) findView(R.id.title_right);
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Relies on afterViewInit having created the fragment before the button is
                // clicked.
                contentFragment.onRightClick();
                break;

            default:
                break;
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the field is only assigned in afterViewInit, and a lifecycle callback
		// may reach this before or without it.
		if(contentFragment!=null){
			contentFragment.release();
		}
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		if(contentFragment!=null){
			contentFragment.pauseContent();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(contentFragment!=null){
			contentFragment.resumeContent();
		}
	}
}
