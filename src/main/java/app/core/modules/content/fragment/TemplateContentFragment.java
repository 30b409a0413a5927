package app.core.modules.content.fragment;

import app.core.modules.fragments.ChannelContentFragment;

/**
 * The content menu's list (appid 10018) of template 5: the menu's items through the channel list. The code gives these pages only their
 * hosts and their menu.
 */
public class TemplateContentFragment extends ChannelContentFragment {
}
