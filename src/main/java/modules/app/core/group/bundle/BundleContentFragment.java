package modules.app.core.group.bundle;

import app.core.modules.fragments.ChannelContentFragment;

/**
 * A bundle menu's list (appid 10022): the menu's items through the channel list. The code gives these pages only their
 * hosts and their menu.
 */
public class BundleContentFragment extends ChannelContentFragment {
}
