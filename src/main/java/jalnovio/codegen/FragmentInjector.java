/*
 * Byte Buddy advice that runs Dagger member injection on a framework Fragment when the advised
 * method is entered.
 */
package jalnovio.codegen;

import android.app.Fragment;
import android.content.Context;

import dagger.android.AndroidInjection;

import net.bytebuddy.asm.Advice;

public final class FragmentInjector {
    private FragmentInjector() {}

    @Advice.OnMethodEnter
    public static void onAttach(@Advice.This Fragment thiz,
                                @Advice.Argument(0) Context context) {
        AndroidInjection.inject(thiz);
    }
}
