// Stand-in for WebRTC's native video source (not served): frames handed to it go to its sinks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    public final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    /**
     * Calls each sink in turn on the caller's thread. WebRTC's VideoSource has no such method and
     * no sink list.
     */
    public static void deliverFrame(VideoSource source, VideoFrame frame) {
        for (VideoSink sink : source.sinks) sink.onFrame(frame);
    }
}
