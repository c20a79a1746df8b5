package unnamed;

/** The event store (a DbHelper) and the upload scheduler (an UploadScheduler). */
public final class Batch {
    public final Object store;
    public final Object scheduler;

    public Batch(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
