/*
 * Decides whether feed text must be folded and writes the text to show into a TextView. Both
 * getRetractContent overloads lay the text out with StaticLayout at the screen width minus a
 * dimension resource. If the line count passes their limit, they cut the text and append an
 * ellipsis, and they return true only when a cut was made. setSpan then applies a normal typeface
 * span on API 28 and later, either to the title prefix or to the whole text. One shared instance
 * reads the application context stored by getInstance.
 */
package com.drabetro.client.utils.Helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.drabetro.client.R;
import com.drabetro.client.utils.TypefaceUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.common.InputFormatUtils;
import com.cmstopcloud.librarys.utils.StringUtils;

public class UnfoldTextViewHelper {
    /**
     * Folded text keeps at most this many lines. The one-argument overload also uses it to pick
     * its cut line, and fitsUnderMaxLines compares against it.
     */
    private static final int MAX_LINE = 2;
    private static Context context;
    private static UnfoldTextViewHelper unfoldTextViewHelper;

    public static UnfoldTextViewHelper getInstance(Context context) {
        // The application context is stored so the static field holds no Activity. Every
        // getInstance call overwrites it, even when the instance already exists.
        UnfoldTextViewHelper.context = context.getApplicationContext();
        if (unfoldTextViewHelper == null)
            unfoldTextViewHelper = new UnfoldTextViewHelper();
        return unfoldTextViewHelper;
    }

    /**
     * 每条动态是否需要收起
     */
    public boolean getRetractContent(TextView textView, String title,String content) {
        textView.scrollTo(0, 0);
        // Title and content are joined by a newline, or the title is used alone when content is
        // empty. If that result is empty too, the method returns false without touching the text.
        String textShow = TextUtils.isEmpty(content) ? title : title+"\n" + content;

        if (TextUtils.isEmpty(textShow)) {
            return false;
        }

        TextPaint textPaint = textView.getPaint();
        // Line breaks are computed at the screen width minus the qb_px_102 dimension, not at the
        // TextView's measured width.
        int lineWidth = DeviceUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.qb_px_102);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(textShow, 0, textShow.length(), textPaint, lineWidth).build();
        int lineCount = staticLayout.getLineCount();
        if (lineCount <= MAX_LINE) {
            setSpan(textView,title, textShow);
            return false;
        }

        String symbol = "...";
        String action_show = context.getString(R.string.open);
        // Space kept free at the end of the last line: the width of the open label, qb_px_4 on
        // each side of it, and the width of one more character.
        float action_show_width = textPaint.measureText(action_show) + context.getResources().getDimensionPixelSize(R.dimen.qb_px_4) * 2;
        float width = action_show_width + textPaint.measureText("展");
        // Index 1 is the second line. More than two lines exist at this point, so its end offset
        // is where cutting starts.
        int lineEnd = staticLayout.getLineEnd(1);      // 获取第二行字符结束位置

        String result = textShow;
        // Walks back one character at a time, laying out text plus ellipsis until it fits in two
        // lines and its last line leaves room for the label. For example, with lineEnd 48 it tries
        // 48 characters, then 47, and stops at the first that fits. If none fits, result keeps the
        // last try: one character plus the ellipsis.
        for (int i = lineEnd; i > 0; i--) {
            result = textShow.substring(0, i) + symbol;
            StaticLayout resultLayout = StaticLayout.Builder.obtain(result, 0, result.length(), textPaint, lineWidth).build();
            boolean lineEnough = resultLayout.getLineCount() <= MAX_LINE;
            float left = resultLayout.getLineWidth(resultLayout.getLineCount() - 1);
            boolean available = left + width <= lineWidth;
            if (lineEnough && available) {
                break;
            }
        }
        // The title span still covers the first characters of the cut text, up to the title's
        // length.
        setSpan(textView,title, result);
        return true;
    }


    /**
     * True only when the text lays out on fewer than MAX_LINE lines, which means a single line.
     */
    private boolean fitsUnderMaxLines(String text, TextPaint textPaint, int lineWidth) {
        StaticLayout resultLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, lineWidth).build();
        boolean lineEnough = resultLayout.getLineCount() < MAX_LINE;
        return lineEnough;
    }


    /**
     * The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
     * versions get plain text. endIndex clamps the span to the text length, because folded text
     * can be shorter than the title.
     */
    public static void setSpan(TextView head, String first, String correctContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder((correctContent == null) ? "" : correctContent);
            if (!StringUtils.isEmpty(first) && spannableString.length() > 0) {
                int endIndex = Math.min(first.length(), spannableString.length());
                Typeface typeface = TypefaceUtils.getNormalTypeface(head.getContext());
                spannableString.setSpan(new TypefaceSpan(typeface), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            head.setText(spannableString);
        } else {
            head.setText(correctContent);
        }
    }


    /**
     * Applies the normal typeface to the whole text on API 28 and later.
     */
    public static void setSpan(TextView head, String correctContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(correctContent);
            if (!StringUtils.isEmpty(correctContent))
                spannableString.setSpan(new TypefaceSpan(TypefaceUtils.getNormalTypeface(head.getContext())), 0, correctContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            head.setText(spannableString);
        } else {
            head.setText(correctContent);
        }
    }


    /**
     * 每条动态是否需要收起
     */
    public boolean getRetractContent(TextView textView, String content) {
        textView.scrollTo(0, 0);

        if (TextUtils.isEmpty(content)) {
            return false;
        }

        TextPaint textPaint = textView.getPaint();
        // This overload uses the narrower qb_px_30 margin and folds only when the text has more
        // than three lines.
        int lineWidth = DeviceUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, lineWidth).build();
        int lineCount = staticLayout.getLineCount();
        int maxLine = 3;
        if (lineCount > maxLine) {
            // More than three lines exist here, so this is always 2, and getLineEnd(2) is the end
            // of the third line.
            int retractMaxLine = Math.min(MAX_LINE, staticLayout.getLineCount());
            int lineEnd = staticLayout.getLineEnd(retractMaxLine);
            int num = 3;
            // Drops three characters and checks whether the rest fits on one line. If it does, the
            // text up to lineEnd is kept; otherwise 3 characters are removed, or 5 when the
            // content has English letters. For example, lineEnd 60 gives 60, 57 or 55 characters
            // before the ellipsis.
            String retractContent = content.substring(0, lineEnd - num);
            boolean fits = fitsUnderMaxLines(retractContent, textPaint, lineWidth);
            // 含英文字母时多截掉两个字符
            retractContent = fits ? content.substring(0, lineEnd) + "..."
                    : content.substring(0, Math.max(0, lineEnd - (InputFormatUtils.containEnglishLetters(content) ? 5 : num))) + "...";
            setSpan(textView,retractContent);
            return true;
        } else {
            setSpan(textView,content);
            return false;
        }
    }

}
