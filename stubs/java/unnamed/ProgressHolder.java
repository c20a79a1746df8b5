// Stands in for media3's Transformer API (not served): the progress holder that Transformer.c fills.
package unnamed;

public final class ProgressHolder {
    public int progress;

    public ProgressHolder(int progress) {
        this.progress = progress;
    }
}
