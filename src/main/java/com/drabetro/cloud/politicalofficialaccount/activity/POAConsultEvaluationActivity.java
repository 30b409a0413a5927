/*
 * Collects a three-part rating of one reply: worker attitude, whether the issue was solved, and
 * satisfaction with the result, plus an optional written suggestion. A change in any group calls
 * updateCommitButton, which enables commit only once every group has a choice. On commit each
 * group's checked button maps to 1, 2 or 3, and the values are sent with the "replyid" extra. On
 * success the screen returns the same values as a ConsultEvaluationEntity under "evaluation" with
 * RESULT_OK before finishing.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.base.common.ui.ViewStyleUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultEvaluationEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

/**
 * <p>
 * 描述：政务号咨询评价
 */

public class POAConsultEvaluationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TitleView titleView;
    private RadioGroup workerAttitudeGroup;
    private RadioButton workerSatisfiedButton;
    private RadioButton workerCommonButton;
    private RadioButton workerDissatisfiedButton;
    private RadioGroup solveGroup;
    private RadioButton solveSatisfiedButton;
    private RadioButton solveCommonButton;
    private RadioButton solveDissatisfiedButton;
    private RadioGroup resultGroup;
    private RadioButton resultSatisfiedButton;
    private RadioButton resultCommonButton;
    private RadioButton resultDissatisfiedButton;
    private EditText suggestionInput;
    private Button commitButton;
    /**
     * Id of the reply being rated, from the "replyid" intent extra; it is sent unchanged with the
     * evaluation.
     */
    private String replyId;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_evaluation_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        replyId = getIntent().getStringExtra("replyid");
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.poa_evaluation_service);
        workerAttitudeGroup = findView(R.id.worker_attitude_radio_group);
        workerAttitudeGroup.setOnCheckedChangeListener(this);
        workerSatisfiedButton = findView(R.id.worker_attitude_satisfied);
        workerCommonButton = findView(R.id.worker_attitude_common);
        workerDissatisfiedButton = findView(R.id.worker_attitude_dissatisfied);
        styleRadioButton(workerSatisfiedButton);
        styleRadioButton(workerCommonButton);
        styleRadioButton(workerDissatisfiedButton);
        solveGroup = findView(R.id.is_solve_radio_group);
        solveGroup.setOnCheckedChangeListener(this);
        solveSatisfiedButton = findView(R.id.solve_satisfied);
        solveCommonButton = findView(R.id.solve_common);
        solveDissatisfiedButton = findView(R.id.solve_dissatisfied);
        styleRadioButton(solveSatisfiedButton);
        styleRadioButton(solveCommonButton);
        styleRadioButton(solveDissatisfiedButton);
        resultGroup = findView(R.id.result_satisfy_radio_group);
        resultGroup.setOnCheckedChangeListener(this);
        resultSatisfiedButton = findView(R.id.result_satisfied);
        resultCommonButton = findView(R.id.result_satisfy_common);
        resultDissatisfiedButton = findView(R.id.result_dissatisfied);
        styleRadioButton(resultSatisfiedButton);
        styleRadioButton(resultCommonButton);
        styleRadioButton(resultDissatisfiedButton);
        suggestionInput = findView(R.id.et_suggestion);
        commitButton = findView(R.id.commit_evaluation);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {

    }

    /**
     * Gives a button a checked background built by ShapeUtils from the theme color, white, and the
     * 2dp and 1dp dimensions. The unchecked background is the grey rounded drawable. The text
     * switches the same way between the theme color and grey.
     */
    private void styleRadioButton(RadioButton radioButton) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable checkedBackground = ShapeUtils.createRectangleGradientDrawableWithBorder(
                getResources().getDimension(R.dimen.DIMEN_2DP),
                ActivityUtils.getThemeColor(this),
                getResources().getColor(R.color.color_ffffff),
                (int) getResources().getDimension(R.dimen.DIMEN_1DP)
        );
        Drawable uncheckedBackground = getResources().getDrawable(R.drawable.shape_rectangle_dedede_corners_2);
        // StateListDrawable uses the first entry whose states match. Since state_checked and
        // -state_checked exclude each other, each state hits exactly one entry.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedBackground);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedBackground);
        radioButton.setBackground(stateListDrawable);
        int[] colors = {ActivityUtils.getThemeColor(this),getResources().getColor(R.color.color_666666)};
        // The states and colors arrays pair by index: checked takes the theme color, unchecked
        // takes grey.
        int[][] states = {{android.R.attr.state_checked},{-android.R.attr.state_checked}};
        ColorStateList colorStateList = new ColorStateList(states,colors);
        radioButton.setTextColor(colorStateList);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any selection change in any of the three groups re-checks whether commit may be enabled.
        updateCommitButton();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.commit_evaluation) {
            commitEvaluation();
        }
    }

    public void updateCommitButton() {
        // Commit is enabled only when each of the three groups has one of its three buttons
        // checked. For example, with attitude and solved chosen but no result choice, completed is
        // false.
        boolean completed = workerCommonButton.isChecked() || workerSatisfiedButton.isChecked() || workerDissatisfiedButton.isChecked();
        completed = completed && (solveCommonButton.isChecked() || solveSatisfiedButton.isChecked() || solveDissatisfiedButton.isChecked());
        completed = completed && (resultCommonButton.isChecked() || resultSatisfiedButton.isChecked() || resultDissatisfiedButton.isChecked());
        ViewStyleUtils.setButtonEnabled(this, commitButton, completed);
    }

    private void commitEvaluation() {
        // The suggestion is trimmed and may be empty; it is sent and returned as is.
        String suggestion = suggestionInput.getText().toString().trim();
        int workerRate = getWorkerAttitudeRate();
        int solveRate = getSolveRate();
        int resultRate = getResultRate();
        // The rates are read when commit is tapped. The callback uses these same locals, so the
        // returned entity matches what was sent.
        CTMediaCloudRequest.getInstance().commitPOAConsultEvaluation(replyId, suggestion, workerRate, solveRate, resultRate, new CmsBackgroundSubscriber(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(activity, R.string.evaluation_success);
                ConsultEvaluationEntity evaluationEntity = new ConsultEvaluationEntity();
                evaluationEntity.setRate1(workerRate);
                evaluationEntity.setRate2(solveRate);
                evaluationEntity.setRate3(resultRate);
                evaluationEntity.setText(suggestion);
                // The returned entity carries only the three rates and the text; the detail screen
                // puts it into its last row.
                setResult(Activity.RESULT_OK,new Intent().putExtra("evaluation",evaluationEntity));
                finishActi(activity,1);
            }

            @Override
            public void onFailure(String error) {
                // On failure the screen stays open with its selections kept, so the user can
                // submit again.
                ToastUtils.show(activity, R.string.evaluation_fail);
            }
        });
    }

    /**
     * Maps common to 2 and dissatisfied to 3. The default branch covers satisfied and also the
     * case where nothing is checked, so both read as 1.
     */
    private int getWorkerAttitudeRate() {
        switch (workerAttitudeGroup.getCheckedRadioButtonId()) {
            default:
                return 1;
            case R.id.worker_attitude_common:
                return 2;
            case R.id.worker_attitude_dissatisfied:
                return 3;
        }
    }

    /**
     * Same mapping for the solved group: common gives 2, dissatisfied gives 3, and anything else
     * gives 1.
     */
    private int getSolveRate() {
        switch (solveGroup.getCheckedRadioButtonId()) {
            default:
                return 1;
            case R.id.solve_common:
                return 2;
            case R.id.solve_dissatisfied:
                return 3;
        }
    }

    /**
     * Same mapping for the result group: result_satisfy_common gives 2, dissatisfied gives 3, and
     * anything else gives 1.
     */
    private int getResultRate() {
        switch (resultGroup.getCheckedRadioButtonId()) {
            default:
                return 1;
            case R.id.result_satisfy_common:
                return 2;
            case R.id.result_dissatisfied:
                return 3;
        }
    }

}
