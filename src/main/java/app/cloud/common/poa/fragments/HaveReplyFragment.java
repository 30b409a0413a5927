/*
 * Loads one page of Q&A questions and shows each question with its reply. The base fragment's
 * lifecycle runs initData first, which reads the account id, then initView, which creates the
 * adapter, then afterViewInit, which makes the first request. refreshData returns early while the
 * adapter is null, so it does nothing if called before initView. Subclasses change the query
 * through getFlag and isOwnList, and each answer replaces the whole list.
 */
package app.cloud.common.poa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAQaListEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAQuestionView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The signed-in member's Q&A questions that have a reply, on the "accountid" argument's account
 * (its "about me" tab) or, without one, on every account.
 */
public class HaveReplyFragment extends BaseFragment {

    /**
     * Only page 1 is ever requested, so at most this many questions are asked for.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * 0 when there are no arguments or no "accountid" key, and 0 means all accounts.
     */
    protected int accountId;
    protected QaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_qa_list_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getInt returns 0 for a missing key, so a missing key and no arguments give the same
        // value.
        accountId = getArguments() == null ? 0 : getArguments().getInt("accountid");
    }

    @Override
    protected void initView(View view) {
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new QaAdapter(currentActivity);
        list.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
    }

    /** 1 asks for the replied questions, 0 for those waiting for a reply. */
    protected int getFlag() {
        return 1;
    }

    /** Whether only the signed-in member's own questions are listed. */
    protected boolean isOwnList() {
        return true;
    }

    public void refreshData() {
        String memberId = AccountUtils.getMemberId(currentActivity);
        // && binds tighter than ||, so this stops when there is no adapter yet, or when an own
        // list is needed and nobody is signed in. With isOwnList false and no sign-in, the request
        // still goes out with an empty member id.
        if (adapter == null || isOwnList() && TextUtils.isEmpty(memberId)) {
            return;
        }
        // The member id is always sent, while the owner filter is the same id only for an own list
        // and null otherwise. The page is fixed at 1 with PAGE_SIZE items.
        CTMediaCloudRequest.getInstance().requestPOAFaqList(accountId, memberId, isOwnList() ? memberId : null,
                getFlag(), 1, PAGE_SIZE, POAQaListEntity.class, new CmsSubscriber<POAQaListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(POAQaListEntity entity) {
                        // A null answer passes null to setList rather than keeping the old rows.
                        adapter.setList(entity == null ? null : entity.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The server's failure text is shown as a toast, and the current list is
                        // kept.
                        showToast(msg);
                    }
                });
    }

    /** A question with its reply under it. */
    public static class QaAdapter extends BaseRecyclerAdapter<POAItemEntity> {

        /**
         * Nested and static, so it holds no reference to the fragment and can be created from a
         * context alone.
         */
        public QaAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.poa_qa_item, parent, false));
        }

        @Override
        public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
            POAItemEntity item = mList.get(position);
            ((POAQuestionView) holder.itemView.findViewById(R.id.qa_question)).bind(item);
            TextView reply = holder.itemView.findViewById(R.id.qa_reply);
            reply.setText(item.getReply());
            // Visibility is reset in both directions on every bind because holders are reused. An
            // empty or null reply hides the line.
            reply.setVisibility(TextUtils.isEmpty(item.getReply()) ? View.GONE : View.VISIBLE);
        }
    }
}
