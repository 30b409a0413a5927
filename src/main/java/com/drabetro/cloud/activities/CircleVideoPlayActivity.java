package com.drabetro.cloud.activities;

/**
 * Plays a moments post's video (the intent's "url"), as LiveVideoPalyActivity does.
 */
public class CircleVideoPlayActivity extends LiveVideoPalyActivity {
}
