package unnamed;

/** What a ResultListener receives with its request code. */
public class Payload {
}
