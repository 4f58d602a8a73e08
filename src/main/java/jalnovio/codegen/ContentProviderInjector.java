/*
 * Byte Buddy advice that runs Dagger member injection on the ContentProvider when the advised
 * method is entered.
 */
package jalnovio.codegen;

import android.content.ContentProvider;

import dagger.android.AndroidInjection;

import net.bytebuddy.asm.Advice;

public final class ContentProviderInjector {
    private ContentProviderInjector() {}

    @Advice.OnMethodEnter
    public static void onCreate(@Advice.This ContentProvider thiz) {
        AndroidInjection.inject(thiz);
    }
}
