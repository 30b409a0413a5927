package app.cloud.common.poa.fragments;

/**
 * The Q&A questions still waiting for a reply.
 */
public class NoReplyFragment extends HaveReplyFragment {

    @Override
    protected int getFlag() {
        return 0;
    }
}
