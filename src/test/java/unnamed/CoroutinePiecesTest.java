/*
 * Checks the coroutine building blocks one at a time: dispatcher context keys and parallel limits,
 * the block and delivery coroutines, the once-only sequence, and continuations resumed by hand.
 * completion appends every result it is resumed with to resumed, so tests clear the list before
 * reading it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoroutinePiecesTest {
    static final List<Object> resumed = new ArrayList<>();
    static final Continuation completion = new Continuation() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object result) { resumed.add(result); }
    };

    /**
     * Hands every task to the executor, so this dispatcher reports that dispatch is needed.
     */
    static AbstractDispatcher pool(Executor executor) {
        return new AbstractDispatcher() {
            public void dispatch(ExecutionContext context, Runnable task) { executor.execute(task); }
        };
    }

    /**
     * The dispatcher is its own element under both interceptor keys. A polymorphic key whose cast
     * refuses it finds nothing, and removing that key leaves the dispatcher in place. Removing
     * DEFAULT_CONTEXT leaves the empty context. The unconfined dispatcher needs no dispatch, and
     * toString gives the simple class name with a hex hash.
     */
    @Test public void dispatcherKeys() {
        AbstractDispatcher d = new UnconfinedDispatcher();
        assertSame(d, d.get(DispatchInterceptor.KEY));
        assertSame(d, d.get(AbstractDispatcher.DEFAULT_CONTEXT));
        AbstractContextKey refusing = new AbstractContextKey(AbstractDispatcher.DEFAULT_CONTEXT, (Function1) e -> null);
        assertNull(d.get(refusing));
        assertSame(EmptyExecutionContext.INSTANCE, d.minusKey(AbstractDispatcher.DEFAULT_CONTEXT));
        assertSame(d, d.minusKey(refusing));
        assertFalse(d.isDispatchNeeded(null));
        assertTrue(pool(null).isDispatchNeeded(null));
        assertTrue(d.toString().matches("UnconfinedDispatcher@[0-9a-f]+"));
    }

    /**
     * A limit of 0 throws IllegalArgumentException. With a limit of 2, 100 tasks on eight threads,
     * each parked for 1 ms, never have more than two running at once.
     */
    @Test public void limitedParallelism() throws Exception {
        ExecutorService executor = Executors.newFixedThreadPool(8);
        assertThrows(IllegalArgumentException.class, () -> pool(executor).limitedParallelism(0));
        AbstractDispatcher limited = pool(executor).limitedParallelism(2);
        AtomicInteger running = new AtomicInteger(), max = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(100);
        for (int i = 0; i < 100; i++) limited.dispatch(null, () -> {
            max.accumulateAndGet(running.incrementAndGet(), Math::max);
            LockSupport.parkNanos(1000000);
            running.decrementAndGet();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(max.get() <= 2);
        executor.shutdown();
    }

    /**
     * The first invokeSuspend runs the block and gives "block0". The second returns the result
     * passed in, and a third throws. A fresh instance that is resumed runs the block once more,
     * with calls now at 1, so completion receives "block1".
     */
    @Test public void blockContinuation() {
        int[] calls = {0};
        SuspendBlock block = c -> "block" + calls[0]++;
        BlockContinuation b = new BlockContinuation(block, completion);
        assertEquals(List.of("block0", "again"), List.of(b.invokeSuspend(Unit.INSTANCE), b.invokeSuspend("again")));
        assertEquals("This coroutine had already completed",
                assertThrows(IllegalStateException.class, () -> b.invokeSuspend("x")).getMessage());
        resumed.clear();
        new BlockContinuation(block, completion).resumeWith(Unit.INSTANCE);
        assertEquals(List.of("block1"), resumed);
    }

    /**
     * Each DeliveryCoroutine hands its target and value to the scope and returns Unit: kind 0
     * carries a long, kind 1 a string. Afterwards its scope field is null.
     */
    @Test public void deliveryCoroutine() {
        List<Object> got = new ArrayList<>();
        CoroutineScopeHolder scope = (target, value) -> got.add(List.of(target, value));
        DeliveryTarget target = new DeliveryTarget() {};
        DeliveryCoroutine longs = new DeliveryCoroutine(target, 5L, completion, 0);
        assertSame(Unit.INSTANCE, longs.invoke(scope, completion));
        assertSame(Unit.INSTANCE, new DeliveryCoroutine(target, "s", completion, 1).invoke(scope, completion));
        assertEquals(List.of(List.of(target, 5L), List.of(target, "s")), got);
        assertNull(longs.scope);
    }

    /**
     * The first iterator works; any later call throws with the once-only message.
     */
    @Test public void onceSequence() {
        OnceSequence once = new OnceSequence(() -> List.of(1).iterator());
        assertEquals(1, once.iterator().next());
        assertEquals("This sequence can be consumed only once.",
                assertThrows(IllegalStateException.class, once::iterator).getMessage());
    }

    /**
     * Writes keys a and b to the default preferences, then resumes both continuations by hand.
     * Each keeps its resume value in result and ends with a negative label. completion first gets
     * the key list, sorted here because its order is not fixed. It then gets "value", which the
     * holder returns only when handed a GetValueContinuation.
     */
    @Test public void resumesThroughGetKeysAndFetch() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("a", "1").putInt("b", 2).commit();
        resumed.clear();
        GetKeysContinuation keys = new GetKeysContinuation(new SharedPreferencesAsyncApiRegistrar(context), completion);
        keys.resumeWith(Unit.INSTANCE);
        GetValueContinuation value = new GetValueContinuation((key, c) -> c instanceof GetValueContinuation ? "value" : null, completion);
        value.resumeWith("stored");
        assertEquals(List.of(Unit.INSTANCE, "stored", true), List.of(keys.result, value.result, keys.label < 0 && value.label < 0));
        List keyList = (List) resumed.get(0);
        keyList.sort(null);
        assertEquals(List.of(List.of("a", "b"), "value"), List.of(keyList, resumed.get(1)));
    }
}
