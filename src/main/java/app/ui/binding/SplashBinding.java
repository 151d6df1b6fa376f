/*
 * Wraps the splash layout so the activity can reach its animated logo. inflate creates the tree
 * and passes the root to bind. bind checks the single required id and throws with its name when it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the splash screen (ui_splash): the animated logo shown while the app configuration and sign-in state are checked.
 */
public final class SplashBinding {
    public final FrameLayout rootView;

    public final LottieAnimationView logoView;

    public SplashBinding(FrameLayout rootView, LottieAnimationView logoView) {
        this.rootView = rootView;
        this.logoView = logoView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root, which bind casts;
        // attaching, if asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static SplashBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.animationLogo;
            LottieAnimationView logoView = ViewFinder.findChildViewById(root, id);
            if (logoView == null) {
                break missingId;
            }
            // The root must be a FrameLayout or this cast throws ClassCastException after the logo
            // is found.
            return new SplashBinding((FrameLayout) root, logoView);
        }
        // With only one lookup, this always names animationLogo.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
