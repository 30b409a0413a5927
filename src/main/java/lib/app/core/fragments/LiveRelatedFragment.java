/*
 * Shows the titles of news items related to a live. The items themselves are kept in a parallel
 * list, so a tap at a position opens that item's news detail. Nothing loads when the view is made;
 * the host calls onTabShow, which sends the request. Once an answer with a list arrives, the
 * loaded flag stops further requests. onTabHide and onDestroyView cancel any request still
 * running.
 */
package lib.app.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news related to a live (live/related), loaded when its tab is first shown; a tap opens the item.
 */
public class LiveRelatedFragment extends BaseFragment {

    private int liveId;
    private String shareSiteId;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's titles, because the click handler looks items up by
     * adapter position.
     */
    private final List<NewItem> items = new ArrayList<>();
    private OpenCmsClient request;
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        liveId = getArguments().getInt("liveId");
        shareSiteId = getArguments().getString("shareSiteId");
    }

    @Override
    protected void initView(View view) {
        adapter = new ArrayAdapter<>(currentActivity, R.layout.item_live_line);
        ListView list = view.findViewById(R.id.live_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) ->
                ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), new Bundle(), items.get(position), true));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }

    public void onTabShow() {
        // The adapter is null before initView. loaded is only set by a usable answer, so after a
        // failure or a null list the next onTabShow tries again.
        if (loaded || adapter == null) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestLiveRelatedContent(liveId, shareSiteId, 1, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        if (entity == null || entity.getLists() == null) {
                            return;
                        }
                        // An empty list still counts as loaded, so no second request follows.
                        loaded = true;
                        for (NewItem item : entity.getLists()) {
                            items.add(item);
                            adapter.add(item.getTitle());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /** A load still on its way when the tab is left is dropped (the tab loads again when shown). */
    public void onTabHide() {
        cancelApiRequest(request);
    }

    @Override
    public void onDestroyView() {
        cancelApiRequest(request);
        super.onDestroyView();
    }
}
