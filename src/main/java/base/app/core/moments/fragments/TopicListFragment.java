package base.app.core.moments.fragments;

import app.shared.core.moments.api.MomentsApi;
import app.shared.core.moments.fragments.MomentsSearchGroupFragment;

import com.drabetro.cloud.moments.entities.MomentsListEntity;

/**
 * The topics of one kind (argument "type_id"); a tap opens the topic.
 */
public class TopicListFragment extends MomentsSearchGroupFragment {

    @Override
    protected void afterViewInit() {
        MomentsApi.getInstance().requestTopicList(1, 50, getArguments().getInt("type_id"), MomentsListEntity.class, results());
    }
}
