/*
 * Wraps an intercepted method's original call with debug log lines before and after it.
 */
package jalnovio.codegen;

import android.util.Log;

import net.bytebuddy.implementation.bind.annotation.SuperCall;

public final class OnCreate {
    // Byte Buddy interceptor: logs around the original onCreate() call
    public static void log(
            @SuperCall Runnable superOnCreate
    ) {
        final String TAG = "onCreate";
        Log.d(TAG, "before onCreate()!");
        // The finally block still logs the after message when the original call throws, and the
        // exception propagates unchanged.
        try {
            superOnCreate.run();
        } finally {
            Log.d(TAG, "after onCreate()!");
        }
    }
}
