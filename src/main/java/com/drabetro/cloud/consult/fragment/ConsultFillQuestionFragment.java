/*
 * Form step for a question's title and text. Both EditTexts feed afterTextChanged, which checks
 * whether each holds non-blank text. It notifies an OnValidityChangeListener only when that state
 * flips. upload copies the trimmed texts into the upload entity, creating one if none was set, and
 * passes it to an OnUploadListener. upload does nothing while the form is not filled.
 */
package com.drabetro.cloud.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.cloud.module.consult.listener.OnUploadListener;
import app.cloud.module.consult.listener.OnValidityChangeListener;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.wondertek.cj_yun.R;

/**
 * The question's form: a title and its text. It is filled when both hold more than blanks; the
 * listener hears each change of that, and upload hands the form on.
 */
public class ConsultFillQuestionFragment extends BaseFragment implements TextWatcher {

    public boolean isFilled;
    /**
     * Kept as Object and checked separately against both listener interfaces, so a caller may
     * implement either, both or neither.
     */
    private Object listener;
    private ConsultUploadFileEntity uploadFileEntity;
    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.consult_fill_question_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        titleEdit = findView(R.id.consult_title_edit);
        contentEdit = findView(R.id.consult_content_edit);
        titleEdit.addTextChangedListener(this);
        contentEdit.addTextChangedListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public ConsultUploadFileEntity getUploadFileEntity() {
        return uploadFileEntity;
    }

    /**
     * A preset entity keeps its other fields, such as groupId and files, because upload overwrites
     * only the title and content.
     */
    public void setUploadFileEntity(ConsultUploadFileEntity uploadFileEntity) {
        this.uploadFileEntity = uploadFileEntity;
    }

    /** Takes the form into the upload entity and reports it done. */
    public void upload(Activity activity) {
        // Calls made before both fields hold text are ignored, so no entity is created or
        // reported.
        if (!isFilled) {
            return;
        }
        if (uploadFileEntity == null) {
            uploadFileEntity = new ConsultUploadFileEntity();
        }
        uploadFileEntity.setTitle(titleEdit.getText().toString().trim());
        uploadFileEntity.setContent(contentEdit.getText().toString().trim());
        if (listener instanceof OnUploadListener) {
            ((OnUploadListener) listener).onUploadComplete(uploadFileEntity);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty: "  " in either field leaves the
        // form unfilled.
        boolean filled = titleEdit.getText().toString().trim().length() > 0
                && contentEdit.getText().toString().trim().length() > 0;
        // Reporting only on a change means that typing more into an already filled form sends no
        // repeat notice.
        if (filled != isFilled) {
            isFilled = filled;
            if (listener instanceof OnValidityChangeListener) {
                ((OnValidityChangeListener) listener).onValidityChanged(filled);
            }
        }
    }
}
