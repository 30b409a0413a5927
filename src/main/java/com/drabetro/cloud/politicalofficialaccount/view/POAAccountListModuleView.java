/*
 * Shows a title row and up to maxSize account rows, and each row opens its account through
 * PoaAccountNavigator. Every setData call rebuilds the content. The searched flag keeps the module
 * hidden while search results are on screen, even if new data arrives.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.core.poa.helper.PoaAccountNavigator;

import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * A titled list of accounts (the consult search's frequent or recommended ones); a tap opens the
 * account. It hides when it has none, or once a search has shown results.
 */
public class POAAccountListModuleView extends LinearLayout {

    /**
     * Caps the number of account rows; with no call to setMaxSize every account is shown.
     */
    private int maxSize = Integer.MAX_VALUE;
    /**
     * Set through setSearched, and read on each setData so a rebuild does not bring the view back.
     */
    private boolean searched;

    public POAAccountListModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** topMargin: something is shown above this module, so it keeps a gap from it. */
    public void setData(String title, List<POAAccountEntity> accounts, boolean topMargin) {
        // Old rows are removed first, so an empty or null list leaves nothing behind, not even the
        // title.
        removeAllViews();
        if (accounts == null || accounts.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Content is still built while searched is set, so the rows are ready if the view is shown
        // later.
        setVisibility(searched ? GONE : VISIBLE);
        setPadding(0, topMargin ? getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP) : 0, 0, 0);
        addView(row(title, R.color.color_999999));
        // Stops at the smaller of the list size and maxSize: with 8 accounts and maxSize 5, only
        // rows 0 to 4 are added.
        for (int i = 0; i < accounts.size() && i < maxSize; i++) {
            final POAAccountEntity account = accounts.get(i);
            TextView row = row(account.getAccountName(), R.color.color_333333);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account id is turned into a string for the navigator.
                    PoaAccountNavigator.open(getContext(), String.valueOf(account.getAccountId()));
                }
            });
            addView(row);
        }
    }

    /**
     * Passing false only clears the flag; the view stays hidden until the next setData call.
     */
    public void setSearched(boolean searched) {
        this.searched = searched;
        if (searched) {
            setVisibility(GONE);
        }
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(getResources().getColor(color));
        view.setText(text);
        return view;
    }
}
