/*
 * Byte Buddy advice that runs Dagger member injection on the Service when the advised method is
 * entered.
 */
package jalnovio.codegen;

import android.app.Service;

import dagger.android.AndroidInjection;

import net.bytebuddy.asm.Advice;

public final class ServiceInjector {
    private ServiceInjector() {}

    @Advice.OnMethodEnter
    public static void onCreate(@Advice.This Service thiz) {
        AndroidInjection.inject(thiz);
    }
}
