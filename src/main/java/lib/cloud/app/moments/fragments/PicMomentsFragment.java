package lib.cloud.app.moments.fragments;

/**
 * A member's posts with pictures (argument "type").
 */
public class PicMomentsFragment extends AllMomentsFragment {
}
