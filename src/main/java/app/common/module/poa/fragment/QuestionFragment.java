package app.common.module.poa.fragment;

import android.text.TextUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The consult search's questions tab: the questions found for the keyword, loaded when the tab is
 * chosen.
 */
public class QuestionFragment extends RecommendFragment {

    protected static final int PAGE_SIZE = 20;

    public void loadData() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        request(AccountUtils.getMemberId(currentActivity), new CmsSubscriber<POASearchResultListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchResultListEntity entity) {
                result = entity;
                show(entity);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /** Shows only the tab's own part of a result (the search hands every tab the recommend one). */
    @Override
    protected void show(POASearchResultListEntity entity) {
        super.show(entity == null ? null : ownPart(entity));
    }

    protected POASearchResultListEntity ownPart(POASearchResultListEntity entity) {
        POASearchResultListEntity part = new POASearchResultListEntity();
        part.setPolitics(entity.getPolitics());
        return part;
    }

    protected void request(String memberId, CmsSubscriber<POASearchResultListEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultPolitics(memberId, keyword, PAGE_SIZE, 1,
                POASearchResultListEntity.class, subscriber);
    }
}
