package com.drabetro.cloud.consult.fragment;

/**
 * Template 5's consult menu page: the same questions as the older templates' list.
 */
public class ConsultDetailFragment extends ConsultListFragment {
}
