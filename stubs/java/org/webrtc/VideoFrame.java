// Stand-in for WebRTC's video frame (native library, not served): passed through as is.
package org.webrtc;

/**
 * Unlike WebRTC's VideoFrame, it holds no buffer, rotation or timestamp.
 */
public class VideoFrame {
}
