/*
 * Runs one of two phone-verification flows, chosen by the "authentication_type" intent extra. Type
 * 1 asks for the password and an SMS code and, after a confirm dialog, checks both with the server
 * and then deletes the account. Type 2 asks only for the SMS code and, once the server accepts it,
 * opens the password editor with the returned check value. Sending a code goes through a captcha
 * dialog, and a successful send starts a 60-second countdown on the send button. The button-state
 * bindings and the countdown share one CompositeSubscription, which is released in onDestroy, and
 * every network callback first checks that the activity is still alive.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.CheckCodeEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.cloud.views.CaptchaDialog;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.wondertek.cj_yun.R;

import java.util.concurrent.TimeUnit;

import app.base.common.crypto.PasswordEncoder;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 注销账号前的身份验证页面，也用于应用内修改密码前的验证码验证
 */
public class LogoutAuthenticationAty extends BaseActivity {

	private TextView verificationCodeTips;
	private TextView getCodeButton;
	private EditText verificationCodeEdit;
	private EditText passwordEdit;
	private TextView agreeButton;
	private Dialog progressDialog;

	/**
	 * 手机号
	 */
	private String mobile;


	/**
	 * Holds the agree-button bindings and the countdown so onDestroy can stop them all at once;
	 * once it is unsubscribed, anything added later is unsubscribed immediately.
	 */
	private CompositeSubscription subscription = new CompositeSubscription();

	/**
	 * 验证流程的Type：1 注销账号，2 应用内修改密码
	 */
	private int authenticationType = 0;

	/**
	 * Used both as the number of countdown ticks and as the base of the remaining seconds shown,
	 * so changing it keeps the two in step.
	 */
	private final int countdownSeconds = 60;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_logout_authentication;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Defaults to 1 (account deletion) when the extra is missing; values other than 1 or 2
		// leave the layout as inflated, bind no button state and make the agree button do nothing.
		authenticationType = getIntent().getIntExtra("authentication_type", 1);
		progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
		// mobile stays null when no account is stored or it has no phone number, and then
		// showCaptchaDialog returns without sending anything.
		AccountEntity accountEntity = AccountUtils.getAccountEntity(this);
		if (accountEntity != null) {
			if (accountEntity.getMobile() != null) {
				mobile = accountEntity.getMobile();
			}
		}

	}

	@Override
	protected void initView() {
		TitleView titleView = (TitleView) findView(R.id.title_view);
		View btn_back = findView(R.id.title_left);
		btn_back.setOnClickListener(this);
		titleView.setTitle("");
		verificationCodeTips = (TextView) findView(R.id.txt_verification_code_tips);
		getCodeButton = (TextView) findView(R.id.txt_get_verification_code);
		getCodeButton.setOnClickListener(this);
		RelativeLayout passwordLayout = (RelativeLayout) findView(R.id.rl_password);
		verificationCodeEdit = (EditText) findView(R.id.et_verification_code);
		passwordEdit = (EditText) findView(R.id.et_password);
		ImageView emptyPswImg = (ImageView) findView(R.id.iv_empty_psw);
		emptyPswImg.setOnClickListener(this);
		agreeButton = (TextView) findView(R.id.txt_agree);
		agreeButton.setOnClickListener(this);
		//根据验证流程的Type,区别出页面
		switch (authenticationType) {
			case 1:
				passwordLayout.setVisibility(View.VISIBLE);
				agreeButton.setText(getString(R.string.confirm_cancellation));
				// The agree button is enabled only while both the password and code fields are
				// non-empty.
				bindAgreeButtonState(RxTextView.textChangeEvents(passwordEdit), RxTextView.textChangeEvents(verificationCodeEdit));
				break;
			case 2:
				passwordLayout.setVisibility(View.GONE);
				agreeButton.setText(getString(R.string.nextstep));
				// Only the code field gates the button here, since the password row is hidden.
				bindSendCodeState(verificationCodeEdit);
				break;
		}

	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.txt_get_verification_code:
				//发送验证码
				showCaptchaDialog();
				break;
			case R.id.iv_empty_psw:
				passwordEdit.setText("");
				break;
			case R.id.txt_agree:
				switch (authenticationType) {
					case 1:
						// Both fields are checked again on click; an empty one shows a toast and
						// stops before the confirm dialog.
						if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
							showToast(getResources().getString(R.string.please_input_password));
							return;
						}
						if (StringUtils.isEmpty(verificationCodeEdit.getText().toString())) {
							showToast(getResources().getString(R.string.please_input_verify_code));
							return;
						}
						//弹出二次确认弹窗
						showCancelConfirmDialog();
						break;
					case 2:
						if (StringUtils.isEmpty(verificationCodeEdit.getText().toString())) {
							showToast(getResources().getString(R.string.please_input_verify_code));
							return;
						}
						// The progress dialog stays up until the verifyChangePswCode callback
						// dismisses it.
						progressDialog.show();
						verifyChangePswCode(1, verificationCodeEdit.getText().toString());
						break;
				}
				break;
		}

	}

	/**
	 * 请求注销用户
	 */
	private void cancelAccount() {
		// Reached only after verifyDestroyCode succeeds, with the progress dialog still showing.
		// On success it posts CancelAccountEntity(true) on EventBus and opens HomeAppFiveActivity;
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of it in the
		// task, including this one.
		CTMediaCloudRequest.getInstance().requestCancelAccount(AccountUtils.getMemberId(LogoutAuthenticationAty.this), AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
			@Override
			public void onSuccess(AccountEntity entity) {
				if (!isActivityAlive()) return;
				progressDialog.dismiss();
				showToast("您的账号已被注销");
				de.greenrobot.event.EventBus.getDefault().post(new CancelAccountEntity(true));
				Intent intent = new Intent(LogoutAuthenticationAty.this, HomeAppFiveActivity.class);
				//清除首页之上的Activity
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void onFailure(String msg) {
				if (!isActivityAlive()) return;
				showToast(msg);
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 验证修改密码的验证码
	 * <p>
	 * 应用内修改密码的验证流程才有
	 */
	private void verifyChangePswCode(int upType, String code) {

		// On success the check value from the response is passed to EditPasswordActivity along
		// with the stored account, and this screen finishes so Back skips it. On failure the
		// message is toasted and the user can retry.
		CTMediaCloudRequest.getInstance().checkChangePswCode("", "", AccountUtil.getMemberId(this), upType, code, mobile, "", CheckCodeEntity.class, new CmsSubscriber<CheckCodeEntity>(this) {

			@Override
			public void onSuccess(CheckCodeEntity entity) {
				if (!isActivityAlive()) return;
				progressDialog.dismiss();
				Intent intent = new Intent(LogoutAuthenticationAty.this, EditPasswordActivity.class);
				intent.putExtra("accountEntity", AccountUtils.getAccountEntity(LogoutAuthenticationAty.this));
				intent.putExtra("check", entity.getCheck());
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(String msg) {
				if (!isActivityAlive()) return;
				progressDialog.dismiss();
				showToast(msg);
			}
		});
	}

	/**
	 * 验证注销的验证码
	 * <p>
	 * 验证原密码的验证流程才有
	 *
	 * @param pwd  用户密码
	 * @param code 手机验证码
	 */
	private void verifyDestroyCode(final String pwd, String code) {
		// The password is encoded with PasswordEncoder before it is sent. Success chains straight
		// into cancelAccount without dismissing the progress dialog, so one spinner covers both
		// requests.
		CTMediaCloudRequest.getInstance().checkDestroyCode(PasswordEncoder.encode(pwd), AccountUtil.getMemberId(this), code, mobile, CheckCodeEntity.class, new CmsSubscriber<CheckCodeEntity>(this) {

			@Override
			public void onSuccess(CheckCodeEntity entity) {
				if (!isActivityAlive()) return;
				cancelAccount();
			}

			@Override
			public void onFailure(String msg) {
				if (!isActivityAlive()) return;
				progressDialog.dismiss();
				showToast(msg);
			}
		});

	}

	/**
	 * 显示验证码弹窗
	 */
	private void showCaptchaDialog() {
		// Without a known phone number nothing happens, not even a toast.
		if (StringUtils.isEmpty(mobile)) return;
		
		// The spinner is shown under the captcha dialog. Close and cancel dismiss it, while
		// confirm shows it again for the send request, whose callback dismisses it.
		progressDialog.show();
		new CaptchaDialog(activity, R.style.custom_dialog, mobile).show(new CaptchaDialog.CaptchaCallback() {
			@Override
			public void onClose() {
				progressDialog.dismiss();
			}

			@Override
			public void onRefresh() {
				// Requests a code for the same number with a null captcha.
				requestVerifyCode(null, mobile);
			}

			@Override
			public void onCancel() {
				progressDialog.dismiss();
			}

			/**
			 * 发送验证码
			 */
			@Override
			public void onConfirm(String captcha) {
				progressDialog.show();
				requestVerifyCode(captcha, mobile);
			}
		});
	}

	/**
	 * 绑定"确定"按钮的状态
	 * 只有当两个输入框都有文字时，才可以点击"确定"按钮
	 */
	private void bindAgreeButtonState(Observable<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent>
											  passwordObservable, Observable<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent> codeObservable) {
		// combineLatest emits only after each field has produced at least one event. After that it
		// emits on every change of either field, recomputing whether both texts are non-empty.
		Subscription stateSubscription = Observable.combineLatest(passwordObservable, codeObservable, new Func2<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean>() {
			@Override
			public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent passwordEvent, com.jakewharton.rxbinding.widget.TextViewTextChangeEvent codeEvent) {
				return !StringUtils.isEmpty(passwordEvent.text().toString()) && !StringUtils.isEmpty(codeEvent.text().toString());
			}
		}).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Boolean aBoolean) {
				// True gives the filled background and enables the button; false gives the
				// unfilled one and disables it.
				if (aBoolean) {
					agreeButton.setBackgroundResource(R.drawable.gradient_logout_fill);
					agreeButton.setEnabled(true);
				} else {
					agreeButton.setBackgroundResource(R.drawable.gradient_logout_not_fill);
					agreeButton.setEnabled(false);
				}
			}
		});
		subscription.add(stateSubscription);

	}

	/**
	 * 绑定"确定"按钮的状态
	 *
	 * @param codeObservable 当验证码不为空时，才可以点击"确定"按钮
	 */
	private void bindSendCodeState(EditText codeObservable) {
		// Text changes are debounced by 100 ms on the main thread, so rapid typing yields one
		// update after a pause, and onNext runs where the button may be changed.
		Subscription stateSubscription = RxTextView.textChangeEvents(codeObservable).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean>() {
			@Override
			public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent codeEvent) {
				return !StringUtils.isEmpty(codeEvent.text().toString());
			}
		}).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Boolean aBoolean) {
				if (aBoolean) {
					agreeButton.setBackgroundResource(R.drawable.gradient_logout_fill);
					agreeButton.setEnabled(true);
				} else {
					agreeButton.setBackgroundResource(R.drawable.gradient_logout_not_fill);
					agreeButton.setEnabled(false);
				}
			}
		});
		subscription.add(stateSubscription);


	}


	/**
	 * 发送验证码
	 */
	private void requestVerifyCode(String captcha, final String mobile) {
		// Called by both captcha confirm and refresh. Only a successful send starts the countdown
		// and shows the masked-number tip.
		CTMediaCloudRequest.getInstance().requestVerifyMobile(mobile, captcha, VerificationCodeEntity.class, new CmsSubscriber<VerificationCodeEntity>(activity) {
			@Override
			public void onSuccess(VerificationCodeEntity entity) {
				if (!isActivityAlive()) return;
				//发送验证码成功后,才会出现倒计时
				startCountdown();
				progressDialog.dismiss();
				// Keeps the first three characters and everything from index 7 on, so
				// "12345678901" becomes "123****8901"; the number needs at least seven characters.
				String mosaicPhone = mobile.substring(0, 3) + "****" + mobile.substring(7);
				verificationCodeTips.setText("验证码已发送至手机" + mosaicPhone);
				verificationCodeTips.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(String msg) {
				if (!isActivityAlive()) return;
				progressDialog.dismiss();
				showToast(msg);
			}
		});
	}

	/**
	 * 显示注销二次确认弹窗
	 */
	private void showCancelConfirmDialog() {
		// setCancelable(false) stops Back from dismissing the dialog, so it closes through its two
		// buttons. Confirm reads both fields at that moment and starts verifyDestroyCode with the
		// spinner shown.
		final com.drabetro.cloud.widget.ConfirmDialog dialog = new com.drabetro.cloud.widget.ConfirmDialog(this);
		dialog.getMessageView().setText("注销操作不可撤销，是否继续");
		dialog.getTitleView().setVisibility(View.GONE);
		dialog.getDividerView().setVisibility(View.VISIBLE);
		dialog.setCancelable(false);
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				progressDialog.show();
				verifyDestroyCode(passwordEdit.getText().toString(), verificationCodeEdit.getText().toString());
			}
		});
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		dialog.show();
	}

	/**
	 * 开始验证码倒计时
	 */
	private void startCountdown() {
		// interval emits 0, 1, 2 and so on once a second on the main thread, and take(60) stops
		// after 60 ticks. While it runs the button is grey, disabled and shows 59 down to 0;
		// onCompleted then restores the colour, re-enables the button and sets the resend text.
		Subscription countdownSubscription = Observable.interval(1000,
				TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.take(countdownSeconds)
				.map(new Func1<Long, String>() {
					@Override
					public String call(Long aLong) {
						return formatCountdown(aLong);
					}
				}).subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
						getCodeButton.setTextColor(getResources().getColor(R.color.color_4A90E2));
						getCodeButton.setEnabled(true);
						getCodeButton.setText("重新发送");
					}

					@Override
					public void onError(Throwable e) {
						getCodeButton.setTextColor(getResources().getColor(R.color.color_4A90E2));
						getCodeButton.setEnabled(true);
						getCodeButton.setText("重新发送");
					}

					@Override
					public void onNext(String s) {
						getCodeButton.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
						getCodeButton.setText(s);
						getCodeButton.setEnabled(false);

					}
				});
		subscription.add(countdownSubscription);
	}

	private String formatCountdown(Long aLong) {
		// aLong counts from 0, so the first tick shows 60 - (0 + 1) = 59 and the 60th tick (aLong
		// 59) shows 0.
		return (countdownSeconds - (aLong + 1)) + "s  后重新获取";
	}

	/**
	 * Activity是否存活
	 */
	private boolean isActivityAlive() {
		// Network callbacks call this first, so they skip view updates and navigation once the
		// screen is finishing or destroyed.
		if (activity == null) return false;
		return !activity.isDestroyed() && !activity.isFinishing();
	}

	private void releaseSubscription() {
		if (subscription != null) {
			// clear unsubscribes and removes the current members, and unsubscribe marks the
			// composite so later additions are unsubscribed on add. Both run before
			// super.onDestroy.
			subscription.clear();
			subscription.unsubscribe();
		}
	}

	@Override
	protected void onDestroy() {
		releaseSubscription();
		super.onDestroy();
	}

}
