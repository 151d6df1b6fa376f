/*
 * Inflates or binds the first-run guide drawn over the home screen, collecting four highlight
 * images, three captions and the closing button into one binding. Every lookup goes through the
 * private find helper, which throws a NullPointerException carrying the resource name of any id it
 * cannot find. The caller places the root and wires the button; the binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the home screen's first-run guide (dl_on_boarding_home): one highlight per part of the
 * home screen with its caption, and the button that closes the guide.
 */
public final class OnBoardingHomeBinding {
    public final ConstraintLayout constraintRoot;
    public final AppCompatImageView imvOnBoarOne;
    public final AppCompatTextView txtOnBoarOne;
    public final AppCompatImageView imvOnBoarWallet;
    public final AppCompatTextView txtOnBoarWallet;
    public final AppCompatImageView imvServiceSuggest;
    public final AppCompatTextView txtServiceSuggest;
    public final AppCompatImageView imvService;
    /**
     * Typed as an AppCompatButton and bound to the imvRouter id.
     */
    public final AppCompatButton imvRouter;

    public OnBoardingHomeBinding(ConstraintLayout constraintRoot, AppCompatImageView imvOnBoarOne,
                                 AppCompatTextView txtOnBoarOne, AppCompatImageView imvOnBoarWallet,
                                 AppCompatTextView txtOnBoarWallet, AppCompatImageView imvServiceSuggest,
                                 AppCompatTextView txtServiceSuggest, AppCompatImageView imvService,
                                 AppCompatButton imvRouter) {
        this.constraintRoot = constraintRoot;
        this.imvOnBoarOne = imvOnBoarOne;
        this.txtOnBoarOne = txtOnBoarOne;
        this.imvOnBoarWallet = imvOnBoarWallet;
        this.txtOnBoarWallet = txtOnBoarWallet;
        this.imvServiceSuggest = imvServiceSuggest;
        this.txtServiceSuggest = txtServiceSuggest;
        this.imvService = imvService;
        this.imvRouter = imvRouter;
    }

    public ConstraintLayout getRoot() {
        return constraintRoot;
    }

    /**
     * A null parent is accepted even when attachToParent is true; the root is then returned
     * unattached.
     */
    public static OnBoardingHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dl_on_boarding_home, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Arguments are evaluated left to right, so lookups run in the order written and the first
     * missing id stops the rest. For example, with imvOnBoarWallet absent, imvOnBoarOne and
     * txtOnBoarOne are found, the wallet image throws, and nothing after it is looked up.
     */
    public static OnBoardingHomeBinding bind(View root) {
        return new OnBoardingHomeBinding((ConstraintLayout) root,
                find(root, R.id.imvOnBoarOne), find(root, R.id.txtOnBoarOne),
                find(root, R.id.imvOnBoarWallet), find(root, R.id.txtOnBoarWallet),
                find(root, R.id.imvServiceSuggest), find(root, R.id.txtServiceSuggest),
                find(root, R.id.imvService), find(root, R.id.imvRouter));
    }

    /**
     * T is inferred from the constructor parameter at each call site, so the widget type is not
     * checked here. If the layout holds a different type under that id, a ClassCastException
     * appears at the call instead.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
