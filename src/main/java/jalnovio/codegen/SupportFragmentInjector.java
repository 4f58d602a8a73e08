/*
 * Byte Buddy advice that runs member injection on a support-library Fragment when the advised
 * method is entered.
 */
package jalnovio.codegen;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

import net.bytebuddy.asm.Advice;

public final class SupportFragmentInjector {
    private SupportFragmentInjector() {}

    @Advice.OnMethodEnter
    public static void onAttach(@Advice.This Fragment thiz,
                                @Advice.Argument(0) Context context) {
        // Support-library fragments go through Dagger's support injector, not the framework
        // AndroidInjection.
        AndroidSupportInjection.inject(thiz);
    }
}
