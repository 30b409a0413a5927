package com.drabetro.client;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * The app's player factory for the doikki video views: players on android.media.MediaPlayer.
 */
public class IjkDiyPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkDiyPlayerFactory create() {
        return new IjkDiyPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
