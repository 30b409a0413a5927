package app.shared.core.moments.fragments;

/**
 * The topics whose name holds the searched word; a tap opens the topic.
 */
public class MomentsSearchTopicFragment extends MomentsSearchGroupFragment {

    @Override
    protected String searchType() {
        return "topic";
    }
}
