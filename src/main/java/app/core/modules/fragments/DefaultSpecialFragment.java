package app.core.modules.fragments;

/**
 * The special topic page of the older templates.
 */
public class DefaultSpecialFragment extends SpecialContentFragment {
}
