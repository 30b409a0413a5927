package com.drabetro.cloud.base;

/**
 * Base of the screens that show a map (the Tencent map's MapView); the screen forwards the
 * lifecycle to its map.
 */
public abstract class BaseMapActivity extends BaseActivity {
}
