/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's CyanRequestListener (not the real one): the answer of one comment request. */
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {

    void onRequestSucceeded(T response);

    void onRequestFailed(CyanException exception);
}
