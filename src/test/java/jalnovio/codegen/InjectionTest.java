/*
 * Checks that Byte Buddy advice and delegation classes inject Android components and log around
 * onCreate. Each test builds a runtime subclass of a framework type with one method intercepted
 * and drives it through Robolectric. It then checks either that the test App recorded exactly that
 * instance, or that tag "onCreate" holds the before and after messages.
 */
package jalnovio.codegen;

import static net.bytebuddy.matcher.ElementMatchers.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import dagger.android.*;
import dagger.android.support.*;
import java.util.*;
import net.bytebuddy.*;
import net.bytebuddy.asm.*;
import net.bytebuddy.implementation.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/**
 * Setting App as the application makes RuntimeEnvironment.getApplication() return it, so the cast
 * in assertInjected holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InjectionTest.App.class)
public class InjectionTest {
    public static class App extends Application implements HasActivityInjector, HasServiceInjector,
            HasBroadcastReceiverInjector, HasContentProviderInjector, HasFragmentInjector, HasSupportFragmentInjector {
        /**
         * All six injectors share this list and only record the instance they are given. A test
         * therefore sees one combined history for every component kind.
         */
        final List<Object> injected = new ArrayList<>();
        public AndroidInjector<Activity> activityInjector() { return injected::add; }
        public AndroidInjector<Service> serviceInjector() { return injected::add; }
        public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() { return injected::add; }
        public AndroidInjector<ContentProvider> contentProviderInjector() { return injected::add; }
        public AndroidInjector<Fragment> fragmentInjector() { return injected::add; }
        public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() { return injected::add; }
    }

    <T> Class<? extends T> subclass(Class<T> type, Implementation implementation, String method,
            Class<?>... parameters) {
        // The method is matched by name and exact parameter types in order, so only that overload
        // is intercepted. For example, Activity gets onCreate(Bundle) and Service gets onCreate().
        return new ByteBuddy().subclass(type).method(named(method).and(takesArguments(parameters))).intercept(implementation)
                .make().load(type.getClassLoader()).getLoaded();
    }

    void assertInjected(Object component) {
        // The list equals a one-element list only if the component was recorded exactly once and
        // nothing else was recorded. Zero or two injections fail.
        assertEquals(Arrays.asList(component), ((App) RuntimeEnvironment.getApplication()).injected);
    }

    /**
     * The comparison is on ordered arrays, so both messages must appear exactly once and in this
     * order.
     */
    void assertLoggedAround() {
        assertArrayEquals(new String[] {"before onCreate()!", "after onCreate()!"},
                ShadowLog.getLogsForTag("onCreate").stream().map(item -> item.msg).toArray());
    }

    @Test public void activityIsInjected() {
        assertInjected(buildActivity(
                subclass(Activity.class, Advice.to(ActivityInjector.class), "onCreate", Bundle.class)).create().get());
    }

    @Test public void serviceIsInjected() {
        assertInjected(buildService(
                subclass(Service.class, Advice.to(ServiceInjector.class), "onCreate")).create().get());
    }

    /**
     * ContentProvider.onCreate is abstract, so wrap(StubMethod.INSTANCE) gives it a body that
     * returns the default value, and the advice runs around that body.
     */
    @Test public void contentProviderIsInjected() {
        assertInjected(setupContentProvider(subclass(ContentProvider.class,
                Advice.to(ContentProviderInjector.class).wrap(StubMethod.INSTANCE), "onCreate")));
    }

    @Test public void broadcastReceiverIsInjectedThroughItsContext() throws Exception {
        // onReceive is abstract as well, so it gets the same stub body for the advice to wrap.
        BroadcastReceiver receiver = subclass(BroadcastReceiver.class, Advice.to(BroadcastReceiverInjector.class)
                .wrap(StubMethod.INSTANCE), "onReceive", Context.class, Intent.class).newInstance();
        // The receiver is never registered, so the App passed as the context is its only link to
        // the injector.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertInjected(receiver);
    }

    @Test public void fragmentIsInjectedOnAttach() throws Exception {
        Fragment fragment = subclass(Fragment.class, Advice.to(FragmentInjector.class), "onAttach", Context.class)
                .newInstance();
        // commitNow attaches the fragment synchronously, so onAttach has run before the assertion.
        buildActivity(Activity.class).create().get()
                .getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        assertInjected(fragment);
    }

    @Test public void supportFragmentIsInjectedOnAttach() throws Exception {
        android.support.v4.app.Fragment fragment = subclass(android.support.v4.app.Fragment.class,
                Advice.to(SupportFragmentInjector.class), "onAttach", Context.class).newInstance();
        buildActivity(FragmentActivity.class).create().get()
                .getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        assertInjected(fragment);
    }

    @Test public void onCreateIsLoggedAround() {
        buildService(subclass(Service.class, MethodDelegation.to(OnCreate.class), "onCreate")).create();
        assertLoggedAround();
    }

    @Test public void onCreateFailureIsLoggedAndRethrown() throws Exception {
        // The inner subclass makes onCreate throw IllegalStateException. The outer subclass
        // delegates onCreate to OnCreate, which has to reach that throwing implementation.
        Service service = subclass(subclass(Service.class, ExceptionMethod.throwing(IllegalStateException.class),
                "onCreate"), MethodDelegation.to(OnCreate.class), "onCreate").newInstance();
        assertThrows(IllegalStateException.class, service::onCreate);
        // Both messages are still expected, so the after-message must be logged even when onCreate
        // fails.
        assertLoggedAround();
    }
}
