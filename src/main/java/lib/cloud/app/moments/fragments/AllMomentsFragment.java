package lib.cloud.app.moments.fragments;

import app.shared.core.moments.api.MomentsApi;
import lib.cloud.core.moments.fragment.GroupMomentsFragment;

import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A member's posts (arguments "id": the member; "type": all, pic or video).
 */
public class AllMomentsFragment extends GroupMomentsFragment {

    @Override
    protected void load(int page, int pageSize, CmsSubscriber<MomentsListEntity> subscriber) {
        MomentsApi.getInstance().getMemberMoments(page, pageSize, id, type, MomentsListEntity.class, subscriber);
    }
}
