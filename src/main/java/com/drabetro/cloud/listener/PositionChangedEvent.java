package com.drabetro.cloud.listener;

/**
 * EventBus event of the article screen: it moved to another item of the list it was opened from.
 * position is that item's index in the list.
 */
public class PositionChangedEvent {

    public final int position;

    public PositionChangedEvent(int position) {
        this.position = position;
    }
}
