package com.drabetro.client.ui.article;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The client half's article detail screen. Its only use in the code is
 * CloudBlobApplication.setAppFontSize, which leaves it out of the font-scale recreate.
 */
public class ManuscriptDetailActivity extends AppCompatActivity {
}
