package unnamed;

/** An event a k82 receives. */
public class Record {
}
