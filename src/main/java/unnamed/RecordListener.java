/*
 * Callback that takes Record events one at a time.
 */
package unnamed;

/** Handed in: receives Records. */
public interface RecordListener {
    void onRecord(Record record);
}
