/*
 * Lets the user choose which services sit in the shown grid and which sit in the extra grid, then
 * posts the new split on the event bus. initData reads the entity from the intent and works out
 * the size limit and total count. initView builds both grids over the shownServices and
 * hiddenServices lists. afterViewInit fills those lists from the entity, so it needs initView to
 * have created the adapters first. Tapping an extra item moves it into the shown list, replacing
 * the last shown one when the grid is full, and the title button saves the order and closes the
 * screen.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PersonalMoreAdapter;
import com.drabetro.cloud.adapters.PersonalServiceAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.listener.PersonalServiceListener;
import com.drabetro.cloud.views.PersonalMoreGridView;
import com.drabetro.cloud.views.PersonalServiceView;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅，服务号设置
 */
public class SubscrberServiceActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, PersonalServiceListener
{
	private PersonalEntity serviceEntity;
	private PersonalServiceAdapter recommendAdapter;
	private PersonalMoreAdapter moreAdapter;
	private PersonalMoreGridView moreGridView;
	/**
	 * Number of recommended services; the shown grid is given this count, and loadServiceLists
	 * puts the recommends in the first slots of shownServices.
	 */
	private int recommendSize;
	private List<PersonalServiceItemEntity> recommendServices;
	private List<PersonalServiceItemEntity> notRecommendShowServices;
	/**
	 * Services in the extra grid; loadServiceLists replaces this with the entity's own hide list.
	 */
	private List<PersonalServiceItemEntity> hiddenServices = new ArrayList<>();
	/**
	 * Recommended services first, then the shown non-recommended ones; saveServiceOrder relies on
	 * this order to split them again.
	 */
	private List<PersonalServiceItemEntity> shownServices = new ArrayList<>();
	/**
	 * Recommended plus non-recommended service counts from the entity, compared with serviceLimit
	 * to choose the click rule.
	 */
	private int totalSize;
	/**
	 * Most services the shown grid may hold: the entity's number times 8, so 2 gives 16; stays 0
	 * when the entity is empty.
	 */
	private int serviceLimit;

	@Override
	protected int getLayoutId()
	{
		return R.layout.subservice;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		serviceEntity = (PersonalEntity) getIntent().getSerializableExtra("entity");
		if (isEntityEmpty(serviceEntity))
			return;
		if (!hasNoRecommends(serviceEntity))
			totalSize += recommendSize = serviceEntity.getMenu().getService().getServices().getRecommends().size();
		if (!isEntityEmpty(serviceEntity))
			serviceLimit = serviceEntity.getMenu().getService().getNumber() * 8;
		if (!hasNoServiceList(serviceEntity))
			totalSize += serviceEntity.getMenu().getService().getServices().getService().size();
	}

	/**
	 * True when any link from the entity down to its services holder is null; initData,
	 * afterViewInit and saveServiceOrder check this before reading the lists.
	 */
	private boolean isEntityEmpty(PersonalEntity serviceEntity)
	{
		return serviceEntity == null || serviceEntity.getMenu()
				== null || serviceEntity.getMenu().getService()
				== null || serviceEntity.getMenu().getService().getServices()
				== null;
	}

	/**
	 * Same null chain as isEntityEmpty, plus the recommends list itself.
	 */
	private boolean hasNoRecommends(PersonalEntity serviceEntity)
	{
		return serviceEntity == null || serviceEntity.getMenu()
				== null || serviceEntity.getMenu().getService()
				== null || serviceEntity.getMenu().getService().getServices()
				== null || serviceEntity.getMenu().getService().getServices().getRecommends()
				== null;
	}

	/**
	 * Same null chain as isEntityEmpty, plus the service list itself.
	 */
	private boolean hasNoServiceList(PersonalEntity serviceEntity)
	{
		return serviceEntity == null || serviceEntity.getMenu()
				== null || serviceEntity.getMenu().getService()
				== null || serviceEntity.getMenu().getService().getServices()
				== null || serviceEntity.getMenu().getService().getServices().getService()
				== null;
	}

	@Override
	protected void initView()
	{
		TextView tv = (TextView) findViewById(R.id.title_right);
		tv.setText(R.string.complete);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(this);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		findViewById(R.id.LL_view).setBackgroundColor(ActivityUtils.getThemeColor(this));
		findViewById(R.id.LL_j).setBackgroundColor(ActivityUtils.getThemeColor(this));
		PersonalServiceView gv_select = (PersonalServiceView) findViewById(R.id.indi_seclect);
		// Depends on initData having already set recommendSize; it stays 0 when the entity has no
		// recommends.
		gv_select.setRecommendSize(recommendSize);
		gv_select.setOnItemClickListener(this);
		recommendAdapter = new PersonalServiceAdapter(this, shownServices);
		gv_select.setAdapter(recommendAdapter);
		recommendAdapter.setServiceListener(this);
		moreGridView = findView(R.id.gv_add);
		moreAdapter = new PersonalMoreAdapter(this, hiddenServices);
		moreGridView.setAdapter(moreAdapter);
		moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				int recommendCount = recommendAdapter.getCount();
				// When the entity has at least as many services as the limit, the grid fills only
				// up to serviceLimit - 1 before swapping; a limit of 16 with 20 services allows
				// 15.
				if (serviceLimit <= totalSize)
				{
					if (recommendCount < serviceLimit - 1)
					{
						shownServices.add(hiddenServices.get(position));
						hiddenServices.remove(hiddenServices.get(position));
						recommendAdapter.notifyDataSetChanged();
						moreAdapter.notifyDataSetChanged();
					}
					else
					{
						// Grid full: the last shown item is appended to hiddenServices first, so
						// position still points at the tapped item. The tapped item then takes the
						// freed last slot and is removed from hiddenServices by value.
						hiddenServices.add(shownServices.get(recommendCount - 1));
						shownServices.remove(recommendCount - 1);
						shownServices.add(recommendCount - 1, hiddenServices.get(position));
						hiddenServices.remove(hiddenServices.get(position));
						recommendAdapter.notifyDataSetChanged();
						moreAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					// Fewer services than the limit: all serviceLimit slots can fill before
					// swapping starts.
					if (recommendCount < serviceLimit)
					{
						shownServices.add(hiddenServices.get(position));
						hiddenServices.remove(hiddenServices.get(position));
						recommendAdapter.notifyDataSetChanged();
						moreAdapter.notifyDataSetChanged();
					}
					else
					{
						hiddenServices.add(shownServices.get(recommendCount - 1));
						shownServices.remove(recommendCount - 1);
						shownServices.add(recommendCount - 1, hiddenServices.get(position));
						hiddenServices.remove(hiddenServices.get(position));
						recommendAdapter.notifyDataSetChanged();
						moreAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	protected void afterViewInit()
	{
		// Without a services holder there is nothing to load, and both grids stay empty.
		if (isEntityEmpty(serviceEntity))
			return;
		loadServiceLists();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_right:
				// Saving before finish makes the posted entity carry the edited lists.
				saveServiceOrder();
				finish();
				break;
		}
	}

	@Override
	public void onEditModeChanged(boolean editMode)
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	private void saveServiceOrder()
	{
		if (isEntityEmpty(serviceEntity))
			return;
		if (notRecommendShowServices == null)
		{
			notRecommendShowServices = new ArrayList<>();
		}
		notRecommendShowServices.clear();
		// Skips the first recommendServices.size() entries, which are the recommends; 3 recommends
		// and 7 shown items save the last 4.
		for (int i = recommendServices == null ? 0 : recommendServices.size(); i < shownServices.size(); i++)
		{
			notRecommendShowServices.add(shownServices.get(i));
		}
		serviceEntity.getMenu().getService().getServices().setNotRecommendShowServices(notRecommendShowServices);
		serviceEntity.getMenu().getService().getServices().setNotRecommendHideServices(hiddenServices);
		// Posts the same entity instance, now holding the edited lists, to the default EventBus.
		EventBus.getDefault().post(serviceEntity);
	}

	private void loadServiceLists()
	{
		// These are the entity's own list objects, so later edits to hiddenServices change the
		// entity's hide list in place.
		notRecommendShowServices = serviceEntity.getMenu().getService().getServices().getNotRecommendShowServices();
		recommendServices = serviceEntity.getMenu().getService().getServices().getRecommends();
		hiddenServices = serviceEntity.getMenu().getService().getServices().getNotRecommendHideServices();
		shownServices.clear();
		if (recommendServices != null)
			shownServices.addAll(recommendServices);
		if (notRecommendShowServices != null)
			shownServices.addAll(notRecommendShowServices);
		// Points both adapters at the lists the click handler edits; moreAdapter was first built
		// over an empty list.
		recommendAdapter.setServices(shownServices);
		moreAdapter.setServices(hiddenServices);
	}

	@Override
	public void onServiceHidden(PersonalServiceItemEntity entity)
	{
		// Callback from the shown grid's adapter; only the extra grid is refreshed here.
		hiddenServices.add(entity);
		moreAdapter.notifyDataSetChanged();
	}
}
