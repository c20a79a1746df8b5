/*
 * Pairs the DbHelper event store with the UploadScheduler so both travel together as one value.
 */
package unnamed;

/** The event store and its upload scheduler. */
public final class Batch {
    public final DbHelper store;
    public final UploadScheduler scheduler;

    public Batch(DbHelper store, UploadScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
