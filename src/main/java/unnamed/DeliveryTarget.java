package unnamed;

/** Handed in: where a delivered value goes. */
public interface DeliveryTarget {
}
