/*
 * Checks a single View and answers whether it matches.
 */
package unnamed;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}
