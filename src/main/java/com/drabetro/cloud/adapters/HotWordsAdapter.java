package com.drabetro.cloud.adapters;

import android.view.View;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The hot words of the search screen, one a row.
 */
public class HotWordsAdapter extends ListRowAdapter<String> {

    @Override
    protected int getRowLayout() {
        return R.layout.hot_word_item;
    }

    @Override
    protected void bindRow(View row, String item) {
        ((TextView) row).setText(item);
    }
}
