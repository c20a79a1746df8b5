// Stands in for media3's Transformer API (not served): the export's encoder, told when its export is cancelled.
package unnamed;

public final class Encoder {
    public void onCancelled(int percent) {
        TransformerLog.warn("Export cancelled at " + percent + "%");
    }
}
