/*
 * Callback handing a value to a DeliveryTarget through whatever scope the implementer holds.
 */
package unnamed;

/** Handed in: the scope a DeliveryCoroutine delivers through. */
public interface CoroutineScopeHolder {
    void deliver(DeliveryTarget target, Object value);
}
