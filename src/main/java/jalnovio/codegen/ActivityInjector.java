/*
 * Byte Buddy advice whose enter code runs Dagger member injection on the Activity before the
 * advised method's own body executes.
 */
package jalnovio.codegen;

import android.app.Activity;
import android.os.Bundle;

import dagger.android.AndroidInjection;

import net.bytebuddy.asm.Advice;

public final class ActivityInjector {
    private ActivityInjector() {}

    @Advice.OnMethodEnter
    public static void onCreate(@Advice.This Activity thiz,
                                @Advice.Argument(0) Bundle savedInstanceState) {
        AndroidInjection.inject(thiz);
    }
}
