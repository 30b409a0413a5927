/* Stand-in for the closed MobSDK (not the real one): the callback of an SDK operation. */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
