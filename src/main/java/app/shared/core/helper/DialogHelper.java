package app.shared.core.helper;

/**
 * Tells a screen the page chosen in a dialog.
 */
public class DialogHelper {

    public interface DialogListener {
        void onPageSelected(int position);
    }
}
