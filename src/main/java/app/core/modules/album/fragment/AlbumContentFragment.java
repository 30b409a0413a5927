package app.core.modules.album.fragment;

import app.core.modules.fragments.ChannelContentFragment;

/**
 * A picture album menu's list (appid 210): the menu's items through the channel list. The code gives these pages only their
 * hosts and their menu.
 */
public class AlbumContentFragment extends ChannelContentFragment {
}
