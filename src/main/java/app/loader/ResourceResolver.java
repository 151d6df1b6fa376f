/*
 * Contract for looking up a resource's integer id by name, optionally with a flag.
 */
package app.loader;

import android.content.Context;

public interface ResourceResolver {
    int findResourceId(Context context, String resource);
    int findResourceIdWithFlag(Context context, String resource, boolean debug);
}
