/*
 * Reuses the search adapter's title rows and registers itself as its own item click listener, so a
 * tap on any row goes to ServiceNavigator.
 */
package app.cloud.common.poa.adapters;

import android.app.Activity;
import android.view.View;

import app.base.core.poa.helper.ServiceNavigator;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;

/**
 * The services by title; a tap opens the service.
 */
public class POAServiceAdapter extends POAServiceSearchAdapter implements BaseRecyclerAdapter.OnItemClickListener {

    public POAServiceAdapter(Activity activity) {
        super(activity);
        // Registered in the constructor, so every instance opens services on tap unless a caller
        // sets another listener.
        setOnItemClickListener(this);
    }

    @Override
    public void itemClick(int position, View view) {
        // ServiceNavigator ignores a null service or one without a URL, so a tap on such a row
        // does nothing.
        ServiceNavigator.open(mContext, getItem(position));
    }
}
