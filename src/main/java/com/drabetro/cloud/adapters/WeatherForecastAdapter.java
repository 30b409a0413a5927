/*
 * Supplies the forecast row layout and fills one WeatherActivity.ForecastItem into its five views:
 * week day, weather icon, weather text, temperature and wind.
 */
package com.drabetro.cloud.adapters;

import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.activities.WeatherActivity;
import com.wondertek.cj_yun.R;

/**
 * The weather screen's forecast cells: day, weather icon, weather, temperature and wind.
 */
public class WeatherForecastAdapter extends ListRowAdapter<WeatherActivity.ForecastItem> {

    @Override
    protected int getRowLayout() {
        // Must hold every view id that bindRow looks up, or findViewById returns null and the cast
        // call fails.
        return R.layout.weather_forecast_item;
    }

    @Override
    protected void bindRow(View row, WeatherActivity.ForecastItem item) {
        ((TextView) row.findViewById(R.id.forecast_week)).setText(item.getWeek());
        // The icon is set by BgTool from the item's code rather than text, with the color_ffffff
        // colour resource passed along.
        BgTool.setWeatherIcon(context, (TextView) row.findViewById(R.id.forecast_icon), R.color.color_ffffff,
                item.getCode());
        ((TextView) row.findViewById(R.id.forecast_weather)).setText(item.getWeather());
        ((TextView) row.findViewById(R.id.forecast_temp)).setText(item.getTemp());
        ((TextView) row.findViewById(R.id.forecast_wind)).setText(item.getWind());
    }
}
