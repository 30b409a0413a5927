/*
 * Builds the option dialogs of an account page with AlertDialog. One dialog lists service titles
 * and reports the tapped index. Another lists the "more" options: its first two rows go to a
 * listener and any later row shares. A star dialog reports its score through the star listener and
 * its buttons as 0 or 1. Each method builds and shows its dialog at once.
 */
package app.common.core.poa.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.core.common.share.ShareHelper;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The option menus of an account's page.
 */
public class OptionPopupUtils {

    /**
     * Receives a fixed option index. In both showShare and showScoreOptions, 0 and 1 mean what
     * each method's doc says.
     */
    public interface OnOptionClickListener {
        void onClickOption(int position);
    }

    /** A menu of the entries; a pick reaches the listener with its position. */
    public static void showMenu(Activity activity, View anchor, List<POAServiceEntity> items,
                                final AdapterView.OnItemClickListener listener) {
        // The titles are copied in list order, so a row's index in the dialog equals its index in
        // items.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Parent and view are null, and both position and id get the row index, so the
                // listener can rely only on position. For example, a tap on the third title calls
                // onItemClick(null, null, 2, 2).
                listener.onItemClick(null, null, which, which);
            }
        }).show();
    }

    /** Rating (0) and feedback (1) for the listener, and sharing the account when it has share data. */
    public static void showShare(final Activity activity, TextView anchor, final NewsDetailEntity share,
                                 final OnOptionClickListener listener) {
        // The labels come from the poa_more_options array, so the order of that array decides
        // which index rates, gives feedback or shares.
        String[] options = activity.getResources().getStringArray(R.array.poa_more_options);
        new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows 0 and 1 go to the listener. Every row from index 2 on shares, so any extra
                // entry added to the array also shares.
                if (which < 2) {
                    listener.onClickOption(which);
                } else {
                    ShareHelper.share(activity, share);
                }
            }
        }).show();
    }

    /** Five stars to pick; submit (0) or feedback (1). */
    public static void showScoreOptions(Activity activity, final OnOptionClickListener listener,
                                        POAStarView.OnStarSelectListener starListener) {
        // A new star view is made for each dialog. The picked score leaves it only through
        // starListener, because the buttons report just 0 or 1.
        POAStarView starView = new POAStarView(activity, null);
        starView.setOnStarSelectListener(starListener);
        new AlertDialog.Builder(activity).setTitle(R.string.poa_score_title).setView(starView)
                .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOption(0);
                    }
                })
                .setNeutralButton(R.string.feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOption(1);
                    }
                }).show();
    }
}
