/*
 * Hosts a TopicMoreListFragment in topic_container and passes the topic list from the intent's
 * "topicData" extra on to it as a serializable argument. The base class is expected to call
 * initData before afterViewInit, so that topicItems is set before the fragment is built. The title
 * is set directly with findView.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.entity.TopicBaseItem;
import com.drabetro.cloud.wuhu.group.fragments.TopicMoreListFragment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class TopicMoreListActivity extends BaseFragmentActivity {


  /**
   * Null when the intent lacks the extra. In that case the fragment receives a null "topicData"
   * argument.
   */
  private ArrayList<TopicBaseItem> topicItems;

  @Override
  protected void afterViewInit() {
    Fragment fragment = new TopicMoreListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("topicData", topicItems);
    fragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.topic_container,
        fragment)
        .commitAllowingStateLoss();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    if (getIntent() != null) {
      // Unchecked cast: the extra must have been put as an ArrayList of TopicBaseItem, or a
      // ClassCastException is thrown here.
      topicItems = (ArrayList<TopicBaseItem>) getIntent().getSerializableExtra("topicData");
    }
  }

  @Override
  protected void initView() {
    TitleView titleView = (TitleView) findView(R.id.title_view);
    titleView.setTitle(R.string.recommend_topic);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.aty_topic_more_list_layout;
  }

  @Override public void onClick(View v) {

  }
}
