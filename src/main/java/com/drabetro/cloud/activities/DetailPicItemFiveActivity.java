package com.drabetro.cloud.activities;

import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * The picture set screen of template 5: the same pages, under the theme-coloured title bar, with
 * the counter beside the set's title.
 */
public class DetailPicItemFiveActivity extends DetailPicItemActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_pic_item_five;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.pic_set_title);
        titleView.initStyle();
    }
}
