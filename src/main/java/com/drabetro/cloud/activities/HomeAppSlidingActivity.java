package com.drabetro.cloud.activities;

/**
 * The home of its template (SplashActivity.gotoHome); for now laid out as HomeAppTabActivity:
 * the start data's menus in the menu bar, each menu's page above it.
 */
public class HomeAppSlidingActivity extends HomeAppTabActivity {
}
