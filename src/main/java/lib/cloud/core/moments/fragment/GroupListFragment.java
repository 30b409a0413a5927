package lib.cloud.core.moments.fragment;

import app.shared.core.moments.api.MomentsApi;
import app.shared.core.moments.fragments.MomentsSearchGroupFragment;

import com.drabetro.cloud.moments.entities.MomentsListEntity;

/**
 * The groups of one kind (argument "type_id"); a tap opens the group.
 */
public class GroupListFragment extends MomentsSearchGroupFragment {

    @Override
    protected void afterViewInit() {
        MomentsApi.getInstance().getGroupList(1, 50, getArguments().getInt("type_id"), MomentsListEntity.class, results());
    }
}
