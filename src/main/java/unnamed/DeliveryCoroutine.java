/*
 * Suspend lambda that hands one stored value, together with a DeliveryTarget, to a
 * CoroutineScopeHolder's deliver method. kind picks the value type: 0 means a Long, and any other
 * value means a String. invoke builds a fresh frame through create, binding the scope argument,
 * and runs it at once. invokeSuspend delivers the value and returns Unit without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class DeliveryCoroutine extends SuspendLambdaFrame implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Set only by create; a frame built by the constructor alone has no scope.
     */
    public Object scope;
    public final DeliveryTarget target;
    public final Object value;

    public DeliveryCoroutine(DeliveryTarget deliveryTarget, Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = deliveryTarget;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches act the same, and each call makes a new frame, so this instance's
                // scope is never reused or overwritten.
                return ((DeliveryCoroutine) create(coroutineScopeHolder, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DeliveryCoroutine) create(coroutineScopeHolder, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        Object obj2 = this.value;
        DeliveryTarget deliveryTarget = this.target;
        switch (i) {
            case 0:
                // The cast requires value to be a Long for kind 0 and a String otherwise; any
                // other type makes create throw ClassCastException.
                DeliveryCoroutine deliveryCoroutine = new DeliveryCoroutine(deliveryTarget, (Long) obj2, continuation, 0);
                deliveryCoroutine.scope = obj;
                return deliveryCoroutine;
            default:
                DeliveryCoroutine deliveryCoroutine2 = new DeliveryCoroutine(deliveryTarget, (String) obj2, continuation, 1);
                deliveryCoroutine2.scope = obj;
                return deliveryCoroutine2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Object obj2 = this.value;
        DeliveryTarget deliveryTarget = this.target;
        switch (i) {
            case 0:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // A failed resume value is rethrown here, so deliver is skipped.
                ResultKt.throwOnFailure(obj);
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.scope;
                Long l = (Long) obj2;
                // Throws NullPointerException when this frame was not produced by create, since
                // scope is then unset.
                coroutineScopeHolder.getClass();
                coroutineScopeHolder.deliver(deliveryTarget, l);
                return Unit.INSTANCE;
            default:
                CoroutineScopeHolder coroutineScopeHolder2 = (CoroutineScopeHolder) this.scope;
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                String str = (String) obj2;
                coroutineScopeHolder2.getClass();
                coroutineScopeHolder2.deliver(deliveryTarget, str);
                return Unit.INSTANCE;
        }
    }
}
