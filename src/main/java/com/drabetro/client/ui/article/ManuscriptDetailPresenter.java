/*
 * Loads a content detail and sends like and collect requests for an activity that doubles as the
 * view. Each request goes through DetailRequest with a CmsSubscriber bound to the activity. Each
 * answer is parsed with fastjson, and the outcome is pushed back through the view's Result
 * methods.
 */
package com.drabetro.client.ui.article;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.DetailRequest;
import com.drabetro.client.data.model.NewsDetailEntity;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.TaskTipHelper;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/** Loads a detail and sends its like and collect for the activity, which is the view. */
public class ManuscriptDetailPresenter implements ManuscriptDetailContract.IManuscriptDetailPresenter {

    private final Activity activity;
    private final ManuscriptDetailContract.IManuscriptDetailView view;

    public ManuscriptDetailPresenter(Activity activity) {
        this.activity = activity;
        // The activity must implement IManuscriptDetailView; any other activity makes this cast
        // throw ClassCastException.
        this.view = (ManuscriptDetailContract.IManuscriptDetailView) activity;
    }

    @Override
    public void getDetail(boolean isMp, String postId, String contentType) {
        view.showLoading();
        DetailRequest.getInstance(activity).getDetail(isMp, postId, contentType, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                JSONObject answer = JSON.parseObject(data);
                // The code is passed as the status in every case, while detail becomes null when
                // the code is not 0 or data is absent; a missing code reads as 0.
                NewsDetailEntity detail = answer.getIntValue("code") == 0 && answer.getJSONObject("data") != null
                        ? answer.getJSONObject("data").toJavaObject(NewsDetailEntity.class) : null;
                view.getDetailResult(answer.getIntValue("code"), detail);
            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                // On failure the view gets no getDetailResult call, only the hidden loader and a
                // toast.
                CustomToastUtils.show(activity, msg);
            }
        });
    }

    @Override
    public void like(boolean isMp, boolean like, boolean isVideo, String postId, String trackId) {
        DetailRequest.getInstance(activity).like(isMp, like, postId, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String data) {
                // The like statistic is sent only for a like that succeeded, never for an unlike.
                if (like && isDone(data)) {
                    StatisticalUtils.getInstance().StatisticalTJ(activity, StatisticalUtils.STATISTICAL_LIKE, trackId);
                }
                // The task tip is read from the same answer whether or not the like succeeded.
                view.likeResult(isDone(data), TaskTipHelper.taskTip(data));
            }

            @Override
            public void onFailure(String msg) {
                view.likeResult(false, null);
            }
        });
    }

    @Override
    public void collect(boolean isMp, boolean collect, String postId, String trackId) {
        DetailRequest.getInstance(activity).collect(isMp, collect, postId, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String data) {
                view.collectResult(isDone(data), TaskTipHelper.taskTip(data));
            }

            @Override
            public void onFailure(String msg) {
                view.collectResult(false, null);
            }
        });
    }

    private static boolean isDone(String data) {
        // getIntValue yields 0 when code is absent, so an answer without a code counts as done;
        // text that is not valid JSON throws.
        return JSON.parseObject(data).getIntValue("code") == 0;
    }
}
