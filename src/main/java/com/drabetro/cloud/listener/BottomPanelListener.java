package com.drabetro.cloud.listener;

/**
 * What the share panel of a detail screen (SharePopupWindow) asks its bottom bar to do.
 */
public interface BottomPanelListener {

    /** Copy the address of the article to the clipboard. */
    void copyShareLink();

    /** Collect the article, or take it out of the collection. */
    void onFavoriteClick();

    /** Show the screen brightness panel. */
    void showLightLayout();

    /** Show the text size panel. */
    void showTextSizeLayout();

    void onLike();

    /** Open the article's comments. */
    void onCommentClick();

    /** The panel was closed, whatever the way. */
    void onPopupDismiss();

    /** The panel was closed because one of its entries was chosen. */
    void onPopupHidden();
}
