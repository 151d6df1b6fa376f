/*
 * Builds a DelegateLastClassLoader, which searches its own path before the parent, from a path and
 * parent.
 */
package app.loader;

import dalvik.system.DelegateLastClassLoader;

public abstract class LoaderFactory {
    public static DelegateLastClassLoader createDelegateLoader(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }

    // Intentionally does nothing.
    public static void prepare() {
    }
}
