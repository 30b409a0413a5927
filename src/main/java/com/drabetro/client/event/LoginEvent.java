package com.drabetro.client.event;

/**
 * Posted on the default EventBus when the user logs in, so open screens can reload.
 */
public class LoginEvent {

    public boolean isLoggedIn;

    public LoginEvent(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
}
