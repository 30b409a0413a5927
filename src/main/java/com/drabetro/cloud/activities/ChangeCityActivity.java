/*
 * Loads the grouped city list once the views are ready, flattens every group's cities into one
 * list, and shows their names through a plain ArrayAdapter. The cities list and the adapter rows
 * keep the same order, so a tapped position picks the matching city for the result. The loading
 * view shows the loading, empty or failed state, and a tap on the failed state loads again.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather's cities; a tap answers the weather screen with the city ("City").
 */
public class ChangeCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LoadingView loadingView;
    /**
     * Cities from all groups in display order, index-aligned with the names shown; it is cleared
     * at the start of each successful answer.
     */
    private final List<CityEntity.CityGroup.City> cities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_change_city;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.change_city);
        listView = findView(R.id.change_city_list);
        listView.setOnItemClickListener(this);
        loadingView = findView(R.id.loading_view);
        // Retrying after a failure runs the same load as the first one.
        loadingView.setFailedClickListener(this::loadCities);
    }

    @Override
    protected void afterViewInit() {
        loadCities();
    }

    private void loadCities() {
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestCityList(CityEntity.class, new CmsSubscriber<CityEntity>(this) {
            @Override
            public void onSuccess(CityEntity data) {
                cities.clear();
                List<String> names = new ArrayList<>();
                // Null data, a null group list or a group with null cities adds nothing; for
                // example, two groups of 3 and 2 cities give five rows at positions 0 to 4.
                for (int i = 0; data != null && data.getList() != null && i < data.getList().size(); i++) {
                    CityEntity.CityGroup group = data.getList().get(i);
                    for (int j = 0; group.getCities() != null && j < group.getCities().size(); j++) {
                        cities.add(group.getCities().get(j));
                        names.add(group.getCities().get(j).getName());
                    }
                }
                // A new adapter replaces the old rows each time, matching the cleared and refilled
                // cities list.
                listView.setAdapter(new ArrayAdapter<>(ChangeCityActivity.this, android.R.layout.simple_list_item_1, names));
                // An answer with no cities, including a null one, ends in the empty state rather
                // than the failed state.
                if (cities.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.loadSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure leaves the earlier rows and cities in place, so taps on them still
                // answer correctly.
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // putExtra accepts the city only because City is Serializable or Parcelable; the weather
        // screen reads it back under the same "City" key.
        setResult(RESULT_OK, new Intent().putExtra("City", cities.get(position)));
        finishActi(this, 1);
    }

    @Override
    public void onClick(View v) {
    }
}
