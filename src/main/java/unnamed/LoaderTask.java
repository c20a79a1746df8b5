/*
 * Performs one of six storage operations through the Storage Access Framework, chosen by kind,
 * reading its inputs from params. Kind 0 extracts a zip file into a tree URI, kind 1 lists every
 * file below a tree, and the default branch releases persisted read grants. Kinds 2 to 4 share the
 * host's streams map and counter: 2 opens a stream and returns its id, 3 reads from it by id, and
 * 4 closes it and drops the id, so reads need a prior open and stop working after close. Any
 * failure, checked or not, leaves run unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

// ZIP and document helpers that operate on a selected document tree URI.
public final class LoaderTask implements Job
{
    /**
     * Values 0 to 4 pick a specific operation; any other value runs the permission release branch.
     */
    public final int kind;
    public final ActivityResultState host;
    /**
     * Keys read depend on kind: zip and uri, uri and limit, uri, id and size, id, or keep.
     */
    public final MethodArguments params;

    public LoaderTask(ActivityResultState host, MethodArguments params, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.params = params;
    }

    @Override
    public Object run()
    {
        try
        {
            switch (kind)
            {
                // Extracts a zip into the tree, returns the name of the created root folder, or null when the zip is empty
                case 0:
                {
                    String zipPath = (String) params.get("zip");
                    // The uri parameter must be a tree URI, since its tree document id is read
                    // next.
                    Uri treeUri = Uri.parse((String) params.get("uri"));
                    ContentResolver resolver = host.activity.getContentResolver();
                    Uri treeDoc = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri));
                    // The dirs map and rootHolder carry state from one entry to the next and are
                    // handed to ensureDirectory with every folder path.
                    HashMap<String, Uri> dirs = new HashMap<>();
                    RootHolder rootHolder = new RootHolder();

                    try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath), Charsets.UTF_8))
                    {
                        ZipEntry entry;
                        while ((entry = zis.getNextEntry()) != null)
                        {
                            // Path segments without empty, "." and ".." parts
                            List<String> segments = new ArrayList<>();
                            // Splits on '/' without a limit and drops empty, "." and ".." parts,
                            // so "a/./b//c.txt" becomes [a, b, c.txt].
                            for (Object part : StringsKt.split(entry.getName(), new char[]{ '/' }, false, 0))
                            {
                                String segment = (String) part;
                                if (segment.length() > 0 && !segment.equals(".") && !segment.equals("..")) segments.add(segment);
                            }
                            // Entries such as "/" or "./" leave no segments and are skipped.
                            if (segments.isEmpty()) continue;
                            // The root folder is created once, named after the first segment of
                            // the first usable entry. Every later entry loses its own first
                            // segment, so in a zip holding x/a.txt and y/b.txt, both files land in
                            // folder x.
                            if (rootHolder.root == null)
                            {
                                rootHolder.root = host.createDocument(treeDoc, "vnd.android.document/directory", segments.get(0));
                            }
                            // Segments below the root folder
                            int count = segments.size() - 1;
                            List<String> parents;
                            if (count <= 0) parents = CollectionsKt.emptyList();
                            else if (count == 1) parents = CollectionsKt.listOf(CollectionsKt.last(segments));
                            else
                            {
                                parents = new ArrayList<>(count);
                                for (int i = 1; i < segments.size(); i++) parents.add(segments.get(i));
                            }
                            // Directory entries, and entries made only of the root name such as
                            // "top/", just make sure their folder path exists.
                            if (entry.isDirectory() || parents.isEmpty())
                            {
                                ActivityResultState.ensureDirectory(rootHolder, dirs, host, parents);
                                continue;
                            }
                            String name = CollectionsKt.last(parents);
                            // The extension is the text after the last dot, lowercased. A name
                            // without a dot gives an empty extension, and when no type is found
                            // the file is stored as application/octet-stream.
                            String ext = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
                            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                            if (mime == null) mime = "application/octet-stream";
                            int depth = parents.size() - 1;
                            if (depth < 0) depth = 0;
                            Uri parent = ActivityResultState.ensureDirectory(rootHolder, dirs, host, CollectionsKt.take(parents, depth));
                            Uri file = host.createDocument(parent, mime, name);
                            try (OutputStream out = resolver.openOutputStream(file))
                            {
                                // A provider that gives no output stream stops the whole
                                // extraction with this exception.
                                if (out == null) throw new IllegalStateException("Cannot write " + file);
                                // Copies only the current entry, because the zip stream reports
                                // end of data at each entry boundary. It uses an 8192-byte buffer.
                                ByteStreamsKt.copyTo(zis, out, 8192);
                            }
                        }
                    }
                    Uri root = rootHolder.root;
                    String title = null;
                    if (root != null)
                    {
                        // The root's display name is read back from the provider, because the name
                        // the provider assigned can differ from the requested one.
                        try (android.database.Cursor c = resolver.query(root, new String[]{ DocumentsContract.Document.COLUMN_DISPLAY_NAME }, null, null, null))
                        {
                            if (c != null && c.moveToFirst()) title = c.getString(0);
                        }
                    }
                    else
                    {
                        Logger.warn("Empty zip");
                        return null;
                    }

                    // An empty string means a root was created but no display name came back. Null
                    // is returned only for a zip with no usable entries.
                    return title != null? title : "";
                }
                // Enumerates all nested files, returns { name, files: [{ uri, name, size, folderPath }] }
                case 1:
                {
                    Uri treeUri = Uri.parse((String) params.get("uri"));
                    // The limit is optional; null disables it.
                    Integer limit = (Integer) params.get("limit");
                    ContentResolver resolver = host.activity.getContentResolver();
                    String rootId = DocumentsContract.getTreeDocumentId(treeUri);
                    String title = null;
                    String[] projection = {
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_MIME_TYPE,
                        DocumentsContract.Document.COLUMN_SIZE
                    };

                    Uri rootDoc = DocumentsContract.buildDocumentUriUsingTree(treeUri, rootId);
                    try (android.database.Cursor c = resolver.query(rootDoc, projection, null, null, null))
                    {
                        // Index 1 follows the projection order, so it is the display name.
                        if (c != null && c.moveToFirst()) title = c.getString(1);
                    }

                    title = title != null? title : "Thư mục";

                    List<Map<String, Object>> files = new ArrayList<>();
                    // Breadth-first queue of (document id, folder path) pairs, starting with the
                    // tree root and an empty path.
                    WorkQueue queue = new WorkQueue(CollectionsKt.listOf(new Pair(rootId, "")));
                    // The limit is checked only before a directory is read, and all of that
                    // directory's files are then added. So the result can exceed it: with a limit
                    // of 10 and 10 files already found, the next directory's files still go in.
                    while (!queue.isEmpty() && (limit == null || files.size() <= limit))
                    {
                        Pair dir = (Pair) queue.removeFirst();
                        String docId = (String) dir.getFirst();
                        String path = (String) dir.getSecond();
                        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, docId);
                        try (android.database.Cursor c = resolver.query(children, projection, null, null, null))
                        {
                            // A null cursor skips this directory, leaving its subtree unlisted.
                            if (c == null) continue;
                            while (c.moveToNext())
                            {
                                String id = c.getString(0);
                                String name = c.getString(1);
                                // Falls back to the document id when the provider gives no display
                                // name.
                                if (name == null) name = id;
                                String mime = c.getString(2);
                                if (Intrinsics.areEqual(mime, DocumentsContract.Document.MIME_TYPE_DIR))
                                {
                                    // Child folder paths join names with '/': a root child a gets
                                    // path "a", and its child b gets "a/b".
                                    queue.addLast(new Pair(id, path.length() != 0? path + "/" + name : name));
                                    continue;
                                }
                                Uri uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, id);
                                // When the size column is null, the size is asked of the host
                                // instead.
                                long size = c.isNull(3) ? host.getFileSize(uri) : c.getLong(3);
                                // folderPath is the containing folder's path relative to the tree
                                // root, and it is empty for files directly in the root.
                                files.add(MapsKt.mapOf(
                                    new Pair("uri", uri.toString()),
                                    new Pair("name", name),
                                    new Pair("size", size),
                                    new Pair("folderPath", path)
                                ));
                            }
                        }
                    }
                    return MapsKt.mapOf(
                        new Pair("name", title),
                        new Pair("files", files)
                    );
                }
                // Opens an input stream on a document, returns an integer handle for it
                case 2:
                {
                    Uri uri = Uri.parse((String) params.get("uri"));
                    InputStream input = host.activity.getContentResolver().openInputStream(uri);
                    // The resolver may return null instead of throwing; this is reported as a null
                    // handle.
                    if (input == null)
                    {
                        Logger.warn(Intrinsics.stringPlus("Cannot open ", uri));
                        return null;
                    }
                    // Ids come from the host's shared counter, so each open gets a new one. The
                    // stream stays in host.streams until kind 4 removes it.
                    int id = host.counter.incrementAndGet();
                    host.streams.put(id, input);
                    return id;
                }
                // Reads up to `size` bytes from a stream, fewer when the stream ends first
                case 3:
                {
                    // Id and size are read as Number, so any numeric argument type is accepted.
                    int id = ((Number) params.get("id")).intValue();
                    int size = ((Number) params.get("size")).intValue();
                    InputStream input = host.streams.get(id);
                    // An id that was never opened, or was already closed, yields null instead of
                    // bytes.
                    if (input == null)
                    {
                        Logger.warn(Formats.format(id, "Stream ", " is closed"));
                        return null;
                    }

                    // The full size is allocated before reading. A size of 0 skips the loop and
                    // returns an empty array, and a negative size throws.
                    byte[] buffer = new byte[size];
                    int offset = 0;
                    // A single read may return fewer bytes than asked, so it loops until the
                    // buffer is full or read returns -1. With size 100 and 30 bytes left, offset
                    // ends at 30 and a 30-byte copy is returned. At end of stream an empty array
                    // comes back, not null.
                    while (offset < size)
                    {
                        int n = input.read(buffer, offset, size - offset);
                        if (n < 0) break;
                        offset += n;
                    }
                    return offset == size ? buffer : Arrays.copyOf(buffer, offset);
                }
                // Closes a stream and drops its handle
                case 4:
                {
                    // The id is removed before close is called, so it is dropped even if close
                    // throws.
                    InputStream input = host.streams.remove(((Number) params.get("id")).intValue());
                    if (input != null)
                    {
                        input.close();
                        return Unit.INSTANCE;
                    }
                    // Null means the id was unknown; Unit means a stream was closed.
                    return null;
                }
                // Drops the persisted grant of every root that is not in `keep`
                default:
                {
                    // keep holds URI strings, compared against each grant's URI in string form.
                    Set<String> keep = CollectionsKt.toSet((Iterable) params.get("keep"));
                    ContentResolver resolver = host.activity.getContentResolver();
                    // Walks a copy of the grant list that is taken before any grant is released.
                    for (android.content.UriPermission permission: new ArrayList<>(resolver.getPersistedUriPermissions()))
                    {
                        if (!keep.contains(permission.getUri().toString()))
                        {
                            // Only the read flag is passed when releasing each URI's grant.
                            resolver.releasePersistableUriPermission(permission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        }
        catch (Throwable thrown)
        {
            // Checked exceptions from I/O pass out of run unwrapped, although run declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
