/*
 * Marks the BaseProvider types that ScopedProvider.of accepts for wrapping; it adds no members of
 * its own.
 */
package app.provider;

import app.inject.BaseProvider;

public interface Provider extends BaseProvider {
}
