package app.cloud.common.poa.fragments;

/**
 * The Q&A questions still waiting for a reply: all of the "accountid" argument's account, or
 * without one the signed-in member's own.
 */
public class NoReplyFragment extends HaveReplyFragment {

    @Override
    protected int getFlag() {
        return 0;
    }

    @Override
    protected boolean isOwnList() {
        return accountId == 0;
    }
}
