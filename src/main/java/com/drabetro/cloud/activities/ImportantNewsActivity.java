package com.drabetro.cloud.activities;

/**
 * The important (pushed) news opened from the grid home's notification button: the same push log
 * list as the template-5 home's FiveImportNewsActivity, which also marks it read.
 */
public class ImportantNewsActivity extends FiveImportNewsActivity {
}
