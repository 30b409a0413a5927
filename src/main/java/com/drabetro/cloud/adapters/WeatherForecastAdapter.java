package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.activities.WeatherActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * The weather screen's forecast cells: day, weather icon, weather, temperature and wind.
 */
public class WeatherForecastAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WeatherActivity.ForecastItem> items = new ArrayList<>();

    public void setList(Context context, ArrayList<WeatherActivity.ForecastItem> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WeatherActivity.ForecastItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weather_forecast_item, parent, false);
        }
        WeatherActivity.ForecastItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.forecast_week)).setText(item.getWeek());
        BgTool.setWeatherIcon(context, (TextView) convertView.findViewById(R.id.forecast_icon), R.color.color_ffffff,
                item.getCode());
        ((TextView) convertView.findViewById(R.id.forecast_weather)).setText(item.getWeather2());
        ((TextView) convertView.findViewById(R.id.forecast_temp)).setText(item.getTemp());
        ((TextView) convertView.findViewById(R.id.forecast_wind)).setText(item.getWind());
        return convertView;
    }
}
