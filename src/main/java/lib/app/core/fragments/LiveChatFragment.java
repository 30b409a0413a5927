/*
 * Lists a live's entries, asking only for those after the highest id seen so far and inserting
 * them at the top of a plain string list. The "type" argument (default 1) picks the feed and
 * reaches requestLiveContent as a flag; for type 1 the new contents also go to the live callback's
 * playShots. refreshData runs once the view exists and the host can call it again. The loading
 * flag keeps a single request in flight, and onDestroy cancels the last one.
 */
package lib.app.core.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.listener.LiveFragmentCallback;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * A live's chat ("type" 1: the viewers' comments, which also run over the video) or its host's
 * posts (type 2), newest first; refreshData adds what came since.
 */
public class LiveChatFragment extends BaseFragment {

    private LiveFragmentCallback liveCallback;
    private int type;
    private int liveId;
    private String shareSiteId;
    private ArrayAdapter<String> adapter;
    /**
     * Highest entry id received; it starts at 0 and is sent with each request so a refresh only
     * asks for newer entries.
     */
    private int lastId;
    private OpenCmsClient request;
    /**
     * Set while a request is out and cleared in both callbacks, so refreshData calls that overlap
     * are ignored.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        type = args.getInt("type", 1);
        liveId = args.getInt("liveId");
        shareSiteId = args.getString("shareSiteId");
    }

    @Override
    protected void initView(View view) {
        adapter = new ArrayAdapter<>(currentActivity, R.layout.item_live_line);
        ((ListView) view.findViewById(R.id.live_list)).setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
    }

    public void setLiveCallback(LiveFragmentCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    public void refreshData() {
        // The adapter is null until initView runs, so calls made before the view exists do
        // nothing.
        if (adapter == null || loading) {
            return;
        }
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestLiveContent(liveId, lastId, 0, shareSiteId, type == 1,
                LiveContentEntity.class, new CmsSubscriber<LiveContentEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveContentEntity entity) {
                        loading = false;
                        // An empty answer leaves lastId unchanged, so the next refresh asks from
                        // the same point.
                        if (entity == null || entity.getLists() == null || entity.getLists().isEmpty()) {
                            return;
                        }
                        List<LiveContentEntity.Item> items = entity.getLists();
                        String[] texts = new String[items.size()];
                        // Walks the answer from last to first and inserts each item at position 0,
                        // so with items [a, b, c] the list then starts a, b, c above the older
                        // lines. texts ends up holding [c, b, a], the order in which they were
                        // inserted.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            LiveContentEntity.Item item = items.get(i);
                            adapter.insert(item.getNickname() + "：" + item.getContent(), 0);
                            texts[items.size() - 1 - i] = item.getContent();
                            // Math.max keeps lastId at the highest id, whatever order the answer's
                            // items come in.
                            lastId = Math.max(lastId, item.getId());
                        }
                        // Only the chat feed plays its contents as shots, and the callback may be
                        // unset.
                        if (type == 1 && liveCallback != null) {
                            liveCallback.playShots(texts);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        loading = false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        cancelApiRequest(request);
        super.onDestroy();
    }
}
