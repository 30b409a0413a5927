/*
 * Stand-in for the Cockroach library (not served): install() hands uncaught exceptions of any
 * thread to the app's handler instead of ending the process.
 */
package com.wanjian.cockroach;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler handler;

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (handler != null) {
                handler.handlerException(thread, throwable);
            }
        });
    }
}
