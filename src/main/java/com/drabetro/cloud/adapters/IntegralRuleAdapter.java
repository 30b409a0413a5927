package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.MyBuDingEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The points rules: what gives points and how many.
 */
public class IntegralRuleAdapter extends BaseAdapter {

    private Context context;
    private List<MyBuDingEntity.Rule> rules = new ArrayList<>();

    public void setList(Context context, List<MyBuDingEntity.Rule> rules) {
        this.context = context;
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules == null ? 0 : rules.size();
    }

    @Override
    public MyBuDingEntity.Rule getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_rule_item, parent, false);
        }
        MyBuDingEntity.Rule rule = getItem(position);
        ((TextView) convertView.findViewById(R.id.integral_rule_name)).setText(rule.getName());
        ((TextView) convertView.findViewById(R.id.integral_rule_value)).setText("+" + rule.getIntegral());
        return convertView;
    }
}
