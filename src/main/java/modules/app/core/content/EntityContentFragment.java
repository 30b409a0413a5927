package modules.app.core.content;

import app.core.modules.fragments.ChannelContentFragment;

/**
 * An entity menu's list (appid 400): the menu's items through the channel list. The code gives these pages only their
 * hosts and their menu.
 */
public class EntityContentFragment extends ChannelContentFragment {
}
