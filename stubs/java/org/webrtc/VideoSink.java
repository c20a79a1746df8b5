// Stand-in for WebRTC's VideoSink interface (native library, not served).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
