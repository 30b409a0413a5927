package lib.app.core.fragments;

/**
 * The live's "精彩播报" tab: its host's posts, listed as the chat is (the host passes "type" 2).
 */
public class LiveTabFragment extends LiveChatFragment {
}
