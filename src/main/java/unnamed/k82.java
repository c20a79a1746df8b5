package unnamed;

/** Handed in: receives Records. */
public interface k82 {
    void b(Record record);
}
