/*
 * Inflates or wraps the layout of one tutorial page and exposes its root and single image view;
 * both inflate paths end in bind, which throws a NullPointerException naming the image id if it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One page of the first-run tutorial (ui_tutorial_view_fragment): its picture.
 */
public final class TutorialPageBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imageView;

    /**
     * Stores the views unchecked; bind checks imageView for null before calling this.
     */
    public TutorialPageBinding(LinearLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TutorialPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TutorialPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from it without
        // attaching; a true attachToParent needs a non-null parent because addView is called on
        // it.
        View root = inflater.inflate(R.layout.ui_tutorial_view_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static TutorialPageBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.imvTutorial;
            AppCompatImageView imageView = ViewFinder.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new TutorialPageBinding((LinearLayout) root, imageView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
