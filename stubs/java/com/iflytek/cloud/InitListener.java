/* Stand-in for the closed iFlytek speech SDK's InitListener (not the real one): told how the engine set-up ended. */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
