// Stands in for media3's Transformer API (not served): the transformer's builder.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class TransformerBuilder {
    public final Context context;
    public final ArrayList<ExportListener> listeners = new ArrayList<>();
    public String videoMimeType;
    public String audioMimeType;
    public CodecFactory encoderFactory;
    public boolean keepOriginal;

    public TransformerBuilder(Context context) {
        this.context = context;
    }

    /**
     * All builder settings but the listeners are ignored here, unlike media3.
     */
    public Transformer build() {
        return new Transformer(listeners);
    }
}
