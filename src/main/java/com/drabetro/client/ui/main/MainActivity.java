package com.drabetro.client.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The client half's main screen. Its only use in the code is CloudBlobApplication.setAppFontSize,
 * which leaves it out of the font-scale recreate.
 */
public class MainActivity extends AppCompatActivity {
}
