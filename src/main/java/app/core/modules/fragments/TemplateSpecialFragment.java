package app.core.modules.fragments;

/**
 * The special topic page of template 5 and later.
 */
public class TemplateSpecialFragment extends SpecialContentFragment {
}
