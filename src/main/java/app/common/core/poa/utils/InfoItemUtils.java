package app.common.core.poa.utils;

import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/**
 * The row kinds of an account's item list: 1 an item, 2 the date row heading a page.
 */
public class InfoItemUtils {

    public static int getItemType(POAInfoItemEntity entity) {
        return entity.getContentid() == null ? 2 : 1;
    }
}
