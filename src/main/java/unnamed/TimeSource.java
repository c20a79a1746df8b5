/*
 * Reports when metrics were last uploaded, as a millisecond count.
 */
package unnamed;

/** The event store's clock. */
public interface TimeSource {
    long getLastMetricsUploadMs();
}
