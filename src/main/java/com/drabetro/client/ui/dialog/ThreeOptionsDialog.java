/*
 * Shows up to three option rows and a cancel row, configured through chained setters before the
 * dialog is shown, since onCreate reads the fields once. Option one can be relabelled or hidden
 * and option two can be hidden; option three is always visible. A tap on any option closes the
 * dialog and then passes the option's number, 1 to 3, to the listener. Cancel only closes.
 */
package com.drabetro.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.client.R;

/** A sheet of up to three options and a cancel; a tap on option n (1 to 3) reaches the listener and closes it. */
public class ThreeOptionsDialog extends Dialog {

    /**
     * Receives 1 for tvOptionOne, 2 for tvOptionTwo and 3 for tvOptionThree, following the order
     * of the ids array in onCreate.
     */
    public interface OptionClick {
        void onOption(int option);
    }

    private String oneText;
    private boolean oneGone;
    private boolean twoGone;
    private OptionClick optionClick;

    public ThreeOptionsDialog(Context context) {
        super(context);
    }

    public ThreeOptionsDialog setOneText(String text) {
        oneText = text;
        return this;
    }

    public ThreeOptionsDialog setOneGone(boolean gone) {
        oneGone = gone;
        return this;
    }

    public ThreeOptionsDialog setTwoGone(boolean gone) {
        twoGone = gone;
        return this;
    }

    public ThreeOptionsDialog setOptionClick(OptionClick click) {
        optionClick = click;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_options);
        TextView one = findViewById(R.id.tvOptionOne);
        if (oneText != null) {
            one.setText(oneText);
        }
        // A hidden row still gets its click listener below, but a GONE view cannot be tapped.
        one.setVisibility(oneGone ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvOptionTwo).setVisibility(twoGone ? View.GONE : View.VISIBLE);
        int[] ids = {R.id.tvOptionOne, R.id.tvOptionTwo, R.id.tvOptionThree};
        for (int i = 0; i < ids.length; i++) {
            // A fresh final copy for each pass gives every lambda its own number: ids[0] reports 1
            // and ids[2] reports 3.
            final int option = i + 1;
            findViewById(ids[i]).setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener always finds
                // it already closing.
                dismiss();
                if (optionClick != null) {
                    optionClick.onOption(option);
                }
            });
        }
        findViewById(R.id.tvOptionCancel).setOnClickListener(v -> dismiss());
    }
}
