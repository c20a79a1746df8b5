/*
 * Base query handed to ExportHost.readMetadata; read always parses the video height whatever the
 * kind, and subclasses override it for other answers.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

/** A question to a MediaMetadataRetriever; kind 14 is the video height. */
public class MetadataQuery {
    public final int kind;

    public MetadataQuery(int kind) {
        this.kind = kind;
    }

    public Object read(MediaMetadataRetriever retriever) {
        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }
}
