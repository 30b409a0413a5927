/*
 * Draws a consult search result as a flat LinearLayout: account rows first, then question rows,
 * then information rows. The result arrives through the fragment arguments or later through
 * updateResult. The show method rebuilds the whole list on each call, and subclasses override show
 * to filter what is drawn. Tapping a question opens the consult detail screen by its content id.
 * Tapping an information row goes through InfoItemClickUtils.
 */
package app.common.module.poa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.poa.utils.InfoItemClickUtils;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchInfoListEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAListAttentionView;
import com.wondertek.cj_yun.R;

/**
 * The consult search's first tab: the accounts, questions and information found ("entity" and
 * "keyWord" arguments, or updateResult). A question opens its detail, information its article.
 */
public class RecommendFragment extends BaseFragment {

    /**
     * Stays null until initView runs. While it is null, show returns early, and afterViewInit
     * later replays the stored result.
     */
    protected LinearLayout resultList;
    /**
     * Holds the last result given, so it can be drawn once the view exists.
     */
    protected POASearchResultListEntity result;
    protected String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_search_result_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            keyword = getArguments().getString("keyWord");
            result = (POASearchResultListEntity) getArguments().getSerializable("entity");
        }
    }

    @Override
    protected void initView(View view) {
        resultList = findView(R.id.result_list);
    }

    @Override
    protected void afterViewInit() {
        // Draws whatever initData or an early updateResult stored, because show did nothing before
        // the view existed.
        show(result);
    }

    @Override
    public void onClick(View v) {
    }

    public void updateResult(POASearchResultListEntity entity, String keyword) {
        this.keyword = keyword;
        this.result = entity;
        show(entity);
    }

    /**
     * Forgets the result and empties the list: show(null) removes every row and stops.
     */
    public void clearData() {
        result = null;
        show(null);
    }

    protected void show(POASearchResultListEntity entity) {
        if (resultList == null) {
            return;
        }
        // All rows are removed first, so repeated calls replace the list instead of appending to
        // it.
        resultList.removeAllViews();
        if (entity == null) {
            return;
        }
        // Account rows are added only when both the gov block and its data list are present.
        if (entity.getGov() != null && entity.getGov().getData() != null) {
            for (POAInfoItemEntity account : entity.getGov().getData()) {
                POAListAttentionView row = (POAListAttentionView) LayoutInflater.from(currentActivity)
                        .inflate(R.layout.poa_search_account_row, resultList, false);
                row.bind(account);
                resultList.addView(row);
            }
        }
        addItems(entity.getPolitics(), true);
        addItems(entity.getInformation(), false);
    }

    /**
     * The question flag picks where a tap goes. When true, the tap opens POAConsultDetailActivity
     * with the item's content id; when false, the item is handed to InfoItemClickUtils. Items are
     * skipped entirely when the block or its data list is null.
     */
    private void addItems(POASearchInfoListEntity items, final boolean question) {
        if (items == null || items.getData() == null) {
            return;
        }
        for (final POAInfoItemEntity item : items.getData()) {
            View row = LayoutInflater.from(currentActivity).inflate(R.layout.poa_info_item, resultList, false);
            ((TextView) row.findViewById(R.id.info_item_title)).setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (question) {
                        startActivity(new Intent(currentActivity, POAConsultDetailActivity.class)
                                .putExtra("contentId", item.getContentid()));
                    } else {
                        InfoItemClickUtils.handle(currentActivity, item, v);
                    }
                }
            });
            resultList.addView(row);
        }
    }
}
