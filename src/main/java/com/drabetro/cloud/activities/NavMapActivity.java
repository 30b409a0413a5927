/*
 * Shows one destination on a Tencent map and hands navigation to an external map app. initData
 * reads the address and coordinates from the launching intent. afterViewInit centres the map on
 * that point and drops a marker titled with the address. The nav button opens a two-option dialog.
 * Option 0 builds a bdapp intent URI that uses the current Tencent location as the origin name.
 * Option 1 builds an androidamap URI from the stored coordinates. Each MapView lifecycle call is
 * forwarded before the superclass.
 */
package com.drabetro.cloud.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseMapActivity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 导航地图
 */
public class NavMapActivity extends BaseMapActivity {

    /**
     * Read in degrees from the "longitude" and "latitude" extras; a missing extra leaves the value
     * at 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Used as the marker title and as the destination name in both navigation URIs, concatenated
     * exactly as received.
     */
    private String address;
    private MapView mapView;
    private Marker marker;
    private TextView navButton;
    private MapController mapController;

    /**
     * Treats the app as installed when the package manager knows the package.
     */
    @SuppressLint("SdCardPath")
    private boolean isAppInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException when no package has that name, and that
        // exception is the only signal checked; flags 0 asks for no extra details.
        try {
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation button is registered with this listener, in initView.
        if (v.getId() == R.id.navmap_nav) {
            showNavOptions();
        }
    }

    private void showNavOptions() {
        // The dialog offers the two labels in order, so index 0 is the first string and 1 the
        // second; any other index matches no case and does nothing.
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_nav_baidu), getString(R.string.open_nav_gaode), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int index) {
                switch (index) {
                    case 0:
                        navigateToBaidu();
                        break;
                    case 1:
                        navigateToGaode();
                        break;
                }
            }
        });
    }

    private void navigateToBaidu() {
        if (isAppInstalled("com.baidu.BaiduMap")) {
            // The origin comes from the location LocationUtils currently holds; without one, a
            // failure toast is shown and nothing is launched.
            TencentLocation sysLoc = LocationUtils.getInstance().getLocation();
            if (sysLoc == null) {
                showToast(R.string.location_fail);
                return;
            }
            // The origin is passed by name only, made by joining nation through street number with
            // no separators; the #Intent fragment names the bdapp scheme and the target package so
            // Intent.getIntent yields an intent aimed at that app.
            String navUrl = "intent://map/direction?" +
                    "origin=name:" + sysLoc.getNation() + sysLoc.getProvince() + sysLoc.getCity() + sysLoc.getDistrict() + sysLoc.getTown() + sysLoc.getVillage() + sysLoc.getStreet() + sysLoc.getStreetNo() +
                    "&destination=name:" + address +
                    "&" + "mode=driving&src=" + getString(com.zt.player.R.string.app_name) +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Logger.i(navUrl);
            // A malformed URI is only printed, so the user sees no message in that case.
            try {
                Intent intent = Intent.getIntent(navUrl);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            showToast(R.string.no_baidu_app);
        }
    }

    private void navigateToGaode() {
        // Unlike the Baidu path, this needs no current location, because the stored destination
        // coordinates are sent directly; the URI is built before the install check, so it is
        // logged even when the app is missing.
        String navUrl = "androidamap://navi?sourceApplication=" + getString(com.zt.player.R.string.app_name) +
                "&poiname=" + address +
                "&lat=" + latitude +
                "&lon=" + longitude +
                "&dev=1&style=2";
        Logger.i(navUrl);

        if (isAppInstalled("com.autonavi.minimap")) {
            // setPackage limits resolution to that single package, so no other app receives the
            // VIEW intent.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(navUrl));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            showToast(R.string.no_gaode_app);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_navmap;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.location);
        mapView = (MapView) findView(R.id.navmap_mapview);
        navButton = (TextView) findView(R.id.navmap_nav);
        navButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The centre is set at once and then animated to the same point, so the first drawn frame
        // is already on the destination.
        mapView.getController().setZoom(15);
        mapController = mapView.getController();
        // GeoPoint takes integer microdegrees, and the cast truncates; for example, latitude
        // 30.123456789 becomes 30123456.
        GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
        mapController.setCenter(geoPoint);
        mapView.invalidate();
        mapController.animateTo(geoPoint);
        // The marker is draggable, but dragging it never updates latitude, longitude or address,
        // so navigation still uses the intent values.
        marker = mapView.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(address)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true));
        // Opens the info window immediately, so the address title shows without a tap.
        marker.showInfoWindow();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        address = getIntent().getStringExtra("address");
        longitude = getIntent().getDoubleExtra("longitude", 0D);
        latitude = getIntent().getDoubleExtra("latitude", 0D);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback passes to the MapView first and then to the superclass.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

}
