/*
 * Builds a fixed set of pages over the code points from FIRST_EMOJI to LAST_EMOJI. Each page is a
 * GridView, inflated when the pager asks for it, with its own EmojiGridAdapter that holds a slice
 * of up to EMOJI_PER_PAGE code points plus a trailing delete cell. The pager adapter computes the
 * page count and each slice's start. The grid's click handler asks the slice adapter whether the
 * tapped cell is its last one, then passes the code point, or 0 for delete, to the listener. The
 * listener is read at tap time, so it may be set or replaced whenever needed.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.EmojiUtils;
import com.wondertek.cj_yun.R;

/**
 * The emoji panel: pages of emoji (the Unicode emoticons block), each page ending with a delete
 * key. A tap goes to the listener with the emoji's code point, or isDelete for the delete key.
 */
public class EmojiViewPager extends ViewPager {

    /** Cells on a page: 3 rows of 7, the last one the delete key. */
    private static final int PAGE_CELLS = 21;
    private static final int EMOJI_PER_PAGE = PAGE_CELLS - 1;
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private OnEmojiItemClickListener onEmojiItemClickListener;

    public EmojiViewPager(Context context) {
        this(context, null);
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new EmojiPagerAdapter());
    }

    public void setOnEmojiItemClick(OnEmojiItemClickListener listener) {
        this.onEmojiItemClickListener = listener;
    }

    public interface OnEmojiItemClickListener {
        void onEmojiItemClick(AdapterView<?> parent, View view, int position, long id, int emojiCode, boolean isDelete);
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int emojiCount = LAST_EMOJI - FIRST_EMOJI + 1;
            // Ceiling division: the 80 code points from 0x1F600 to 0x1F64F give (80 + 19) / 20 = 4
            // pages.
            return (emojiCount + EMOJI_PER_PAGE - 1) / EMOJI_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.emoji_page, container, false);
            // Page 2 starts at 0x1F600 + 2 * 20 = 0x1F628.
            final EmojiGridAdapter adapter = new EmojiGridAdapter(FIRST_EMOJI + page * EMOJI_PER_PAGE);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onEmojiItemClickListener == null) {
                        return;
                    }
                    // The delete cell is the last position of the page's adapter, whatever the
                    // page's emoji count, matching the rule in getView.
                    boolean isDelete = position == adapter.getCount() - 1;
                    int code = isDelete ? 0 : adapter.getItem(position);
                    onEmojiItemClickListener.onEmojiItemClick(parent, view, position, id, code, isDelete);
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }

    /** One page: the emoji from firstCode on (up to the block's end), then the delete key. */
    private class EmojiGridAdapter extends BaseAdapter {

        private final int firstCode;
        private final int emojiCount;

        EmojiGridAdapter(int firstCode) {
            this.firstCode = firstCode;
            // Caps the slice at the block's end. With 80 code points every page here holds the
            // full 20, but a count not a multiple of 20 would give a shorter last page.
            this.emojiCount = Math.min(EMOJI_PER_PAGE, LAST_EMOJI - firstCode + 1);
        }

        @Override
        public int getCount() {
            return emojiCount + 1;
        }

        @Override
        public Integer getItem(int position) {
            // This has no meaning for the delete position, so the click handler sends 0 instead.
            return firstCode + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cell may be recycled, so each branch below must set the text.
            TextView cell = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.emoji_item, parent, false));
            if (position == getCount() - 1) {
                cell.setText(R.string.emoji_delete);
            } else {
                cell.setText(EmojiUtils.getEmojiStringByUnicode(getItem(position)));
            }
            return cell;
        }
    }
}
