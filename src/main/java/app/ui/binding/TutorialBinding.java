/*
 * Inflates the tutorial layout or wraps one already inflated, and keeps its seven views as final
 * fields. Both inflate overloads end in bind, which looks up six children by id in a fixed order.
 * It builds the object once all six are found, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the first-run tutorial (ui_tutorial_view): skip, the four pages with their indicator, the title and text of each page, and the button that goes to the next page or, on the last, starts.
 */
public final class TutorialBinding {
    /**
     * Comes from casting the bound view, so the layout's root element must be a LinearLayout or
     * bind throws ClassCastException.
     */
    public final LinearLayout rootView;

    /**
     * Found under the id imvToolbarRight, not under an id named after skipping.
     */
    public final AppCompatImageView skipView;

    public final ViewPager viewPager;

    public final TabLayout indicator;

    public final AppCompatTextView contentText;

    public final AppCompatTextView contentEndText;

    public final AppCompatButton startButton;

    /**
     * Assigns the views as given without checks; bind verifies each one before calling this.
     */
    public TutorialBinding(LinearLayout rootView, AppCompatImageView skipView, ViewPager viewPager, TabLayout indicator, AppCompatTextView contentText, AppCompatTextView contentEndText, AppCompatButton startButton) {
        this.rootView = rootView;
        this.skipView = skipView;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.contentText = contentText;
        this.contentEndText = contentEndText;
        this.startButton = startButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached.
     */
    public static TutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and addView
        // below does the attaching; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_tutorial_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static TutorialBinding bind(View root) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view, skipping the
        // return and reaching the throw.
        missingId: {
            id = R.id.imvToolbarRight;
            AppCompatImageView skipView = ViewFinder.findChildViewById(root, id);
            if (skipView == null) {
                break missingId;
            }
            id = R.id.viewPagerTutorial;
            ViewPager viewPager = ViewFinder.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tabIndicator;
            TabLayout indicator = ViewFinder.findChildViewById(root, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.vlContentTutorial;
            AppCompatTextView contentText = ViewFinder.findChildViewById(root, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.vlContentTutorialEnd;
            AppCompatTextView contentEndText = ViewFinder.findChildViewById(root, id);
            if (contentEndText == null) {
                break missingId;
            }
            id = R.id.btnLetsStart;
            AppCompatButton startButton = ViewFinder.findChildViewById(root, id);
            if (startButton == null) {
                break missingId;
            }
            // Reached only when all six lookups returned non-null.
            return new TutorialBinding((LinearLayout) root, skipView, viewPager, indicator, contentText, contentEndText, startButton);
        }
        // Resolves the numeric id to its package:type/entry name so the message is readable.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
