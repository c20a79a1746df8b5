// Stands in for media3's Transformer API (not served): the resize effect (-1 keeps the aspect ratio for that side).
package unnamed;

public final class ResizeSpec {
    public final int width;
    public final int height;
    public final boolean fit;

    public ResizeSpec(int width, int height, boolean fit) {
        this.width = width;
        this.height = height;
        this.fit = fit;
    }
}
