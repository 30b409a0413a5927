/*
 * Builds a white, scrollable menu from sections of MenuEntity rows, all held in one vertical
 * LinearLayout. setData rebuilds the rows and gives each one a zero-based section and position.
 * addItem inflates each row, fills its title and icon, and sets separator lines and section gaps
 * from the row's place in its section. A tap on a row calls the listener set by
 * setOnItemClickListener with those two indexes.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class OptionView extends ScrollView {
    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public interface OnItemClickListener{
        public void onItemClick(OptionView optionView, int section, int position);
    }

    private LinearLayout container;
    /**
     * Starts as a no-op, so rows tapped before a listener is set do nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(OptionView optionView, int section, int position) {

        }
    };


    private void init(Context context) {
        setBackgroundColor(0xffffffff);
        container = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // The 20dp bottom margin leaves space after the last section.
        lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.DIMEN_20DP));
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);


        addView(container);
    }

    /**
     * A null or empty outer list returns early and leaves the current rows in place; otherwise
     * every row is removed and rebuilt. An empty inner list adds no rows but still advances
     * section, so section numbers match indexes in listArrays.
     */
    public void setData(ArrayList<List<MenuEntity>> listArrays) {
        if(listArrays == null || listArrays.isEmpty()){
            return;
        }
        container.removeAllViews();
        int section = 0;
        for (final List<MenuEntity> list:listArrays) {
            int position = 0;
            for (final MenuEntity menuEntity : list) {
                // position is incremented before use, so it is 1-based here and finalPosition is
                // the 0-based index. For a list of three, indexes 0, 1 and 2 are added and only
                // the third is flagged as last.
                position++;
                final int finalSection = section;
                final int finalPosition = position - 1;
                if(position == list.size()){   //section的最后一个cell
                    addItem(finalSection, finalPosition, menuEntity, true);
                } else {
                    addItem(finalSection, finalPosition, menuEntity, false);
                }
            }
            section ++;
        }

    }

    private void addItem(final int section,final int position, MenuEntity menuEntity, boolean isLastItemInSection) {
        // Inflated with no parent and then added, so the container gives it default
        // LinearLayout.LayoutParams; the cast further down depends on this order.
        LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_option_item, null);
        container.addView(item);
        TextView titleView = (TextView) item.findViewById(R.id.optionitem_title);
        ImageView iconView = (ImageView) item.findViewById(R.id.optionitem_icon);
        TextView nextView = (TextView) item.findViewById(R.id.optionitem_right);
        RelativeLayout iconLayout = (RelativeLayout) item.findViewById(R.id.optionitem_icon_layout);
        iconLayout.setBackgroundDrawable(ActivityUtils.getMenuColorBg(getContext(), menuEntity.getIconcolor()));
        BgTool.setTextBgIcon(getContext(), nextView, R.string.txicon_next_dark, com.zt.player.R.color.color_999999);
        View topLongLine = item.findViewById(R.id.optionitem_top_long_line);
        View topShortLine = item.findViewById(R.id.optionitem_top_short_line);
        View bottomLongLine = item.findViewById(R.id.optionitem_bottom_long_line);

        ActivityUtils.setMenuIcon(iconView, menuEntity);
        if(TextUtils.isEmpty(menuEntity.getName())){
            titleView.setText("");
        }else{
            titleView.setText(menuEntity.getName());
        }
        // The first row of a section gets a 20dp top margin and the full-width top line; later
        // rows get the short top line instead.
        if(position == 0){  //一个栏目第一个cell
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.DIMEN_20DP), 0, 0);
            item.setLayoutParams(lp);
            topLongLine.setVisibility(View.VISIBLE);
            topShortLine.setVisibility(View.GONE);
        } else {
            topLongLine.setVisibility(View.GONE);
            topShortLine.setVisibility(View.VISIBLE);
        }

        // Only the last row of a section gets the full-width bottom line.
        if(isLastItemInSection){
            bottomLongLine.setVisibility(View.VISIBLE);
        } else {
            bottomLongLine.setVisibility(View.GONE);
        }

        // section and position are captured per row, so the listener receives the indexes the row
        // had when setData built it.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(OptionView.this, section, position);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
