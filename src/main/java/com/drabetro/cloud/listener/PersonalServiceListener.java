package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;

/**
 * Hears the member's changes to the shown services.
 */
public interface PersonalServiceListener {
    void onEditModeChanged(boolean editMode);

    void onServiceHidden(PersonalServiceItemEntity entity);
}
