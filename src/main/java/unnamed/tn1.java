package unnamed;

import java.io.IOException;

/** Decodes a source into a resource. */
public interface tn1 {
    qn1 a(Object source, int width, int height, sc1 options) throws IOException;

    boolean b(Object source, sc1 options);
}
