package lib.cloud.app.moments.fragments;

/**
 * A member's posts with a video (argument "type").
 */
public class VideoMomentsFragment extends AllMomentsFragment {
}
