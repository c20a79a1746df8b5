/*
 * Checks small media helpers one at a time against hand-built fakes and fixed inputs: cue-format
 * rewriting, header joining, request equality, segment renumbering when an index is replaced,
 * timeline forwarding, the numbered run tasks and bitmap decoding to a set size. Each test builds
 * its inputs, calls the piece once or a few times, and compares several results in one list, so a
 * mismatch shows every value together. Builder fields are set directly, and the reflection helper
 * fills every public String field, so each such field on the builder is covered without naming it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.*;
import java.nio.ByteBuffer;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    @Test public void cueFormatAdjuster() {
        CueFormatAdjuster adjuster = new CueFormatAdjuster();
        adjuster.enabled = true;
        // The checker accepts only text mime types and always gives behavior 2.
        adjuster.supportChecker = new CueSupportChecker() {
            public boolean supportsFormat(CueFormat f) { return f.sampleMimeType.startsWith("text/"); }
            public int getCueBehavior(CueFormat f) { return 2; }
        };
        CueFormatBuilder b = new CueFormatBuilder();
        b.sampleMimeType = "text/vtt";
        b.codecs = "x";
        CueFormat out = adjuster.adjustCueFormat(new CueFormat(b));
        // A supported format takes the cue mime type, and its codecs become the old mime type and
        // codecs joined by a space ("text/vtt" and "x" give "text/vtt x"). It also gets the
        // checker's behavior 2 and the largest long as its offset.
        assertEquals(List.of("application/x-media3-cues", "text/vtt x", 2, Long.MAX_VALUE),
                List.of(out.sampleMimeType, out.codecs, out.cueBehavior, out.subsampleOffsetUs));
        b.codecs = null;
        // Without codecs, only the old mime type is kept in codecs.
        assertEquals("text/vtt", adjuster.adjustCueFormat(new CueFormat(b)).codecs);
        b.sampleMimeType = "video/avc";
        CueFormat other = new CueFormat(b);
        // An unsupported format comes back as the very same object, not a copy.
        assertSame(other, adjuster.adjustCueFormat(other));
        ArrayList codes = new ArrayList();
        // Of 8, 3, 7, 8, 0, the unknown 3 and the second 8 are left out, and the rest keep their
        // order of first appearance.
        for (int code : new int[] {8, 3, 7, 8, 0}) CueFormatAdjuster.addIfKnown(code, codes);
        assertEquals(List.of(8, 7, 0), codes);
    }

    @Test public void lazyHeaders() {
        HeaderValue x = new HeaderValue("x"), empty = new HeaderValue("");
        Map<String, List<HeaderValue>> source = Map.of("a", List.of(x, empty, x), "b", List.of(empty));
        LazyHeaders headers = new LazyHeaders(source);
        // Empty values are dropped and the rest are joined with commas, so a gives "x,x" and b,
        // holding only an empty value, has no entry at all.
        assertEquals(Map.of("a", "x,x"), headers.getHeaders());
        // The joined map is built once, and that same instance is returned on later calls.
        assertSame(headers.getHeaders(), headers.getHeaders());
        // Equality follows the source map's contents, not its instance, and the hash is exactly
        // the source map's hash.
        assertEquals(new LazyHeaders(new HashMap<>(source)), headers);
        assertEquals(source.hashCode(), headers.hashCode());
    }

    // Each String field holds its own name.
    static MediaRequestBuilder filled() throws Exception {
        MediaRequestBuilder b = new MediaRequestBuilder();
        // getFields sees only public fields, inherited ones included.
        for (Field f : MediaRequestBuilder.class.getFields()) if (f.getType() == String.class) f.set(b, f.getName());
        return b;
    }

    @Test public void mediaRequest() throws Exception {
        MediaRequest request = new MediaRequest(filled());
        assertEquals(request, new MediaRequest(filled()));
        assertEquals(request.hashCode(), new MediaRequest(filled()).hashCode());
        // Each String field of the request holds its own name, so each one is copied from the
        // builder field of the same name.
        for (Field f : MediaRequest.class.getFields()) if (f.getType() == String.class) assertEquals(f.getName(), f.get(request));
        MediaRequestBuilder b = filled();
        // Changing only the format's mime type must be enough to break equality.
        b.format.mimeType = "x";
        assertNotEquals(request, new MediaRequest(b));
        // Each other builder field is changed in turn on a fresh builder: "x" for strings, 2 for
        // ints, Uri.EMPTY for Uris and a one-entry map otherwise. Each change alone must break
        // equality, so every field takes part in equals.
        for (Field f : MediaRequestBuilder.class.getFields()) if (!f.getName().equals("format")) {
            f.set(b = filled(), f.getType() == String.class ? "x" : f.getType() == int.class ? 2 : f.getType() == Uri.class ? Uri.EMPTY : Map.of(1, 1));
            assertNotEquals(f.getName(), request, new MediaRequest(b));
        }
    }

    // Segments of 10 us from startUs, numbered from first.
    static SegmentIndex index(long first, long count, long startUs, boolean explicit) {
        // Counts and durations ignore their arguments, and getSegmentNum rounds down: time 125 in
        // an index starting at 100 gives first + 2.
        return new SegmentIndex() {
            public boolean isExplicit() { return explicit; }
            public long getSegmentCount(long d) { return count; }
            public long getFirstSegmentNum() { return first; }
            public long getTimeUs(long n) { return startUs + (n - first) * 10; }
            public long getDurationUs(long n, long d) { return 10; }
            public long getSegmentNum(long t, long d) { return first + (t - startUs) / 10; }
            public long getFirstAvailableSegmentNum(long d, long now) { return first; }
            public long getAvailableSegmentCount(long d, long now) { return count; }
        };
    }

    static SegmentState after(SegmentIndex old, SegmentIndex next) throws Exception {
        // Starts with a shift of 100 and the index old, then swaps in a representation whose index
        // is next; periodOffsetUs is the shift after renumbering.
        return new SegmentState(0, () -> old, null, null, 100, old).withRepresentation(0, () -> next);
    }

    @Test public void segmentState() throws Exception {
        // old holds segments 10 to 14, covering 100 to 150.
        SegmentIndex old = index(10, 5, 100, true), next = index(0, 3, 150, true);
        // Next starting at 150, where old ends, gives 100 + 14 + 1 - 0 = 115. Next starting at 50
        // gives 100 - (5 - 10) = 105, where 5 is next's segment at old's start 100. Next starting
        // at 120 gives 100 + 12 - 0 = 112, where 12 is old's segment at 120. A non-explicit or
        // empty old index, or none at all, leaves the shift at 100.
        assertEquals(List.of(115L, 105L, 112L, 100L, 100L, 100L), List.of(after(old, next).periodOffsetUs,
                after(old, index(0, 20, 50, true)).periodOffsetUs, after(old, index(0, 5, 120, true)).periodOffsetUs,
                after(index(10, 5, 100, false), next).periodOffsetUs, after(index(10, 0, 100, true), next).periodOffsetUs,
                after(null, next).periodOffsetUs));
        assertNull(after(null, next).index);
        // A gap between old's end at 150 and next's start at 151 fails the lookup.
        assertThrows(SegmentLookupException.class, () -> after(old, index(0, 5, 151, true)));
        SegmentState s = new SegmentState(0, null, null, null, 15, index(0, 3, 50, false));
        // With shift 15 over segments 0 to 2 from 50, the first segment is 0 + 15 and the last is
        // 15 + 3 - 1 = 17. Segment 16 is the index's segment 1, running from 60 to 70. For this
        // non-explicit index, a segment counts as available when its end 70 is at or before the
        // given time, so 69 is not. It also counts for -9223372036854775807.
        assertEquals(List.of(15L, 17L, 60L, 70L, true, true, false), List.of(s.getFirstSegmentNum(), s.getLastSegmentNum(0), s.getSegmentStartTimeUs(16),
                s.getSegmentEndTimeUs(16), s.isSegmentAvailable(16, 70), s.isSegmentAvailable(16, -9223372036854775807L),
                s.isSegmentAvailable(16, 69)));
    }

    @Test public void forwardingTimelineForwardsEveryCall() {
        Period p = new Period();
        Window w = new Window();
        // Each answer tells which method was reached and whether it got the arguments.
        ForwardingTimeline t = new ForwardingTimeline(new Timeline() {
            public int getFirstWindowIndex(boolean f) { return f ? 1 : 0; }
            public int getIndexOfPeriod(Object o) { return o == p ? 2 : 0; }
            public int getLastWindowIndex(boolean f) { return f ? 0 : 3; }
            public int getNextWindowIndex(int i, int m, boolean f) { return f ? i * 10 + m : 0; }
            public Period getPeriod(int i, Period p, boolean f) { return i == 3 && f ? p : null; }
            public int getPeriodCount() { return 6; }
            public int getPreviousWindowIndex(int i, int m) { return i * 10 + m; }
            public Object getUidOfPeriod(int i) { return i; }
            public Window getWindow(int i, Window w, long v) { return i == 6 && v == 7 ? w : null; }
            public int getWindowCount() { return 10; }
        }) {};
        // Expected values come from the wrapped answers: 1*10+2 = 12 for the next index, 4*10+5 =
        // 45 for the previous one, and the same Period and Window objects back.
        assertEquals(List.of(1, 2, 3, 12, p, 6, 45, 8, w, 10), List.of(t.getFirstWindowIndex(true), t.getIndexOfPeriod(p),
                t.getLastWindowIndex(false), t.getNextWindowIndex(1, 2, true), t.getPeriod(3, p, true), t.getPeriodCount(),
                t.getPreviousWindowIndex(4, 5), t.getUidOfPeriod(8), t.getWindow(6, w, 7L), t.getWindowCount()));
    }

    @Test public void frameCallbackAndDispatchTask() {
        StringBuilder log = new StringBuilder();
        FrameSink sink = new FrameSink() {
            public void prepare() { log.append("prepare "); }
            public void reset() { log.append("reset "); }
            public void onFirstFrameRendered() { log.append("first "); }
        };
        // Kinds 0, 1 and 2 call prepare, reset and onFirstFrameRendered on the sink, in that
        // order.
        for (int kind = 0; kind < 3; kind++) new FrameCallback(sink, kind).run();
        IllegalStateException failure = new IllegalStateException();
        TransferWorker worker = new TransferWorker() {
            public void start() { log.append("start "); }
            public void process(boolean flag) { log.append(flag); throw failure; }
        };
        // Kind 0 calls start and leaves error unset.
        new DispatchTask(worker, 0).run();
        assertNull(worker.error);
        // Kind 1 calls process(false). Its exception does not escape run; it is wrapped and kept
        // in the worker's error.
        new DispatchTask(worker, 1).run();
        assertEquals("prepare reset first start false", log.toString());
        assertSame(failure, worker.error.getCause());
    }

    @Test public void decodesBufferAndStreamAtTheRequestedSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 PNG made with Robolectric's Bitmap.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Kind 0 reads a ByteBuffer and kind 1 an InputStream, and both must come out at the
        // requested 4x3.
        Bitmap fromBuffer = new ImageSourceDecoder(0).decode(ByteBuffer.wrap(png.toByteArray()), 4, 3, new DecodeOptions()).bitmap;
        Bitmap fromStream = new ImageSourceDecoder(1).decode(new ByteArrayInputStream(png.toByteArray()), 4, 3, new DecodeOptions()).bitmap;
        assertEquals(List.of(4, 3, 4, 3), List.of(fromBuffer.getWidth(), fromBuffer.getHeight(), fromStream.getWidth(), fromStream.getHeight()));
        // Kind 0 claims any source, even with null options.
        assertTrue(new ImageSourceDecoder(0).handles("anything", null));
    }
}
