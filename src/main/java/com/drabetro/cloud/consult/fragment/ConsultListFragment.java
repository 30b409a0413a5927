/*
 * Channel list page for consult questions. It shows the "title" argument above a list that
 * ChannelContentFragment pages through. Each requestPage call fetches consult questions and
 * reshapes them into the MenuListEntity form the base class expects. A tapped item opens the
 * detail screen by class name, passing the question's cid as "contentId".
 */
package com.drabetro.cloud.consult.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.modules.fragments.ChannelContentFragment;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * The consult menu's page ("title" argument): the questions asked, page by page; a tap opens the
 * question's detail.
 */
public class ConsultListFragment extends ChannelContentFragment {

    /**
     * The detail activity is named by a string rather than a class literal, so this fragment needs
     * no import of it.
     */
    private static final String DETAIL_ACTIVITY = "com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_list;
    }

    @Override
    protected void initView(View view) {
        TextView title = view.findViewById(R.id.consult_title);
        // Without arguments the title is set to null, which leaves the TextView empty.
        title.setText(getArguments() == null ? null : getArguments().getString("title"));
        super.initView(view);
    }

    /** A page of questions, handed on as a news list page. */
    @Override
    protected OpenCmsClient requestPage(int page, int pageSize, final CmsSubscriber<MenuListEntity> subscriber) {
        // The arguments go as pageSize then page, the reverse of this method's own order; the 0 is
        // passed unchanged.
        return CTMediaCloudRequest.getInstance().requestConsultMainList(pageSize, page, 0,
                ConsultListDataEntity.class, new CmsSubscriber<ConsultListDataEntity>(currentActivity) {
                    @Override
                    public void onSuccess(ConsultListDataEntity entity) {
                        NewsItemEntity list = new NewsItemEntity();
                        // A null entity or list still reports success, with a NewsItemEntity that
                        // has no lists set, so the base class gets a page rather than a failure.
                        if (entity != null && entity.getLists() != null) {
                            list.setLists(new ArrayList<NewItem>(entity.getLists()));
                            list.setNextpage(entity.isNextpage());
                        }
                        MenuListEntity page = new MenuListEntity();
                        page.setList(list);
                        subscriber.onSuccess(page);
                    }

                    @Override
                    public void onFailure(String msg) {
                        subscriber.onFailure(msg);
                    }
                });
    }

    @Override
    protected void openItem(NewItem item) {
        Intent intent = new Intent();
        intent.setClassName(currentActivity, DETAIL_ACTIVITY);
        // The cast relies on every tapped item being one of the ConsultNewsItem values that
        // requestPage supplies.
        intent.putExtra("contentId", ((ConsultNewsItem) item).getCid());
        ActivityUtils.startIfPresent(currentActivity, intent);
    }
}
