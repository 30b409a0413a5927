/*
 * Shows each points rule as an integral_rule_item row, with its name beside its points value and a
 * plus sign in front; a value of 5 shows as "+5".
 */
package com.drabetro.cloud.adapters;

import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.entities.MyBuDingEntity;
import com.wondertek.cj_yun.R;

/**
 * The points rules: what gives points and how many.
 */
public class IntegralRuleAdapter extends ListRowAdapter<MyBuDingEntity.Rule> {

    @Override
    protected int getRowLayout() {
        return R.layout.integral_rule_item;
    }

    @Override
    protected void bindRow(View row, MyBuDingEntity.Rule rule) {
        ((TextView) row.findViewById(R.id.integral_rule_name)).setText(rule.getName());
        ((TextView) row.findViewById(R.id.integral_rule_value)).setText("+" + rule.getIntegral());
    }
}
