/*
 * A static holder that cannot be instantiated. The find helpers search a view tree for an id and
 * cast the match to the caller's type. The style helpers apply a text appearance to a TextView
 * that may be null. mainHandler lazily makes one Handler for the main looper, which every caller
 * then shares. The extra names for each helper all delegate to one implementation, so a change
 * there changes them all.
 */
package views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

/**
 * Finds views by id for the hand-written bindings, and sets text styles on them.
 */
public final class ViewFinder {
    /**
     * volatile, so that a handler published by mainHandler is seen fully built by threads that
     * read it outside the lock.
     */
    private static volatile Handler mainHandler;

    private ViewFinder() {
    }

    /**
     * Looks for the id among the children of {@code root} (and below them), not at {@code root}
     * itself, as a binding does for the views of an inflated layout.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(@Nullable View root, @IdRes int id) {
        // A null root or a plain View has no children, so the result is null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // Children are searched in order and the first match wins: if root holds A and then B,
            // and both contain the id, the view under A is returned.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    @Nullable
    public static <T extends View> T findChildView(@Nullable View root, @IdRes int id) {
        return findChildViewById(root, id);
    }

    @Nullable
    public static <T extends View> T findChildById(@Nullable View root, @IdRes int id) {
        return findChildViewById(root, id);
    }

    @Nullable
    public static <T extends View> T findChild(@Nullable View root, @IdRes int id) {
        return findChildViewById(root, id);
    }

    /** Finds the id at {@code root} or anywhere below it. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(@Nullable View root, @IdRes int id) {
        // Unlike findChildViewById, this also matches root itself.
        return root == null ? null : (T) root.findViewById(id);
    }

    @Nullable
    public static <T extends View> T find(@Nullable View root, @IdRes int id) {
        return findView(root, id);
    }

    public static void setTextAppearance(@Nullable TextView view, @StyleRes int style) {
        if (view != null) {
            TextViewCompat.setTextAppearance(view, style);
        }
    }

    public static void setStyle(@Nullable TextView view, @StyleRes int style) {
        setTextAppearance(view, style);
    }

    public static void setTextStyle(@Nullable TextView view, @StyleRes int style) {
        setTextAppearance(view, style);
    }

    public static void applyStyle(@Nullable TextView view, @StyleRes int style) {
        setTextAppearance(view, style);
    }

    /** The handler of the main thread, made once. */
    public static Handler mainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (ViewFinder.class) {
                // Read again under the lock, because another thread may have made the handler
                // between the first check and entering the block.
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }
}
