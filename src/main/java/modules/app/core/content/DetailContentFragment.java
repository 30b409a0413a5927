package modules.app.core.content;

import app.core.modules.fragments.ChannelContentFragment;

/**
 * A detail menu's list (appid 212): the menu's items through the channel list. The code gives these pages only their
 * hosts and their menu.
 */
public class DetailContentFragment extends ChannelContentFragment {
}
