/*
 * Builds Universal Image Loader DisplayImageOptions presets for the app's image views. Every
 * preset decodes to RGB_565, uses SimpleBitmapDisplayer and does not reset the view before
 * loading. The presets differ in their placeholder drawables, disk and memory caching and scale
 * type. getListOptions maps an integer type to a pair of loading and failure drawables.
 */
package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.wondertek.cj_yun.R;

/**
 * 图片获取配置
 */
public class ImageOptionsUtils {

    /**
     * These type codes share one number range with the literal cases 1 to 13 in getListOptions and
     * are placed after them, except TYPE_SMALL_SQUARE, which takes 7.
     */
    public static final int TYPE_FOUR_THREE = 14;
    public static final int TYPE_SIXTEEN_NINE = 15;
    public static final int TYPE_POA_AVATAR = 16;
    public static final int TYPE_SMALL_CIRCLE = 17;
    public static final int TYPE_POA_BACKGROUND = 18;
    public static final int TYPE_ONE_ONE = 19;
    public static final int TYPE_FRIEND_BG = 20;
    public static final int TYPE_SMALL_SQUARE = 7;

    /**
     * Sets no placeholder drawables and does not turn on memory caching, unlike the other presets;
     * it caches on disk and stretches the image to the view.
     */
    public static DisplayImageOptions getAccountOptions() {
        return new DisplayImageOptions.Builder().cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public static DisplayImageOptions getHeadOptions() {
        return getOptions(R.drawable.icon_head);
    }

    /**
     * Uses ImageScaleType.NONE, so the image is not scaled down to the view size, with the
     * top-banner placeholders for loading, empty URI and failure.
     */
    public static DisplayImageOptions getBigSizeImageOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_top_default_bg)
                .showImageForEmptyUri(R.drawable.loading_top_default_bg)
                .showImageOnFail(R.drawable.loadfail_top_default_bg).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .considerExifParams(true)
                .resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public static DisplayImageOptions getCommentIconOptions() {
        return getOptions(R.drawable.icon_comment);
    }

    /**
     * One drawable is shown while loading, for an empty URI and on failure; getHeadOptions and
     * getCommentIconOptions pass their icons here.
     */
    public static DisplayImageOptions getOptions(int defaultDrawableId) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultDrawableId)
                .showImageForEmptyUri(defaultDrawableId).showImageOnFail(defaultDrawableId)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .resetViewBeforeLoading(false).delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Same as passing isTiled false, which gives ImageScaleType.EXACTLY.
     */
    public static DisplayImageOptions getListOptions(int type) {
        return getListOptions(type, false);
    }

    /**
     * Caches only in memory, so images loaded with this preset are fetched again after the memory
     * cache drops them.
     */
    public static DisplayImageOptions getNoDiskCacheOption() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_default_bg)
                .showImageForEmptyUri(R.drawable.loading_default_bg)
                .showImageOnFail(R.drawable.loadfail_default_bg).cacheInMemory(true)
                .cacheOnDisc(false).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .considerExifParams(true)
                .resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Starts from the generic loading and failure drawables and keeps them for any type not
     * matched below, such as 0. The chosen empty drawable is used both while loading and for an
     * empty URI. For example, TYPE_FOUR_THREE with isTiled true gives default_four_three_big_pic
     * for all three states and no scaling.
     */
    public static DisplayImageOptions getListOptions(int type, boolean isTiled) {
        int defaultWhenEmpty = R.drawable.loading_default_bg;
        int defaultWhenError = R.drawable.loadfail_default_bg;
        switch (type) {
            // Types 1 to 4 use separate loading and failure drawables, while most of the later
            // types use one drawable for both.
            case 4:
                defaultWhenEmpty = R.drawable.loading_top_default_bg;
                defaultWhenError = R.drawable.loadfail_top_default_bg;
                break;
            case 3:
                defaultWhenEmpty = R.drawable.loading_single_default_bg;
                defaultWhenError = R.drawable.loadfail_single_default_bg;
                break;
            case 2:
                defaultWhenEmpty = R.drawable.loading_big_default_bg;
                defaultWhenError = R.drawable.loadfail_big_default_bg;
                break;
            case 1:
                defaultWhenEmpty = R.drawable.loading_more_default_bg;
                defaultWhenError = R.drawable.loadfail_more_default_bg;
                break;
            case 5:
                defaultWhenEmpty = R.drawable.album_bg;
                defaultWhenError = R.drawable.album_bg;
                break;
            case 6:
                defaultWhenEmpty = R.drawable.album_turnbg;
                defaultWhenError = R.drawable.album_turnbg;
                break;
            case TYPE_SMALL_SQUARE:
                defaultWhenEmpty = R.drawable.default_square_thumb;
                defaultWhenError = R.drawable.default_square_thumb;
                break;
            case 8:
                defaultWhenEmpty = R.drawable.loading_default_bg;
                defaultWhenError = R.drawable.loading_default_bg;
                break;
            case 9:
                defaultWhenEmpty = R.drawable.loading_default_bg_1v1;
                defaultWhenError = R.drawable.loading_default_bg_1v1;
                break;
            case 10:
                defaultWhenEmpty = R.drawable.card_loading_default_bg;
                defaultWhenError = R.drawable.card_loading_default_bg;
                break;
            case 11:
                defaultWhenEmpty = R.drawable.id_card_photo_positive;
                defaultWhenError = R.drawable.id_card_photo_positive;
                break;
            case 12:
                defaultWhenEmpty = R.drawable.id_card_photo_negative;
                defaultWhenError = R.drawable.id_card_photo_negative;
                break;
            case 13:
                defaultWhenEmpty = R.drawable.icon_head;
                defaultWhenError = R.drawable.icon_head;
                break;
            case TYPE_FOUR_THREE:
                defaultWhenEmpty = R.drawable.default_four_three_big_pic;
                defaultWhenError = R.drawable.default_four_three_big_pic;
                break;
            case TYPE_SIXTEEN_NINE:
                defaultWhenEmpty = R.drawable.default_sixteen_nine_big_pic;
                defaultWhenError = R.drawable.default_sixteen_nine_big_pic;
                break;
            case TYPE_POA_AVATAR:
                defaultWhenEmpty = R.drawable.platform_default_img;
                defaultWhenError = R.drawable.platform_default_img;
                break;
            case TYPE_SMALL_CIRCLE:
                defaultWhenEmpty = R.drawable.default_circular_thumb;
                defaultWhenError = R.drawable.default_circular_thumb;
                break;
            case TYPE_POA_BACKGROUND:
                defaultWhenEmpty = R.drawable.platform_home_default_bg;
                defaultWhenError = R.drawable.platform_home_default_bg;
                break;
            // TYPE_ONE_ONE and TYPE_FRIEND_BG share the same placeholder.
            case TYPE_ONE_ONE:
            case TYPE_FRIEND_BG:
                defaultWhenEmpty = R.drawable.bg_person;
                defaultWhenError = R.drawable.bg_person;
                break;
            // A drawable id may also be passed as the type; these last two cases compare against
            // resource ids, not small codes.
            case R.drawable.icon_main_menu:
                defaultWhenError = R.drawable.icon_main_menu;
                // For this id only the failure state shows the menu icon, and loading or an empty
                // URI get resource id 0.
                defaultWhenEmpty = 0;
                break;
            case R.drawable.kuaixun:
                defaultWhenEmpty = defaultWhenError = R.drawable.kuaixun;
                break;

        }
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultWhenEmpty)
                .showImageForEmptyUri(defaultWhenEmpty).showImageOnFail(defaultWhenError)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(isTiled ? ImageScaleType.NONE : ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .considerExifParams(true)
                .resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer())
                .build();
    }
}
