// Stands in for media3's Transformer API (not served): the progress holder that Transformer.c fills.
package unnamed;

public final class k8 {
    public int a;

    public k8(int a) {
        this.a = a;
    }
}
