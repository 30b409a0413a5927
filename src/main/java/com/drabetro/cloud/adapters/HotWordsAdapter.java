package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot words of the search screen, one a row.
 */
public class HotWordsAdapter extends BaseAdapter {

    private Context context;
    private List<String> words = new ArrayList<>();

    public void setList(Context context, List<String> words) {
        this.context = context;
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_word_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
