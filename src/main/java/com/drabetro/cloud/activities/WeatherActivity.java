/*
 * Shows the current weather and a three-day forecast for a city, lets the user switch cities, and
 * hands the loaded data back to the caller on exit. initData reads a saved city code and any
 * WeatherEntity passed in the intent. afterViewInit then either renders that entity or calls
 * requestWeather, whose callback stores the result and calls showWeather. A city picked in
 * ChangeCityActivity comes back through onActivityResult with request code 502, sets cityChanged
 * and requests again; the new code is saved only after a successful load. The loading flag blocks
 * retries and city changes while a request is in flight.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.WeatherForecastAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class WeatherActivity extends BaseActivity {
    private TextView backButton, cityText, locationIcon;
    private RelativeLayout weatherLayout;// 天气layout
    private LoadingView loadingView;
    private TextView temperatureText, dateText, pmText, stateText, windText,
                     weatherIcon;
    private GridView forecastGrid;
    /**
     * Rebuilt in afterViewInit and then refilled in place by showWeather, so the adapter keeps
     * working on the same list object.
     */
    private ArrayList<ForecastItem> forecastItems = new ArrayList<ForecastItem>();
    private WeatherForecastAdapter adapter;
    private ImageView bgImage;
    private String cityCode;
    private String location;// 经纬度，格式为 纬度:经度
    private WeatherEntity weatherEntity;
    /**
     * Set when a city is picked and cleared once that city's weather loads; while it is set,
     * finishWithResult sets no result and the code is not yet saved.
     */
    private boolean cityChanged; // 城市是否发生改变
    private Context context;

    /**
     * True from the start of requestWeather until either callback runs; the failed-view retry and
     * the city click check it, so only one request runs at a time.
     */
    private boolean loading = false;

    /**
     * Hides the weather layout behind the loading view before sending. With no city code it sends
     * the device location as "latitude:longitude", or a fixed default code if no location is
     * known; a city picked later clears location so only its code is used.
     */
    private void requestWeather() {
        loading = true;
        weatherLayout.setVisibility(View.INVISIBLE);
        loadingView.startLoading();
        if (StringUtils.isEmpty(cityCode)) {
            if (LocationUtils.getInstance().getLocation() == null) {
                // No location is available, so a fixed default city code is used rather than
                // sending neither a code nor a location.
                cityCode = "CHBJ000000";
            } else {
                location = LocationUtils.getInstance().getLocation().getLatitude() + ":"
                    + LocationUtils.getInstance().getLocation().getLongitude();
            }
        }
        CTMediaCloudRequest.getInstance().requestWeather(cityCode, location,
                WeatherEntity.class, new CmsSubscriber<WeatherEntity>(context) {

                    // A null entity is treated as a failure. A non-null one replaces the stored
                    // entity and, only for a newly picked city, saves the code under "citycode" so
                    // initData restores it on the next launch.
                    @Override
                    public void onSuccess(WeatherEntity weatherEntity) {
                        loading = false;
                        if (weatherEntity != null) {
                            WeatherActivity.this.weatherEntity = weatherEntity;
                            if (cityChanged) {
                                cityChanged = false;
                                XmlUtils.getInstance(WeatherActivity.this.context).saveKey("citycode",
                                        cityCode);
                            }
                            showWeather();
                        } else {
                            weatherLayout.setVisibility(View.INVISIBLE);
                            loadingView.showFailed();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Clearing loading first lets the failed view's retry click start a new
                        // request.
                        loading = false;
                        ToastUtils.show(WeatherActivity.this,
                                getString(R.string.dataisfail));
                        showToast(R.string.dataisfail);
                        weatherLayout.setVisibility(View.INVISIBLE);
                        loadingView.showFailed();
                    }
                });
    }

    /**
     * Uses the weather background image URL from the cached splash configuration only when every
     * level of that path exists and the URL is non-empty; otherwise it shows the bundled
     * left_menu_bg drawable.
     */
    @SuppressWarnings("deprecation")
    private void loadBackground(final Context context, final ImageView bgImage) {
        SplashStartEntity launchEntity = AppData.getInstance().getSplashStartEntity(this);
        if (launchEntity == null || launchEntity.getDisplay() == null ||
            launchEntity.getDisplay().getStyle() == null ||
            launchEntity.getDisplay().getStyle().getWeather() == null ||
            StringUtils.isEmpty(launchEntity.getDisplay().getStyle().getWeather().getBgimage())) {
            bgImage.setImageResource(R.drawable.left_menu_bg);
        } else {
            ImageLoader.getInstance().displayImage(
                    launchEntity.getDisplay().getStyle().getWeather().getBgimage(),
                    bgImage);
        }
    }

    /**
     * Fields with suffix 1 fill the header for today, and suffixes 2, 3 and 4 become the three
     * forecast grid items. If the entity holds no Weather object, the empty state is shown instead
     * of the layout.
     */
    private void showWeather() {
        WeatherEntity.Weather weather = weatherEntity.getWeather();
        if (weather != null) {
            cityText.setText(weather.getCity());
            weatherLayout.setVisibility(View.VISIBLE);
            loadingView.loadSuccess();
            // Joins the date, weekday and date_nl values with single spaces into one line.
            dateText.setText(String.format("%s %s %s", weather.getDate(),
                    weather.getWeek1(), weather.getDate_nl()));
            temperatureText.setText(weather.getTemp1());
            stateText.setText(weather.getWeather1());
            windText.setText(weather.getWind1());
            pmText.setText("PM2.5  " + weather.getPm25());// 设置PM2.5
            BgTool.setWeatherIcon(this, weatherIcon, R.color.color_ffffff,weather.getCode1());
            // Clearing first keeps the grid at exactly three entries when showWeather runs again
            // after a city change.
            forecastItems.clear();
            forecastItems.add(new ForecastItem(weather.getCode2(),weather.getWeather2(),
                    weather.getWind2(), weather.getTemp2(),weather.getWeek2()));
            forecastItems.add(new ForecastItem(weather.getCode3(), weather
                    .getWeather3(), weather.getWind3(), weather.getTemp3(),
                    weather.getWeek3()));
            forecastItems.add(new ForecastItem(weather.getCode4(), weather
                    .getWeather4(), weather.getWind4(), weather.getTemp4(),
                    weather.getWeek4()));
            adapter.setList(this, forecastItems);
        } else {
            weatherLayout.setVisibility(View.INVISIBLE);
            loadingView.showEmpty();
        }
    }

    /**
     * Returns the city name and entity with RESULT_OK only when weather has loaded and no newly
     * picked city is still pending; otherwise no result is set here. animType is passed on to
     * finishActi.
     */
    public void finishWithResult(int animType) {
        if (weatherEntity != null && !cityChanged) {
            Intent intent = new Intent();
            intent.putExtra("cityName", cityText.getText().toString());
            intent.putExtra("WeatherEntity", weatherEntity);
            setResult(RESULT_OK, intent);
        }
        finishActi(this, animType);
    }

    /**
     * Holder for one forecast day, filled by showWeather and passed to WeatherForecastAdapter.
     */
    public class ForecastItem {
        private int code;
        private String weather, wind, temp, week;

        public ForecastItem(int code, String weather, String wind, String temp, String week) {
            this.code = code;
            this.weather = weather;
            this.wind = wind;
            this.temp = temp;
            this.week = week;
        }

        public int getCode() {
            return code;
        }

        public String getTemp() {
            return temp;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeek() {
            return week;
        }

        public String getWind() {
            return wind;
        }
    }

    /**
     * Needs forecastGrid from initView to be bound already. An entity passed in the intent is
     * shown directly, with no network call.
     */
    @Override
    protected void afterViewInit() {
        forecastItems = new ArrayList<ForecastItem>();
        adapter = new WeatherForecastAdapter();
        adapter.setList(this, forecastItems);
        forecastGrid.setAdapter(adapter);
        if (weatherEntity == null) {
            requestWeather();
        } else {
            showWeather();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.context = this;
        // Empty when nothing was saved, which makes requestWeather fall back to location.
        cityCode = XmlUtils.getInstance(this).getKeyStringValue("citycode", "");
        // A WeatherEntity extra lets the caller skip the first request; without one it stays null
        // and afterViewInit requests.
        weatherEntity = (WeatherEntity) getIntent().getSerializableExtra("WeatherEntity");
    }

    @Override
    protected void initView() {
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        cityText = (TextView) findView(R.id.title_location_city);
        locationIcon = (TextView) findView(R.id.title_location_icon);

        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        BgTool.setTextBgIcon(this, locationIcon, R.string.txicon_location);

        weatherLayout = (RelativeLayout) findView(R.id.weather_layout);
        cityText.setOnClickListener(this);

        loadingView = (LoadingView) findView(R.id.loading_view);
        // A retry from the failed view is ignored while a request is already running.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                if (!loading) {
                    requestWeather();
                }
            }

        });

        temperatureText = (TextView) findView(R.id.weather_temperature_difference);
        dateText = (TextView) findView(R.id.weather_date);
        pmText = (TextView) findView(R.id.weather_pm);

        stateText = (TextView) findView(R.id.weather_state);
        windText = (TextView) findView(R.id.weather_wind);

        weatherIcon = (TextView) findView(R.id.weather_icon);
        forecastGrid = (GridView) findView(R.id.weather_gridview);
        bgImage = (ImageView) findView(R.id.weather_bg);
        loadBackground(this, bgImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_weather;
    }

    /**
     * 502 is the request code used by onClick when it opens ChangeCityActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    CityEntity.CityGroup.City city = (CityEntity.CityGroup.City) data
                            .getSerializableExtra("City");
                    if (city != null) {
                        cityChanged = true;
                        cityCode = city.getWeatherid();
                        // Clearing location makes the next request rely only on the picked city's
                        // weather id.
                        location = null;
                        requestWeather();
                    }
                    break;
            }
        }
    }

    /**
     * The location icon and the city name both open the city picker, but not while loading, so a
     * pick can't overlap an in-flight request. The back button finishes with animation type 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_location_icon:
            case R.id.title_location_city:
                if (!loading) {
                    Intent it = new Intent(WeatherActivity.this,
                            ChangeCityActivity.class);
                    startActivityForResult(it, 502);
                    AnimationUtil.setActivityAnimation(this, 0);
                }
                break;
            case R.id.tx_indicatorright:
                finishWithResult(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result through finishWithResult before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(1);
        }
        return super.onKeyDown(keyCode, event);
    }

}
