/*
 * Byte Buddy advice that runs Dagger member injection on the BroadcastReceiver when the advised
 * method is entered.
 */
package jalnovio.codegen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

import net.bytebuddy.asm.Advice;

public final class BroadcastReceiverInjector {
    private BroadcastReceiverInjector() {}

    @Advice.OnMethodEnter
    public static void onReceive(@Advice.This BroadcastReceiver thiz,
                                 @Advice.Argument(0) Context context,
                                 @Advice.Argument(1) Intent intent) {
        // The receiver's injector is found through the Context taken from the advised method's
        // first argument.
        AndroidInjection.inject(thiz, context);
    }
}
