package app.shared.core.helper;

import java.util.List;

/**
 * Tells a screen the permissions the user refused.
 */
public class PermissionHelper {

    public interface PermissionListener {
        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
