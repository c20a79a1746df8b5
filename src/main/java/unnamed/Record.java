package unnamed;

/** An event a RecordListener receives. */
public class Record {
}
