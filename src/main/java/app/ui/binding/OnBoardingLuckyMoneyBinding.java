/*
 * Inflates or binds the lucky-money guide: a LinearLayout holding a page pager, a TabLayout shown
 * as its dots, and a Continue button. bind checks the three views in a nested chain and keeps the
 * id last tried, so its single throw names the first one missing. Linking the tabs to the pager
 * and handling the button are left to the code that uses the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the lucky-money guide (dl_on_boarding_lucky_money): the pages, their dots and the
 * Continue button.
 */
public final class OnBoardingLuckyMoneyBinding {
    /**
     * The inflated root itself, the same object getRoot returns.
     */
    public final LinearLayout root;
    public final ViewPager viewPagerTutorial;
    public final TabLayout tabIndicator;
    public final AppCompatButton btnTutorialContinue;

    public OnBoardingLuckyMoneyBinding(LinearLayout root, ViewPager viewPagerTutorial, TabLayout tabIndicator,
                                       AppCompatButton btnTutorialContinue) {
        this.root = root;
        this.viewPagerTutorial = viewPagerTutorial;
        this.tabIndicator = tabIndicator;
        this.btnTutorialContinue = btnTutorialContinue;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A null parent is accepted even with attachToParent true; the view is then returned
     * unattached.
     */
    public static OnBoardingLuckyMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dl_on_boarding_lucky_money, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static OnBoardingLuckyMoneyBinding bind(View view) {
        int id = R.id.viewPagerTutorial;
        ViewPager viewPagerTutorial = ViewFinder.findChildViewById(view, id);
        if (viewPagerTutorial != null) {
            id = R.id.tabIndicator;
            TabLayout tabIndicator = ViewFinder.findChildViewById(view, id);
            if (tabIndicator != null) {
                id = R.id.btnTutorialContinue;
                AppCompatButton btnTutorialContinue = ViewFinder.findChildViewById(view, id);
                if (btnTutorialContinue != null) {
                    return new OnBoardingLuckyMoneyBinding((LinearLayout) view, viewPagerTutorial, tabIndicator,
                            btnTutorialContinue);
                }
            }
        }
        // Reached on the first null lookup; for example, if tabIndicator is absent, id holds the
        // tabIndicator id and the button is never looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
