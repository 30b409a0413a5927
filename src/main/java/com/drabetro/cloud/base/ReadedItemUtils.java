/*
 * Keeps an in-memory list of the content ids of read news items, loaded once from NewsItemHelper.
 * The list is static and shared through a lazily created singleton.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import app.cloud.module.helper.NewsItemHelper;

import com.drabetro.cloud.entities.NewReadedItem;

import java.util.ArrayList;
import java.util.List;

public class ReadedItemUtils {

    private static ReadedItemUtils instance;
    private static List<String> allReadStrings;

    public static ReadedItemUtils getInstance() {
        if (instance == null) {
            instance = new ReadedItemUtils();
        }
        return instance;
    }

    /**
     * Before the list has been loaded by getAllReadStrings, ids passed here are dropped.
     */
    public void addItemReadStrs(String items) {
        if (allReadStrings != null) {
            allReadStrings.add(items);
        }
    }

    /**
     * Loads on the first call only and returns an empty list when nothing is stored. Later calls
     * return the same list, to which addItemReadStrs appends.
     */
    public List<String> getAllReadStrings(Context cxt) {
        if (allReadStrings == null) {
            List<NewReadedItem> items = NewsItemHelper.getReadedItems(cxt);
            allReadStrings = new ArrayList<String>();
            if (items != null && items.size() > 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    allReadStrings.add(items.get(i).getContentid());
                }
            }
        }
        return allReadStrings;
    }

    /**
     * Replaces the shared list; passing null makes the next getAllReadStrings load again from
     * storage.
     */
    public void setAllReadStrings(List<String> allReadStrings) {
        ReadedItemUtils.allReadStrings = allReadStrings;
    }
}
