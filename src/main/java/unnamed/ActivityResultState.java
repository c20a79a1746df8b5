/*
 * Holds per-activity state for document-provider work: a pending channel reply, a persist flag,
 * and open input streams keyed by ids from an atomic counter. createDocument and getFileSize both
 * go through the activity's content resolver. ensureDirectory builds nested folders under a root
 * by calling createDocument once per missing level, reusing the caller's cache map between calls.
 */
package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.bravilin.emschat.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The folder picker's pending reply, and the document streams the Dart side opened, by id. */
public final class ActivityResultState {
    public final MainActivity activity;
    public MessageSink pendingResult;
    public boolean persistPermission;
    /**
     * An AtomicInteger, so increments from different threads never hand out the same value.
     */
    public final AtomicInteger counter = new AtomicInteger();
    public final ConcurrentHashMap<Integer, InputStream> streams = new ConcurrentHashMap<>();

    public ActivityResultState(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Turns a null result from DocumentsContract.createDocument into an IllegalStateException, so
     * callers always get a usable Uri.
     */
    public Uri createDocument(Uri parent, String mime, String name) throws FileNotFoundException {
        Uri uri = DocumentsContract.createDocument(activity.getContentResolver(), parent, mime, name);
        if (uri == null) throw new IllegalStateException("Cannot create " + name);
        return uri;
    }

    public long getFileSize(Uri uri) throws IOException {
        // try-with-resources closes the descriptor once the size is read; the size comes from the
        // descriptor, not from reading the content.
        try (ParcelFileDescriptor fd = activity.getContentResolver().openFileDescriptor(uri, "r")) {
            return fd.getStatSize();
        }
    }

    // The folder root/parents[0]/.../parents[n-1], each created once and cached by its path.
    public static Uri ensureDirectory(RootHolder holder, HashMap<String, Uri> dirs, ActivityResultState state, List<String> parents) throws FileNotFoundException {
        Uri uri = holder.root;
        String path = "";
        for (String name : parents) {
            // Keys are cumulative paths, e.g. parents [a, b] look up "/a" and then "/a/b", so
            // same-named folders under different parents stay distinct.
            path = path + "/" + name;
            Uri known = dirs.get(path);
            // A miss creates the folder inside the previous level's Uri; a hit skips the provider
            // call entirely.
            if (known == null) {
                known = state.createDocument(uri, DocumentsContract.Document.MIME_TYPE_DIR, name);
                dirs.put(path, known);
            }
            uri = known;
        }
        // With an empty parents list the loop never runs and the root itself is returned.
        return uri;
    }
}
