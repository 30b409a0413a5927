package com.zt.player.ijk.widget.media;

import android.view.View;

/**
 * The view a player draws its picture on.
 */
public interface IRenderView {

    View getView();
}
