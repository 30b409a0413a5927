/*
 * Shows the personal-center screen: it sets the title, places a new MineFragment in the content
 * container and refreshes the signed-in member's details from the server. A successful fetch
 * overwrites the stored account, keeping the existing token, and posts a login event on EventBus
 * for other listeners.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.app.core.fragment.MineFragment;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 个人中心页面
 */
public class MineActivity extends BaseFragmentActivity {

	protected FragmentManager fragmentManager;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mine;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {
		TitleView titleView = (TitleView) findView(R.id.title_view);
		titleView.setTitle(R.string.personal_center);
	}

	@Override
	protected void afterViewInit() {
		// The request starts before the fragment is attached; its result only updates the stored
		// account and posts the event, not this activity's views.
		fetchMemberInfo();
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_container, new MineFragment());
		transaction.commit();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 获取用户信息
	 */
	private void fetchMemberInfo() {
		// Failures are ignored, leaving the stored account unchanged.
		CTMediaCloudRequest.getInstance().getMember(AccountUtils.getMemberId(this), SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(this) {
			@Override
			public void onFailure(String msg) {

			}

			@Override
			public void onSuccess(SocialLoginEntity data) {
				AccountEntity accountEntity = AccountUtils.getAccountEntity(MineActivity.this);
				if (data != null && data.getInfo() != null) {
					// The fresh info takes the token of the currently stored account before it is
					// saved, so the stored token carries over into the new entity.
					data.getInfo().setToken(accountEntity.getToken());
					AccountEntity entity = data.getInfo();
					saveAccountInfo(entity);
				}
			}
		});
	}

	/**
	 * save account
	 */
	private void saveAccountInfo(AccountEntity entity) {
		AccountUtils.setAccountEntity(MineActivity.this, entity);
		// Posts LoginAccountEntity(LOGIN, true) after each save, so subscribers react as they do
		// to a login.
		de.greenrobot.event.EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));


	}
}
