/*
 * A horizontally scrolling strip of tabs kept in step with a ViewPager, with one tab per adapter
 * page. Each tab shows the page title, a bottom line and an optional count badge. setViewPager
 * registers the strip as the pager's page-change listener and builds the tabs through
 * notifyDataSetChanged. From then on, page selections, tab clicks and every measure pass go
 * through setCurrentItem, which restyles every tab and posts a scroll that centres the chosen one.
 * Page-change events are passed on to the listener given to setOnPageChangeListener, because the
 * strip itself holds the pager's listener slot. setViewPager must be called before setCurrentItem
 * or notifyDataSetChanged.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

public class CircleTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Styling values read in initAttrs. Type 1 makes the bottom line visible only under the
     * selected tab, and both text sizes are applied as dip values.
     */
    private int type, selectTextSize, unSelectTextSize, bottomLineMarginLeft, bottomLineRadius;
    private int selectTextColor, unSelectTextColor, indicatorStartColor, indicatorEndColor;
    private int selectTextStyle;
    private int bottomLineHeight, bottomLineMarginRight, themeColor;

    /**
     * Index last passed to setCurrentItem. It is re-applied on every measure pass and clamped when
     * the page count shrinks.
     */
    private int mSelectedTabIndex;
    /**
     * Pending centring scroll. It is non-null only between posting and running, so attach and
     * detach can tell whether one is outstanding.
     */
    private Runnable mTabSelector;
    private Context context;
    private boolean hasMessageCountStyle;
    private boolean isTop = false;

    private static final CharSequence EMPTY_TITLE = "";


    /**
     * Static, so it gates tab clicks on every instance at once. Swiping the pager is not affected.
     */
    public static boolean isEnabled = true;

    public interface OnTabReselectedListener {

        /**
         * Callback when the selected tab has been reselected.
         *
         * @param position Position of the reselected tab.
         */
        void onTabReselected(int position);
    }

    /**
     * Moves the pager to the clicked tab, and fires the reselect callback when the clicked tab was
     * already current. The old index is read before the move, so a tab that was not current never
     * counts as reselected.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isEnabled) {
                TableView tabView = (TableView) view;
                int oldSelected = mViewPager.getCurrentItem();
                int newSelected = tabView.getIndex();
                if (context != null && mViewPager != null) {
                    mViewPager.setCurrentItem(newSelected);
                }
                if (oldSelected == newSelected && mTabReselectedListener != null) {
                    mTabReselectedListener.onTabReselected(newSelected);
                }
            }
        }
    };

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private final IcsLinearLayout mTabLayout;
    private OnTabReselectedListener mTabReselectedListener;

    public CircleTabPageIndicator(Context context) {
        this(context, null);
    }

    public CircleTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        //隐藏滚动条
        setHorizontalScrollBarEnabled(false);
        //获取主题色
        themeColor = ActivityUtils.getThemeColor(context);
        this.context = context;
        //创建内部linearLayout
        mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        // With template 4 the inner layout gets 40dp of right padding inside the scrolled content.
        if (TemplateManager.getTemplates(context) == 4) {
            mTabLayout.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP), 0);
        }
        //将内部linearLayout加入ScrollView中
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //获取属性
        initAttrs(attrs);
    }


    /**
     * 从自定义属性中获取属性值
     */
    private void initAttrs(AttributeSet attrs) {
        //获取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator);
        // Attributes are read by raw index into the generated TabPageIndicator styleable array, so
        // these indices must match its positions. Unset values fall back to type 0, text sizes 20
        // and 18, the theme color and the gradient theme colors.
        type = a.getInt(10, 0);

        selectTextSize = a.getInt(8, 20);
        selectTextColor = a.getColor(7, ActivityUtils.getThemeColor(getContext()));
        unSelectTextSize = a.getInt(12, 18);
        unSelectTextColor = a.getColor(11, getResources().getColor(R.color.color_636363));
        int[] gradientColors = TemplateManager.getGradientThemeColor(getContext());
        indicatorStartColor = a.getColor(5, gradientColors[0]);
        indicatorEndColor = a.getColor(0, gradientColors[1]);
        selectTextStyle = a.getInt(9, 0);
        bottomLineHeight = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
        bottomLineRadius = a.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.DIMEN_1D5P));
        bottomLineMarginLeft = a.getDimensionPixelSize(2, 0);
        bottomLineMarginRight = a.getDimensionPixelSize(3, 0);
        hasMessageCountStyle = a.getBoolean(6, false);
        // Returns the TypedArray to the framework's pool, so it must not be read after this.
        a.recycle();
    }

    private void setBottomLineStyle(TextView bottomLine) {
        if (bottomLine == null) {
            return;
        }
        // Requires the bottom line's background to be a GradientDrawable. Its radius and color are
        // overwritten on each call, the color with the theme color as it is now.
        GradientDrawable drawable = (GradientDrawable) bottomLine.getBackground();
        drawable.setCornerRadius(bottomLineRadius);
        drawable.setColor(ActivityUtils.getThemeColor(getContext()));

        // The margins are reset to the attribute values on every restyle. Any extra right margin
        // that setIndicatorCount stored in the view's tag is kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        params.leftMargin = bottomLineMarginLeft;
        Object extra = bottomLine.getTag();
        params.rightMargin = bottomLineMarginRight + (extra instanceof Integer ? (Integer) extra : 0);
        params.height = bottomLineHeight;
        bottomLine.setLayoutParams(params);
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        // Tabs are appended in page order, so a tab's child index in mTabLayout equals the page
        // index stored in mIndex. setCurrentItem and setIndicatorCount rely on this.
        final TableView tabView = new TableView(getContext(), null, text);

        //设置角标（序号）
        tabView.mIndex = index;
        tabView.setOnClickListener(mTabClickListener);

        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll that was posted before the view was attached, or cancelled by a detach, is
        // posted again once the view is attached.
        if (mTabSelector != null) {
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    private void animateToTab(final int position) {
        // Any earlier pending scroll is dropped, so only the latest selection is centred.
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab. For a tab at left 300px and 100px wide in a 400px strip, the
                // result is 300 - (400 - 100) / 2 = 150. smoothScrollTo clamps to the scrollable
                // range, so tabs near the ends stop at the edge.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running so that onAttachedToWindow does not replay a finished
                // scroll.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Restyles the tabs first, then passes the event on to the client listener.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The background is set to white on every call, even when the same pager is passed again.
        setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));

        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unhooks the previous pager so it stops driving this strip.
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // All tabs are rebuilt from scratch, so badges and bottom-line tags set by
        // setIndicatorCount are lost.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab label.
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Keeps the selection in range after pages are removed: going from 5 pages to 3 turns
        // index 4 into 2. With no pages the index becomes -1, and no tab matches it.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after the bind, which has already selected the previous or clamped index.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // Also moves the pager. The pager may report this back through onPageSelected, which runs
        // this method again with the same index.
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            TextView title = child.findViewById(R.id.tab_title);
            TextView bottomLine = child.findViewById(R.id.tab_text);
            // Every tab is restyled before its visibility is set, which re-applies any margin that
            // setIndicatorCount widened.
            setBottomLineStyle(bottomLine);
            //设置selected状态
            child.setSelected(isSelected);
            if (isSelected) {
                title.setTextColor(selectTextColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
                //animateToTab将选中的tab滚动到居中位置
                animateToTab(item);
                // Only type 1 toggles the bottom line. For other types its visibility stays as
                // inflated.
                if (type == 1) {
                    bottomLine.setVisibility(VISIBLE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
                }
            } else {
                title.setTextColor(unSelectTextColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize);
                if (type == 1) {
                    bottomLine.setVisibility(INVISIBLE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize);
                }

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once a pager is bound, every measure pass re-applies the selection styles and posts the
        // centring scroll again.
        if (mViewPager != null) {
            setCurrentItem(mSelectedTabIndex);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    //自定义的TabView，为其内部包含类
    private class TableView extends RelativeLayout {
        /**
         * Page index of this tab, set by addTab and read by the click listener.
         */
        private int mIndex;

        public TableView(Context context, AttributeSet attrs, CharSequence text) {
            super(context, attrs);

            initView(context, text);

        }


        private void initView(Context context, CharSequence text) {
            // The inflated layout becomes this tab's single child. Because it is inflated with no
            // parent, its root's layout attributes are not applied.
            View convertView = LayoutInflater.from(context).inflate(R.layout.circle_view_tabview, null);
            TextView bottomLine = convertView.findViewById(R.id.tab_text);
            ImageView view = convertView.findViewById(R.id.tab_disseclect);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected));
            TextView title = convertView.findViewById(R.id.tab_title);
            title.setText(text);

            int normalPadding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_12D5P);
            int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
            int textPadding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
            // This test is for 4 and above, while the constructor's extra strip padding applies
            // only at exactly 4.
            if (TemplateManager.getTemplates(context) >= 4) {
                title.setPadding(0, 0, 0, 0);
                convertView.setPadding(normalPadding, 0, normalPadding, 0);
            } else {
                title.setPadding(textPadding, 0, textPadding, 0);
                convertView.setPadding(iconPadding, 0, iconPadding, 0);
            }
            title.setTextColor(unSelectTextColor);
            // At creation the bottom line takes the theme color read once in the constructor.
            // setBottomLineStyle later reads the theme color again.
            GradientDrawable drawable = (GradientDrawable) bottomLine.getBackground();
            if (drawable != null) {
                drawable.setColor(themeColor);
            }
            bottomLine.setBackgroundDrawable(drawable);
            // The cast requires the title's parent in the inflated layout to be a LinearLayout.
            if (hasMessageCountStyle) {
                TextView tabTitle = convertView.findViewById(R.id.tab_title);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabTitle.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                tabTitle.setLayoutParams(layoutParams);
            }
            addView(convertView);
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * set indicator count.
     *
     * @param position the index of tabView.
     * @param count    indicator count.
     */
    public void setIndicatorCount(int position, int count) {
        // The position is the tab's child index, which equals its page index. Tabs rebuilt by
        // notifyDataSetChanged start without badges.
        View child = mTabLayout.getChildAt(position);
        TextView indicatorView = child.findViewById(R.id.indicator_count);
        indicatorView.setVisibility(View.VISIBLE);
        int indicatorColor = getResources().getColor(R.color.color_f76953);
        // Zero hides the badge. Other counts below 10 show in a 12dp circle. Counts from 10 to 99
        // show the number, and 100 or more show 99+, both on a rectangle built with a 6dp value.
        if (count == 0) {
            indicatorView.setVisibility(View.INVISIBLE);
        } else if (count < 10) {
            indicatorView.setText("" + count);
            int len = getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
            GradientDrawable drawable = ShapeUtils.createCircleGradientDrawable(len, len, new int[]{indicatorColor, indicatorColor}, GradientDrawable.Orientation.LEFT_RIGHT);
            indicatorView.setBackground(drawable);
        } else {
            int height = getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
            String string = "";
            if (count < 100) {
                string = "" + count;
            } else {
                string = "99+";
            }
            indicatorView.setText(string);
            GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(height, indicatorColor);
            indicatorView.setBackground(drawable);
        }
        TextView textView = child.findViewById(R.id.tab_text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The bottom line's right margin grows by 6dp plus the badge text width. For example,
        // where 6dp is 18px and the text measures 20px, the margin grows by 38px. This extra is
        // stored in the tag so setBottomLineStyle keeps it. For a count of zero, the hidden
        // badge's current text is measured.
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP) + (int) indicatorView.getPaint().measureText(indicatorView.getText().toString());
        params.rightMargin = bottomLineMarginRight + padding;
        textView.setTag(padding);
        textView.setLayoutParams(params);
    }

}
