package unnamed;

import java.util.Map;

/**
 * Supplies request headers as an untyped Map of names to values.
 */
public interface HeaderProvider {
    Map getHeaders();
}
