package com.drabetro.cloud.activities;

/**
 * The detail screen of an audio item (appid 5): the article screen of template 5 showing the
 * audio's detail page (its player is in the page), with the same bottom bar. Replies written from
 * it open in a new task (FiveNewsDetailBottomView checks for this screen).
 */
public class DetailNewsAudioActivity extends DetailNewsItemFiveActivity {
}
