package unnamed;

/** A pair: a document id with its folder path, or a map key with its value. */
public final class PermissionState {
    public final Object documentId;
    public final Object path;

    public PermissionState(Object documentId, Object path) {
        this.documentId = documentId;
        this.path = path;
    }
}
