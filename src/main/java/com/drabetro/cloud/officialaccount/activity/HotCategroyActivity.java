/*
 * Builds a discovery screen for official accounts. It has a category grid shown capped at 15
 * entries with an expand/collapse toggle, and two short account sections, editor picks and most
 * influential, filled by the same subscribe-list request sent with flag "1" or "0". initData reads
 * the category list and member id. initView builds the grid and starts the editor request, and
 * afterViewInit starts the influence request. Each response inflates one row per account. Tapping
 * a row's subscribe button calls subscribeOA and restyles that row in place, while grid items,
 * headers and rows open other activities with extras.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import common.app.module.officialaccount.adapter.HotCategoryAdapter;
import app.common.ui.utils.TagStyleUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class HotCategroyActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Category grid; its adapter switches between visibleCategories and categoryList.
     */
    private ScrollViewGridView hotGrid;
    /**
     * Full category list from the intent extra; when it is null the grid stays empty.
     */
    private List<PlatformTypeListEntity.PlatformTypeEntity> categoryList;
    private HotCategoryAdapter hotAdapter;


    private TextView moreText;// 更多
    private ImageView moreIcon;
    private LinearLayout editorLayout;

    /**
     * Points at the indicator of the last editor row built. Subscribe success looks up its own row
     * instead of using this field.
     */
    private TextView editorIndicator;
    private String memberId = "";// 用户id

    /**
     * Either the first 15 entries of categoryList (a subList view backed by it) or the whole list
     * when it is shorter; shown while the grid is collapsed.
     */
    private List<PlatformTypeListEntity.PlatformTypeEntity> visibleCategories;
    /**
     * Both section requests send page 1 with 4 entries per page.
     */
    private int page = 1;
    private int pageSize = 4;
    private ArrayList<PlatformDetailEntity> editorList = new ArrayList<>();// 编辑精选list
    private ArrayList<PlatformDetailEntity> influenceList = new ArrayList<PlatformDetailEntity>();// 最有影响力
    /**
     * Holds the influence list request; onDestroy cancels it along with editorRequest.
     */
    private OpenCmsClient request;
    /**
     * Handle of the editor request, kept so onDestroy can cancel it.
     */
    private OpenCmsClient editorRequest;
    private LinearLayout influenceLayout;
    private TextView influenceIndicator;
    private LinearLayout categoryLayout;
    private boolean showingEditor = true;

    /**
     * Fetches editor picks with the caller's flag and memberId. A failure only shows a toast,
     * leaving the section empty.
     */
    private void requestEditorChoices(String flag) {
        editorRequest = CTMediaCloudRequest.getInstance().requestOASubscribeList(memberId, page,
                pageSize, "", flag, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

                    @Override
                    public void onSuccess(PlatformListEntity platformEntity) {
                        // Stored before rendering because subscribeAccount reads entities back
                        // from this list by row index.
                        editorList = platformEntity.getData();
                        showEditorChoices(editorList);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(HotCategroyActivity.this, getString(R.string.load_fail));
                    }
                });
    }

    /**
     * Same request as requestEditorChoices, but the handle goes to request and the result fills
     * the influence section.
     */
    private void requestInfluence(String flag) {
        request = CTMediaCloudRequest.getInstance().requestOASubscribeList(memberId, page,
                pageSize, "", flag, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

                    @Override
                    public void onSuccess(PlatformListEntity platformEntity) {
                        influenceList = platformEntity.getData();
                        showInfluence(influenceList);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(HotCategroyActivity.this, getString(R.string.load_fail));
                    }
                });
    }

    /**
     * Restyles an indicator's text and border, and the background must be a GradientDrawable for
     * the cast. With grayBg true, textColorId is treated as a color resource and resolved;
     * otherwise it is used as the color value itself. The border width is the DIMEN_1DP dimension
     * truncated to int.
     */
    private void setIndicatorState(TextView indicator, String indicatorText, boolean grayBg, int textColorId) {
        indicator.setText(indicatorText);
        if (grayBg) {
            TagStyleUtils.setBorder((GradientDrawable) indicator.getBackground(),
                    (int) activity.getResources().getDimension(R.dimen.DIMEN_1DP),
                    activity.getResources().getColor(textColorId));
            indicator.setTextColor(activity.getResources().getColor(textColorId));
        } else {
            indicator.setTextColor(textColorId);
            TagStyleUtils.setBorder((GradientDrawable) indicator.getBackground(),
                    (int) activity.getResources().getDimension(R.dimen.DIMEN_1DP),
                    textColorId);
        }
    }

    /**
     * 最具影响力
     */
    private void showInfluence(final ArrayList<PlatformDetailEntity> details) {
        // Header texts and the header click are set each time a response arrives; onClick opens
        // the full influence list from this header.
        influenceLayout = (LinearLayout) findViewById(R.id.child_influence_ll);
        final LinearLayout choice_ll_hot = (LinearLayout) findViewById(R.id.influence_ll_flex);
        choice_ll_hot.setOnClickListener(this);

        TextView choice_tv_content = (TextView) findViewById(R.id.influence_tv_content);
        TextView choice_hot_more = (TextView) findViewById(R.id.influence_hot_more);
        ImageView choice_iv_more = (ImageView) findViewById(R.id.influence_iv_more);
        choice_tv_content.setText("最具影响力");
        choice_hot_more.setText("更多");
        choice_iv_more.setImageDrawable(this.getResources().getDrawable(R.drawable.arrow_right));

        // Rows are appended in list order, so child i of influenceLayout matches details index i,
        // and subscribeAccount relies on that match.
        for (int i = 0; i < details.size(); i++) {
            // 加载布局
            View inflate = LayoutInflater.from(activity).inflate(R.layout.editor_choiceness_item, null);
            // The tag holds the row index, and the click handler reads it back to pick the account
            // from the captured details list.
            inflate.setTag(i);
            inflate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    Intent intent = new Intent(activity, PublicPlatformDetailActivity.class);
                    intent.putExtra("accountid", details.get(tag).getAccountId());
                    // Opens the account detail page with that row's account id.
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });

            // 图标
            RoundImageView iv_icon = (RoundImageView) inflate.findViewById(R.id.platform_icon);
            // 标题
            TextView tv_title = (TextView) inflate.findViewById(R.id.platform_title);
            // 消息
            TextView tv_message = (TextView) inflate.findViewById(R.id.platform_msg);
            // 指标
            influenceIndicator = (TextView) inflate.findViewById(R.id.platform_indicator_state);
            // The same index tag on the button lets its listener subscribe the right entity.
            influenceIndicator.setTag(i);

            ImageLoader.getInstance().displayImage(details.get(i).getAvatar(),
                    iv_icon, ImageOptionsUtils.getListOptions(16));
            tv_title.setText(details.get(i).getAccountName());
            tv_message.setText(details.get(i).getDesc());
            // A getIssubscribed() value of 0 shows the red subscribe button with a listener. Any
            // other value shows the booked gray style with no listener.
            if (details.get(i).getIssubscribed() == 0) {
                influenceIndicator.setText(activity.getString(R.string.subscribe_jcw));
                influenceIndicator.setTextColor(Color.parseColor("#f24444"));
                influenceIndicator.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_25));
                influenceIndicator.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        subscribeAccount(index, false);
                    }
                });
            } else {
                influenceIndicator.setText(activity.getString(R.string.booked_jcw));
                influenceIndicator.setTextColor(Color.parseColor("#ffffff"));
                influenceIndicator.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_gray_25));
            }
            influenceLayout.addView(inflate);
        }

        showingEditor = false;
    }

    /**
     * 编辑精选
     */
    private void showEditorChoices(final ArrayList<PlatformDetailEntity> details) {
        // Mirrors showInfluence for the editor section, using the chooice_* header views and
        // editorLayout.
        editorLayout = (LinearLayout) findViewById(R.id.child_editor_ll);
        final LinearLayout choice_ll_hot = (LinearLayout) findViewById(R.id.chooice_ll_flex);
        choice_ll_hot.setOnClickListener(this);

        TextView choice_tv_content = (TextView) findViewById(R.id.chooice_tv_content);
        TextView choice_hot_more = (TextView) findViewById(R.id.chooice_hot_more);
        ImageView choice_iv_more = (ImageView) findViewById(R.id.chooice_iv_more);
        choice_tv_content.setText("编辑精选");
        choice_hot_more.setText("更多");
        choice_iv_more.setImageDrawable(this.getResources().getDrawable(R.drawable.arrow_right));

        for (int i = 0; i < details.size(); i++) {
            // 加载布局
            View inflate = LayoutInflater.from(activity).inflate(R.layout.editor_choiceness_item, null);
            inflate.setTag(i);
            inflate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    Intent intent = new Intent(activity, PublicPlatformDetailActivity.class);
                    intent.putExtra("accountid", details.get(tag).getAccountId());
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });

            // 图标
            RoundImageView iv_icon = (RoundImageView) inflate.findViewById(R.id.platform_icon);
            // 标题
            TextView tv_title = (TextView) inflate.findViewById(R.id.platform_title);
            // 消息
            TextView tv_message = (TextView) inflate.findViewById(R.id.platform_msg);
            // 指标
            editorIndicator = (TextView) inflate.findViewById(R.id.platform_indicator_state);
            editorIndicator.setTag(i);

            ImageLoader.getInstance().displayImage(details.get(i).getAvatar(),
                    iv_icon, ImageOptionsUtils.getListOptions(16));
            tv_title.setText(details.get(i).getAccountName());
            tv_message.setText(details.get(i).getDesc());
            if (details.get(i).getIssubscribed() == 0) {
                editorIndicator.setText(activity.getString(R.string.subscribe_jcw));
                editorIndicator.setTextColor(Color.parseColor("#f24444"));
                editorIndicator.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_25));
                editorIndicator.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        // Passing true routes subscribeAccount to editorList and editorLayout.
                        subscribeAccount(index, true);
                    }
                });
            } else {
                editorIndicator.setText(activity.getString(R.string.booked_jcw));
                editorIndicator.setTextColor(Color.parseColor("#ffffff"));
                editorIndicator.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_gray_25));
            }
            editorLayout.addView(inflate);
        }

        showingEditor = true;
    }

    /**
     * Editor picks use flag "1"; the influence section uses "0".
     */
    private void loadEditorChoices() {
        requestEditorChoices("1");
    }

    /**
     * Resolves the entity from the list that built the row, then subscribes memberId to that
     * account.
     */
    private void subscribeAccount(final int position, final boolean fromEditor) {
        final PlatformDetailEntity entity = fromEditor ? editorList.get(position) : influenceList.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(memberId, entity.getAccountId(), PlatformCommon.class,
                new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon jcw) {
                        if (fromEditor) {
                            // The child index equals the list index while the section holds only
                            // the rows added in order. For example, tapping the third editor row
                            // uses position 2 for both editorList and the child view.
                            View child = editorLayout.getChildAt(position);
                            TextView editorIndicator = (TextView) child.findViewById(R.id.platform_indicator_state);
                            // Disabling stops the button from firing again, while its listener
                            // stays attached.
                            editorIndicator.setEnabled(false);
                            // With grayBg true, R.color.color_cccccc is resolved as a resource for
                            // both the text and the border.
                            setIndicatorState(editorIndicator, HotCategroyActivity.this.activity.getString(R.string.booked_jcw), true, R.color.color_cccccc);
                        } else {
                            View child = influenceLayout.getChildAt(position);
                            TextView editorIndicator = (TextView) child.findViewById(R.id.platform_indicator_state);
                            editorIndicator.setEnabled(false);
                            setIndicatorState(editorIndicator, HotCategroyActivity.this.activity.getString(R.string.booked_jcw), true, R.color.color_cccccc);
                        }
                        // The toast is shown only after the row has been restyled.
                        showToast(R.string.attention_success);
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(R.string.attention_fail);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_hot_activity;
    }

    @Override
    protected void afterViewInit() {
        // Starts the influence section with flag "0"; the editor section is requested from
        // initView.
        requestInfluence("0");
    }

    /**
     * 设置GridView高度
     */
    public void setGridHeight(GridView viewById) {
        // 获取gridview的adapter  前提是必须要给gridview设置adapter
        ListAdapter listAdapter = viewById.getAdapter();
        if (null == listAdapter) {
            return;
        }
        //列数
        int numColumns = viewById.getNumColumns();
        //总高度
        int totalHeight = 0;
        // Measures only the first item of each row and sums those heights. With 10 items and 4
        // columns, i takes 0, 4 and 8, so three rows are added.
        for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
            View listItem = listAdapter.getView(i, null, viewById);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //获取控件的一些布局参数
        ViewGroup.LayoutParams params = viewById.getLayoutParams();
        // Only the summed row heights are applied; no vertical spacing or grid padding is added.
        params.height = (totalHeight);
        viewById.setLayoutParams(params);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The extra must be a serializable ArrayList of category entities; when it is absent,
        // categoryList is null.
        categoryList = (ArrayList<PlatformTypeListEntity.PlatformTypeEntity>) getIntent().getSerializableExtra("category_list");
        // memberId is sent by both list requests and by subscribeOA.
        memberId = AccountUtils.getMemberId(this);
        StatusBarUtils2.setStatusBar(activity, Color.WHITE, true);
    }

    @Override
    protected void initView() {
        categoryLayout = (LinearLayout) findViewById(R.id.ll_flex);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        moreText = (TextView) findViewById(R.id.hot_more);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        tv_content.setText("全部分类");
        moreText.setText("展开更多");
        moreIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.onclick_more));
        categoryLayout.setOnClickListener(this);

        ImageView llBack = (ImageView) findViewById(R.id.hot_back);
        llBack.setOnClickListener(this);

        hotGrid = (ScrollViewGridView) findViewById(R.id.gr_hot);
        // 除去点击默认背景框
        hotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotGrid.setOnItemClickListener(this);

        visibleCategories = new ArrayList<>();
        // Caps the collapsed grid at 15 entries: 20 categories show entries 0–14, and 9 categories
        // show all 9.
        if (categoryList != null && categoryList.size() > 0) {
            if (categoryList.size() > 15)
                visibleCategories = categoryList.subList(0, 15);
            else
                visibleCategories = categoryList;
        }
        hotAdapter = new HotCategoryAdapter(activity, visibleCategories);
        hotGrid.setAdapter(hotAdapter);
        // The editor section request starts here once the grid is set up.
        loadEditorChoices();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.hot_back:
                finish();
                break;

            case R.id.ll_flex:
                // The toggle state lives in the label text. The expand label swaps the adapter to
                // the full categoryList and flips to the collapse label, and the collapse label
                // restores visibleCategories.
                if (moreText.getText().toString().trim().equals("展开更多")) {
                    moreText.setText("收起更多");
                    moreIcon.setImageDrawable(HotCategroyActivity.this.getResources().getDrawable(R.drawable.pack_up));
                    if (hotAdapter == null) {
                        hotAdapter = new HotCategoryAdapter(activity, categoryList);
                        setGridHeight(hotGrid);
                        hotAdapter.notifyDataSetChanged();
                        hotGrid.setAdapter(hotAdapter);
                    } else {
                        hotAdapter.setData(categoryList);
                        setGridHeight(hotGrid);
                        hotAdapter.notifyDataSetChanged();
                        hotAdapter.notifyDataSetChanged();
                    }
                } else if (moreText.getText().toString().trim().equals("收起更多")) {
                    moreText.setText("展开更多");
                    moreIcon.setImageDrawable(HotCategroyActivity.this.getResources().getDrawable(R.drawable.onclick_more));
                    if (hotAdapter == null) {
                        hotAdapter = new HotCategoryAdapter(activity, visibleCategories);
                        setGridHeight(hotGrid);
                        hotAdapter.notifyDataSetChanged();
                        hotGrid.setAdapter(hotAdapter);
                    } else {
                        hotAdapter.setData(visibleCategories);
                        setGridHeight(hotGrid);
                        hotAdapter.notifyDataSetChanged();
                        hotAdapter.notifyDataSetChanged();
                    }
                }
                break;

            // Both section headers open JCWPickListActivity, with a type extra naming which list
            // to show.
            case R.id.chooice_ll_flex:
                intent = new Intent(activity, JCWPickListActivity.class);
                intent.putExtra("type", "isChooice");
                startActivity(intent);
                AnimationUtil.setActivityAnimation(activity, 0);
                break;

            case R.id.influence_ll_flex:
                intent = new Intent(activity, JCWPickListActivity.class);
                intent.putExtra("type", "isInfluence");
                startActivity(intent);
                AnimationUtil.setActivityAnimation(activity, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both list requests.
        cancelApiRequest(request);
        cancelApiRequest(editorRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index categoryList directly, which lines up with the collapsed grid because
        // visibleCategories is its prefix. Position 0 opens the same-city screen; other positions
        // pass the entry's area_id and name.
        if (categoryList != null && categoryList.size() > 0) {
            String area_id = categoryList.get(position).getArea_id();
            String name = categoryList.get(position).getName();
            if (position == 0) {
                Intent intent = new Intent(activity, JcwSameCityAcitivity.class);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(activity, 0);
            } else {
                Intent intent = new Intent(activity, JCWPickListActivity.class);
                intent.putExtra("area_id", area_id);
                intent.putExtra("tittle", name);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        }
    }
}
