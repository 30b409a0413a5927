package app.core.cloud.poa.adapters;

import android.content.Context;

import app.common.core.poa.adapter.InfoItemAdapter;

/**
 * The notifications of the accounts: their items under their date rows.
 */
public class NotificationAdapter extends InfoItemAdapter {

    public NotificationAdapter(Context context) {
        super(context);
    }
}
