package com.drabetro.cloud.listener;

/**
 * Told when the user likes a live item from its bottom bar.
 */
public interface LiveZanListener {
    void onZan();
}
