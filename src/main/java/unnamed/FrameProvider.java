/*
 * Answers two video channel requests from one MediaMetadataRetriever pass: an info map, or a list
 * of JPEG thumbnails. call reads the path argument and hands this object to
 * ExportHost.readMetadata, which opens the file, calls read and always releases the retriever. The
 * mode becomes MetadataQuery's kind, and the inherited read supplies the height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** Mode 0 answers "info" {durationMs, width, height, rotation}; mode 1 "frames": count JPEG frames. */
public final class FrameProvider extends MetadataQuery {
    public final ExportHost host;
    public final MethodInvocation call;

    public FrameProvider(ExportHost host, MethodInvocation call, int mode) {
        super(mode);
        this.host = host;
        this.call = call;
    }

    public Object call() throws Exception {
        return ExportHost.readMetadata((String) call.argument("path"), this);
    }

    @Override
    public Object read(MediaMetadataRetriever retriever) {
        // Read first in both modes; a file reporting no duration makes parseLong throw.
        long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        if (kind == 0) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("durationMs", durationMs);
            info.put("width", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.put("height", super.read(retriever));
            info.put("rotation", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
            return info;
        }
        // Frame i of count is taken at i/count of the duration.
        int count = ((Number) call.argument("count")).intValue();
        ArrayList<byte[]> frames = new ArrayList<>();
        // A count of zero or less skips the loop and returns an empty list.
        for (int i = 0; i < count; i++) {
            // Example: durationMs 10,000 and count 4 give 0, 2,500,000, 5,000,000 and 7,500,000
            // µs; multiplying before dividing avoids truncation, and the nearest sync frame is
            // returned rather than the exact time.
            Bitmap frame = retriever.getFrameAtTime(durationMs * 1000L * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // JPEG at quality 80 out of 100.
            frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            frames.add(jpeg.toByteArray());
        }
        return frames;
    }
}
