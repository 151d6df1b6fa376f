/*
 * Contract for computing ResolutionCounts for a package, given a context and resolver.
 */
package app.loader;

import android.content.Context;

public interface CountProvider {
    ResolutionCounts resolve(Context context, String packageName, ResourceResolver resolver);
}
