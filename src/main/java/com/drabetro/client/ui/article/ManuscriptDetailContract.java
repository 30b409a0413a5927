/*
 * Declares the detail screen's view and its presenter. The presenter brackets getDetail with
 * showLoading and hideLoading. It reports each answer back through the matching Result method.
 */
package com.drabetro.client.ui.article;

import com.drabetro.client.data.model.NewsDetailEntity;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.data.model.TaskTip;

/** A client detail page and its presenter. */
public interface ManuscriptDetailContract {

    interface IManuscriptDetailView {
        void showLoading();

        void hideLoading();

        boolean isNetworkConnected();

        /**
         * status carries the answer's code, and detail is non-null only when that code is 0 and
         * the answer has a data object.
         */
        void getDetailResult(int status, NewsDetailEntity detail);

        void getDetailHtmlResult(int status, NewsDetailEntity detail);

        void getPbVoiceResult(PbVoiceEntity entity);

        void likeResult(boolean isSuccess, TaskTip taskTip);

        void collectResult(boolean isSuccess, TaskTip taskTip);
    }

    interface IManuscriptDetailPresenter {
        void getDetail(boolean isMp, String postId, String contentType);

        void like(boolean isMp, boolean like, boolean isVideo, String postId, String trackId);

        void collect(boolean isMp, boolean collect, String postId, String trackId);
    }
}
