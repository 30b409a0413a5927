/* Stand-in for the closed iFlytek speech SDK's SpeechRecognizer (not the real one): there is no speech engine, so every listening ends with an error saying so. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    private SpeechRecognizer() {
    }

    /** The listener, if given, is told on the main thread that no engine could be set up. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(SpeechError.ERROR_ENGINE_NOT_INSTALLED));
        }
        return recognizer;
    }

    /** Returns the error code; the listener gets the same error on the main thread. */
    public int startListening(final RecognizerListener listener) {
        listening = true;
        if (listener != null) {
            handler.post(() -> {
                if (listening) {
                    listening = false;
                    listener.onError(new SpeechError(SpeechError.ERROR_ENGINE_NOT_INSTALLED, "没有安装语音引擎"));
                }
            });
        }
        return SpeechError.ERROR_ENGINE_NOT_INSTALLED;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
