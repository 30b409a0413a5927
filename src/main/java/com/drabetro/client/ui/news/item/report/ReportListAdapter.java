/*
 * Every position reports the same view type, 64, so each item goes to the single
 * ReportContentProvider, built with the list's menu id.
 */
package com.drabetro.client.ui.news.item.report;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.drabetro.client.data.model.NewsItemEntity;

import java.util.List;

/** A list of clue report cards (ReportContentProvider) of one menu. */
public class ReportListAdapter extends BaseProviderMultiAdapter<NewsItemEntity> {

    public ReportListAdapter(String menuId) {
        addItemProvider(new ReportContentProvider(menuId));
    }

    @Override
    protected int getItemType(List<? extends NewsItemEntity> data, int position) {
        return 64;
    }
}
