/*
 * A comment or reply composer: the user types text, optionally adds emoji or dictated speech, and
 * submits it to the comment service. Intent extras pick the target (topic, reply, content and app
 * ids) and a prefilled draft, and every exit through finishActi hands the trimmed text back as a
 * "draft" result. A send passes through checks in a fixed order: empty text, login, member
 * certification, then a bound mobile number. Only then does sendComment submit through
 * CommentHelper, whose listener callbacks close the progress dialog and either finish or retry.
 * Three booleans record whether the keyboard, the emoji pager or the voice panel is the active
 * input, and the emoji and voice handlers keep them in step.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import common.app.core.helper.CommentHelper;
import app.base.common.ui.ErrorHandler;
import app.shared.core.utils.StatusBarUtils2;
import cloud.app.common.stats.StatisticsManager;
import app.core.util.log.LogUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.EmojiUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.CommentVoiceView;
import com.drabetro.cloud.views.EmojiViewPager;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The activity is its own submit listener, emoji click listener, text watcher and voice input
 * callback, so all those events arrive at the methods below.
 */
public class ReplyCommentActivity extends BaseActivity implements CyanRequestListener<SubmitResp>, EmojiViewPager.OnEmojiItemClickListener, TextWatcher, CommentVoiceView.VoiceInputCallback {
    /**
     * Request code for the mobile binding screen; onActivityResult reloads the account only when
     * this code comes back.
     */
    private static final int REQUEST_BINDMOBILE = 604;
    protected static final String TAG = ReplyCommentActivity.class.getSimpleName();
    protected String content_id;
    protected int app_id;
    protected long topicId;
    /**
     * A replyId above zero means a reply to strReplyNick. Zero, which is also the value when the
     * extra is missing, means a top-level comment, as the hint choice in afterViewInit shows.
     */
    protected long replyId;
    protected String strReplyNick;
    protected String share_site_id;
    protected Dialog dlg_progress;
    protected EditText et_content;
    protected TextView tv_send;
    protected Rect rect = new Rect();
    protected LinearLayout ll_bg;
    protected TextView replyEmoji;
    protected EmojiViewPager emojiViewPager;
    private InputMethodManager imm;
    /**
     * Starts true because the text field with the soft keyboard is the first input mode; the emoji
     * and voice handlers flip it each time they swap their panel for the keyboard or back.
     */
    private boolean isKeyBroadShow = true;
    private boolean isEmojiShow = false;
    private boolean isVoiceShow = false;
    protected TextView replyVoice;
    private CommentVoiceView commentVoiceView;

    protected SpeechRecognizer speechRecognizer;
    /**
     * Receives the permissions still denied. If RECORD_AUDIO is denied and no rationale may be
     * shown, a dialog sends the user to app settings. If it is denied but a rationale may be
     * shown, nothing happens. If it was granted, dictation starts.
     */
    private BaseFragmentActivity.PermissionCallback permissionCallback = deniedPermissions -> {

        if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                showRecordPermDialog(getString(R.string.record_perm_dialog_msg), getString(R.string.storage_dialog_positive));
            }
        } else {
            //开始录音
            speechRecognizer.startListening(this.mRecoListener);
        }
    };
    private AccountEntity accountEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_reply_comment;
    }

    @Override
    protected void initView() {
        ll_bg = (LinearLayout) findView(com.drabetro.icecityplus.R.id.reply_comment_bg);
        // Taps on the panel reach onClick's default branch and do nothing there.
        ll_bg.setOnClickListener(this);
        tv_send = (TextView) findView(R.id.reply_comment_send);
        tv_send.setOnClickListener(this);
        et_content = (EditText) findView(R.id.reply_comment_content);
        et_content.addTextChangedListener(this);
        // Tapping the field puts both icons back to their non-keyboard glyphs and hides both
        // panels; isKeyBroadShow is left as it is.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmojiStatus(true);
                setVoiceStatus(true);
                emojiViewPager.setVisibility(View.GONE);
                commentVoiceView.setVisibility(View.GONE);
            }
        });
        replyVoice = (TextView) findView(R.id.reply_comment_voice);
        replyVoice.setOnClickListener(this);
        replyVoice.setTypeface(BgTool.getTypeFace(this, true));
        setVoiceStatus(true);
        replyEmoji = (TextView) findView(R.id.reply_comment_emoji_tv_icon);
        replyEmoji.setOnClickListener(this);
        replyEmoji.setTypeface(BgTool.getTypeFace(this, true));
        setEmojiStatus(true);
        emojiViewPager = (EmojiViewPager) findView(R.id.reply_comment_emoji_viewpager);
        emojiViewPager.setOnEmojiItemClick(this);
        // The emoji button appears only when system comments are enabled for this app.
        if (ActivityUtils.isOpenSysComment(this)) {
            replyEmoji.setVisibility(View.VISIBLE);
        } else {
            replyEmoji.setVisibility(View.GONE);
        }
        findView(R.id.reply_outsite_layout).setOnClickListener(this);

        commentVoiceView = (CommentVoiceView) findView(R.id.comment_voice_view);
        commentVoiceView.setCommentViewCallback(this);

        // A null or empty draft becomes "", and the caret is put at the end so typing continues
        // after any restored text.
        String draft = getIntent().getStringExtra("draft");
        et_content.setText(TextUtils.isEmpty(draft) ? "" : draft);
        et_content.setSelection(et_content.getText().length());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        content_id = getIntent().getStringExtra("content_id");
        // Missing numeric extras default to 0, which for reply_id selects top-level comment mode.
        app_id = getIntent().getIntExtra("app_id", 0);
        topicId = getIntent().getLongExtra("topic_id", 0);
        replyId = getIntent().getLongExtra("reply_id", 0);
        strReplyNick = getIntent().getStringExtra("reply_nick");
        share_site_id = getIntent().getStringExtra("share_site_id");
        dlg_progress = DialogUtils.getInstance(ReplyCommentActivity.this).createProgressDialog(null);
        // afterLogin is registered by name for LoginAccountEntity events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        StatusBarUtils2.setStatusBar(this, 0, true);
        // The recognizer is built on the application context and released in onDestroy.
        speechRecognizer = ActivityUtils.initAsr(getApplicationContext());
        setPermissionCallback(permissionCallback);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This is null when no one is logged in; the send button checks for that and opens login
        // instead.
        accountEntity = AccountUtils.getAccountEntity(this);
    }

    @Override
    protected void afterViewInit() {
        if (replyId > 0) {
            et_content.setHint(getString(R.string.reply) + strReplyNick);
        } else {
            et_content.setHint(R.string.write_comment);
        }
        // Colors the send button for any prefilled draft before the first keystroke.
        checkSendStatus();
    }

    @Override
    protected void finishActi(Activity activity, int anim) {
        // The result is RESULT_OK carrying the trimmed text on every exit, so the caller can
        // restore an unfinished draft.
        Intent intent = new Intent();
        String content = et_content.getText().toString().trim();
        intent.putExtra("draft", content);
        setResult(RESULT_OK, intent);
        // Passing -1 skips the transition animation.
        if (anim != -1) {
            AnimationUtil.setActivityAnimation(this, anim);
        }
        finish();
    }

    protected void sendComment() {
        String content = et_content.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error);
            return;
        }
        // The limit counts UTF-16 code units, so text of exactly 200 units passes and 201 is
        // rejected.
        if (content.length() > 200) {
            showToast(R.string.comment_length_error);
            return;
        }
        // The guard stops a dialog that is already up from being shown again when the submit is
        // repeated.
        if (!dlg_progress.isShowing()) {
            dlg_progress.show();
        }
        // The outcome arrives at onRequestSucceeded or onRequestFailed, because this activity is
        // passed as the listener.
        CommentHelper.submit(ReplyCommentActivity.this, topicId, content, replyId, content_id, app_id, accountEntity.getMemberid(), this);
    }

    @Override
    public void onRequestSucceeded(SubmitResp resp) {
        dialogDismiss();
        ActivityUtils.getIntegarl(this, "SYS_COMMENT");
        // A response with error_code -1 gets the sensitive-words toast; any other response,
        // including null, gets the plain success toast.
        if (resp != null && resp.error_code == -1) {
            showToast(R.string.commit_reply_success_but_sensitive_words);
        } else {
            showToast(R.string.cyan_login_success);
        }
        // Clearing the field before finishActi makes the returned draft empty, so the caller drops
        // the text it was holding.
        et_content.setText("");
        finishActi(ReplyCommentActivity.this, 1);
        StatisticsManager.getInstance().trackEvent(this, "comment", content_id, share_site_id, "", topicId + "", app_id, null);
    }

    /**
     * 取消对话框
     */
    protected void dialogDismiss() {
        if (dlg_progress.isShowing()) {
            dlg_progress.dismiss();
        }
    }

    /**
     * 判断异常信息
     */
    private void onFailed(CyanException exception) {
        // Not-logged-in errors resend the comment while CommentHelper.retryCount is below 4.
        // Starting from 0, failures at counts 0 to 3 each resend, so there are at most four
        // resends before the error toast.
        if (exception.error_code == CyanException.CE_NOT_LOGIN && CommentHelper.retryCount < 4) {
            CommentHelper.retryCount++;
            sendComment();
        } else {
            // Falls back to a generic failure string when the service gives no message.
            showToast(TextUtils.isEmpty(exception.error_msg) ? getResources().getString(R.string.cyan_login_fail) : exception.error_msg);
        }
        exception.printStackTrace();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reply_comment_send:
                // An empty field only gets a toast. With no account, login opens tagged
                // REPLYCOMMENT and afterLogin resumes the send; with an account, the send checks
                // run now.
                if (TextUtils.isEmpty(et_content.getText().toString()))
                    showToast(R.string.input_comment_content);
                else {
                    if (accountEntity == null) {
                        ActivityUtils.startLoginActivity(activity, LoginType.REPLYCOMMENT);
                    } else {
                        beforeSendComment();
                    }
                }
                break;
            case R.id.reply_comment_emoji_tv_icon:
                onEmojiClick();
                break;
            case R.id.reply_comment_voice:
                onVoiceClick();
                break;
            case R.id.reply_outsite_layout:
                finishActi(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        dialogDismiss();
        // For error_code -1 the message goes to ErrorHandler first; if that throws, the usual
        // retry or toast path in onFailed runs instead.
        if (exception.error_code == -1) {
            try {
                ErrorHandler.showError(activity, exception.error_msg);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(exception);
                return;
            }
        }
        onFailed(exception);
    }

    /**
     * 返回键：先收起表情或语音面板，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiViewPager.getVisibility() == View.VISIBLE) {
                setEmojiStatus(true);
                emojiViewPager.setVisibility(View.GONE);
                // Closing a panel also makes the keyboard the active mode, so the next emoji or
                // voice tap opens its panel again rather than toggling to the keyboard.
                isKeyBroadShow = true;
                return true;
            }
            if (commentVoiceView.getVisibility() == View.VISIBLE) {
                setVoiceStatus(true);
                commentVoiceView.setVisibility(View.GONE);
                isKeyBroadShow = true;
                return true;
            }
            closeKeyboard();
            finishActi(ReplyCommentActivity.this, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void afterLogin(LoginAccountEntity entity) {
        // Only successful logins that this screen started, marked by the REPLYCOMMENT type,
        // continue the send. The account is reloaded first, because it was null when login began.
        if (entity.loginType == LoginType.REPLYCOMMENT) {
            if (entity.isSuccess) {
                accountEntity = AccountUtils.getAccountEntity(this);
                beforeSendComment();
            }
        }
    }

    private void beforeSendComment() {
        // Certification is checked before mobile binding. The certification branch refreshes the
        // member and may prompt, but does not submit by itself.
        if (ActivityUtils.isOpenMemberCert(activity) && accountEntity.getCert_state() != 1) {
            getCertState();
        } else {
            if (ActivityUtils.isOpenMemberMobile(activity) && StringUtils.isEmpty(accountEntity.getMobile())) {
                showToBoundMobileDialog();
            } else {
                sendComment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData: the EventBus subscription, the speech
        // recognizer and the progress dialog.
        EventBus.getDefault().unregister(this);
        speechRecognizer.destroy();
        if (dlg_progress != null) dlg_progress.dismiss();

    }

    /**
     * EmojiViewPager中的Item被点击时的回调方法
     *
     * @param parent   所在的AdapterView
     * @param view     当前点击的item View
     * @param position 点击的位置
     * @param id       点击的id
     */
    @Override
    public void onEmojiItemClick(AdapterView<?> parent, View view, int position, long id, int emojiCode, boolean isDelete) {
        if (isDelete) {
            // A delete-key press is synthesized so the field removes the character before the
            // caret the same way the hardware delete key would.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            et_content.dispatchKeyEvent(event);
        } else {
            // The emoji is appended to the trimmed text wherever the caret is, so leading and
            // trailing whitespace is dropped; for example "hi " plus an emoji becomes "hi"
            // followed by the emoji.
            et_content.setText(et_content.getText().toString().trim() + EmojiUtils.getEmojiStringByUnicode(emojiCode));
        }
        // The caret is moved to the end of the trimmed text, which after an append is the end of
        // the field.
        et_content.setSelection(et_content.getText().toString().trim().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit recolors the send button, so it tracks whether the field is empty.
        checkSendStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检查评论输入状态
     */
    private void checkSendStatus() {
        boolean isNotEmpty = !TextUtils.isEmpty(et_content.getText());
        // Takes the second entry of the theme's gradient pair as the active color.
        int colorGradientThemeColor = TemplateManager.getGradientThemeColor(ReplyCommentActivity.this)[1];
        // The background and the text use the same color: the theme color while there is text, the
        // greys while the field is empty.
        int bgColor = isNotEmpty ? colorGradientThemeColor : getResources().getColor(R.color.color_dedede);
        int textColor = isNotEmpty ? colorGradientThemeColor : getResources().getColor(com.zt.player.R.color.color_999999);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        tv_send.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(radius, bgColor, -1, strokeWidth));
        tv_send.setTextColor(textColor);
    }

    /**
     * 处理表情按钮的点击
     */
    private void onEmojiClick() {
        // If the voice panel is open, the emoji pager replaces it directly and isKeyBroadShow is
        // unchanged. Otherwise the tap toggles between the pager and the keyboard. Starting from
        // true: the first tap shows the pager, hides the keyboard and sets false; the second hides
        // the pager, shows the keyboard and sets true.
        if (isVoiceShow) {
            setEmojiStatus(false);
            emojiViewPager.setVisibility(View.VISIBLE);
            setVoiceStatus(true);
            commentVoiceView.setVisibility(View.GONE);
        } else {
            setVoiceStatus(true);
            commentVoiceView.setVisibility(View.GONE);
            if (isKeyBroadShow) {
                setEmojiStatus(false);
                emojiViewPager.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } else {
                setEmojiStatus(true);
                emojiViewPager.setVisibility(View.GONE);
                imm.showSoftInput(et_content, 0);
            }
            isKeyBroadShow = !isKeyBroadShow;
        }
    }

    /**
     * 处理语音按钮的点击
     */
    private void onVoiceClick() {
        // Any running dictation and its animation stop before panels switch, so listening never
        // continues behind a hidden voice panel.
        commentVoiceView.stopAnimation();
        speechRecognizer.stopListening();
        // Mirrors onEmojiClick: an open emoji pager is swapped straight for the voice panel, and
        // otherwise the tap toggles voice panel and keyboard, flipping isKeyBroadShow.
        if (isEmojiShow) {
            setEmojiStatus(true);
            emojiViewPager.setVisibility(View.GONE);
            setVoiceStatus(false);
            commentVoiceView.setVisibility(View.VISIBLE);
        } else {
            setEmojiStatus(true);
            emojiViewPager.setVisibility(View.GONE);
            if (isKeyBroadShow) {
                setVoiceStatus(false);
                commentVoiceView.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } else {
                setVoiceStatus(true);
                commentVoiceView.setVisibility(View.GONE);
                imm.showSoftInput(et_content, 0);
            }
            isKeyBroadShow = !isKeyBroadShow;
        }
    }

    private void setEmojiStatus(boolean isKeyBoard) {
        // When isKeyBoard is true the icon shows the emoji glyph and isEmojiShow is false; when it
        // is false the icon shows the keyboard glyph, so a tap leads back to typing.
        isEmojiShow = !isKeyBoard;
        replyEmoji.setText(isKeyBoard ? R.string.text_icon_five_emoji : R.string.text_icon_five_keyboard);
    }

    private void setVoiceStatus(boolean isKeyBoard) {
        isVoiceShow = !isKeyBoard;
        replyVoice.setText(isKeyBoard ? R.string.text_icon_five_voice : R.string.text_icon_five_keyboard);
    }

    @Override
    public void onVoiceInputStart() {
        // A play-status event carrying this activity is posted before recording. checkPerms
        // returning true starts listening now; otherwise permissionCallback starts it once the
        // permission is granted.
        EventBus.getDefault().post(new EBVideoPlayStatusEntity(ReplyCommentActivity.this));
        if (checkPerms(new String[]{Manifest.permission.RECORD_AUDIO})) {
            //开始录音
            speechRecognizer.startListening(mRecoListener);
        }
    }

    @Override
    public void onVoiceInputPause() {
        // Stops capturing audio.
        speechRecognizer.stopListening();
    }

    protected RecognizerListener mRecoListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            // The voice view's animation ends when the recognizer detects the end of speech, not
            // when the user releases the control.
            commentVoiceView.stopAnimation();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each non-null result is parsed and inserted at the caret, whether or not isLast is
            // set, so several partial results can each add text.
            if (recognizerResult != null) {
                LogUtils.debug(TAG, "recognizer result：" + recognizerResult.getResultString());
                insetText(ActivityUtils.parseGrammarResult(ReplyCommentActivity.this, recognizerResult.getResultString()));
            } else {
                LogUtils.debug(TAG, "recognizer result : null");
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            // Recognition errors are only logged; nothing is shown to the user.
            LogUtils.debug(TAG, "error:" + speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    protected void insetText(String string) {
        // Null or empty text is ignored.
        if (string == null || string.length() == 0) {
            return;
        }
        int start = et_content.getSelectionStart();

        Editable editable = et_content.getEditableText();
        // Text goes in at the caret when it lies inside the current text. A caret at the end, or a
        // selection start below 0, appends instead. For example, with "abc" and the caret at 1 the
        // text is inserted after "a"; with the caret at 3 it is appended.
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, string);
        } else {
            editable.append(string);
        }
    }

    private void getCertState() {
        CTMediaCloudRequest.getInstance()
                .getMember(accountEntity.getMemberid(), SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(this) {
                    @Override
                    public void onSuccess(SocialLoginEntity model) {
                        // On success the fresh account replaces the cached one and is saved
                        // through AccountUtils; the dialog appears only if the member is still not
                        // certified.
                        if (model != null && model.getInfo() != null) {
                            accountEntity = model.getInfo();
                            AccountUtils.setAccountEntity(activity, accountEntity);

                            if (accountEntity.getCert_state() != 1) {
                                showToVerifiedDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed lookup shows the server message, or the generic failure string
                        // when that message is empty.
                        ReplyCommentActivity.this.showToast(TextUtils.isEmpty(message) ? ReplyCommentActivity.this.getResources().getString(R.string.cyan_login_fail) : message);
                    }
                });
    }

    private void showToVerifiedDialog() {
        // The check is repeated here so the dialog appears only while certification is still
        // missing.
        if (accountEntity != null && accountEntity.getCert_state() != 1) {
            DialogUtils.getInstance(ReplyCommentActivity.this).createToVerifiedAlertDialog(getResources().getString(R.string.to_certification_notice),
                    getResources().getString(R.string.to_certification),
                    getResources().getString(R.string.cancel),
                    new DialogUtils.OnAlertDialogListener() {

                        @Override
                        public void onPositiveClick(Dialog dialog, View v) {
                            ActivityUtils.startVerifiedActivity(activity);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, View v) {

                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the binding screen closes, the account is reloaded so the next send sees the bound
        // number; the comment is not resent automatically.
        if (requestCode == REQUEST_BINDMOBILE)
            accountEntity = AccountUtils.getAccountEntity(this);
    }

    /**
     * 手机需求绑定提示框
     */
    private void showToBoundMobileDialog() {
        DialogUtils.getInstance(ReplyCommentActivity.this).createToVerifiedAlertDialog(getResources().getString(R.string.to_bound_mobile),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel),
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        // The binding screen is opened by class name and gets the current account;
                        // its result comes back through REQUEST_BINDMOBILE.
                        Intent intent = new Intent().setClassName(activity, "com.drabetro.cloud.activities.BoundMobileActivity");
                        intent.putExtra("accountEntity", accountEntity);
                        startActivityForResult(intent, REQUEST_BINDMOBILE);
                        AnimationUtil.setActivityAnimation(activity, 0);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {

                    }
                }).show();
    }

    private void showRecordPermDialog(String content, String positiveText) {
        Dialog audioDialog = DialogUtils.getInstance(ReplyCommentActivity.this).createAlertDialog(getResources().getString(R.string.audioString), content,
                positiveText,
                null,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // The positive label decides the action: the settings label opens the app
                        // manager and closes this screen, and any other label requests the
                        // permission again.
                        if (getString(R.string.storage_dialog_positive).equals(positiveText)) {
                            ActivityUtils.startApplicationMannager(ReplyCommentActivity.this);
                            finishActi(ReplyCommentActivity.this, 1);
                        } else {
                            checkPerms(new String[]{Manifest.permission.RECORD_AUDIO});
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                        // Declining closes the composer and returns the draft as usual.
                        dialog.dismiss();
                        finishActi(ReplyCommentActivity.this, 1);
                    }
                });
        // The dialog cannot be dismissed by back or outside taps, so one of the two buttons must
        // be chosen.
        audioDialog.setCancelable(false);
        audioDialog.setCanceledOnTouchOutside(false);
        audioDialog.show();
    }
}
