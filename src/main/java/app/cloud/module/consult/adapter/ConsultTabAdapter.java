/*
 * Feeds a pager its pages from one list of fragments: callers replace the whole list, and the
 * count and each page are read straight from it.
 */
package app.cloud.module.consult.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed consult screen, one fragment each.
 */
public class ConsultTabAdapter extends BaseFragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public ConsultTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the given contents in place of the old pages, then notifies so the pager asks for the
     * count and the pages again; an empty list leaves no pages.
     */
    public void setFragments(List<? extends Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
