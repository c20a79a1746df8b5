package unnamed;

/** What a ResultCallback receives. */
public class CallbackPayload {
}
