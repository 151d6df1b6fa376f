/*
 * Wraps the child views of several different layouts in one holder type. Each static factory looks
 * up a fixed list of required children by id through ViewFinder. It throws a NullPointerException
 * naming the first missing child, or hands the found views to one of many overloaded constructors.
 * Each constructor records a variant number and stores its arguments in the nine Object slots in
 * its own order, so what a slot holds depends on the variant. The root accessors use the variant
 * to pick the slot that holds the layout's root and cast it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import views.ViewFinder;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * One binding class serves many layouts. The variant number records which constructor filled
 * the fields, and each constructor places its views in different slots (the settings-cache
 * variant 20 that stood here is now settings.SettingsController). Any accessor that casts a field is only valid
 * for the variants whose constructor put a matching type in that slot.
 */
public final class SettingsDialogBinding {
    /**
     * Inflates the KYC confirmation dialog layout without a parent and binds it as variant 0,
     * whose constructor keeps the root in rootView. The root is cast to LinearLayout, so
     * getLinearRoot works on the result and getRoot does not.
     */
    public static SettingsDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root view, unattached, so
        // the caller decides where it is added.
        View root = inflater.inflate(R.layout.dialog_confirm_data_kyc, null, false);
        // id always holds the id of the lookup being tried. When a lookup returns null, the
        // nesting falls through to the throw with that id, so the error names exactly the first
        // missing view.
        int id = R.id.btnOK;
        Button btnOK = (Button) ViewFinder.findChildViewById(root, R.id.btnOK);
        if (btnOK != null) {
            id = R.id.cbContinue;
            AppCompatCheckBox cbContinue = (AppCompatCheckBox) ViewFinder.findChildViewById(root, R.id.cbContinue);
            if (cbContinue != null) {
                id = R.id.llPolicy;
                LinearLayout llPolicy = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llPolicy);
                if (llPolicy != null) {
                    id = R.id.scrollViewSupport;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.scrollViewSupport);
                    if (nestedScrollView != null) {
                        id = R.id.ttDialogGuide;
                        TextView textView = (TextView) ViewFinder.findChildViewById(root, R.id.ttDialogGuide);
                        if (textView != null) {
                            id = R.id.tvPolicy;
                            AppCompatTextView tvPolicy = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tvPolicy);
                            if (tvPolicy != null) {
                                id = R.id.txtContent;
                                TextView txtContent = (TextView) ViewFinder.findChildViewById(root, R.id.txtContent);
                                if (txtContent != null) {
                                    id = R.id.txtTitle;
                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(root, R.id.txtTitle);
                                    if (textView2 != null) {
                                        // Nine views with a LinearLayout first resolve to the
                                        // variant 0 constructor. That constructor puts btnOK in
                                        // secondaryView, the checkbox in primaryView, llPolicy in
                                        // contentView and the title text in statusView, which is
                                        // not the argument order.
                                        return new SettingsDialogBinding((LinearLayout) root, btnOK, cbContinue, llPolicy, nestedScrollView, textView, tvPolicy, txtContent, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the numeric id into its
        // package:type/entry name. For example, if cbContinue is absent, the message ends with
        // that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Binds an already inflated dialog-menu row as variant 3. rootView and contentView both refer
     * to the same ConstraintLayout root.
     */
    public static SettingsDialogBinding bindDialogMenu(View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view message.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.imvDialogMenu;
        AppCompatImageView imvDialogMenu = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvDialogMenu);
        if (imvDialogMenu != null) {
            id = R.id.imvDropArrow;
            AppCompatImageView imvDropArrow = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvDropArrow);
            if (imvDropArrow != null) {
                id = R.id.layoutMain;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layoutMain);
                if (constraintLayout != null) {
                    id = R.id.rcvChildMenu;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.rcvChildMenu);
                    if (recyclerView != null) {
                        id = R.id.view;
                        View view = ViewFinder.findChildViewById(rootView, R.id.view);
                        if (view != null) {
                            id = R.id.vlNameDialogMenu;
                            AppCompatTextView vlNameDialogMenu = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlNameDialogMenu);
                            if (vlNameDialogMenu != null) {
                                id = R.id.vlStatusMenu;
                                AppCompatTextView vlStatusMenu = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlStatusMenu);
                                if (vlStatusMenu != null) {
                                    // The arguments fit both the ConstraintLayout/ViewGroup
                                    // overload and the all-View overload. Java picks the more
                                    // specific one, the variant-taking constructor whose sixth
                                    // parameter is ViewGroup, and the RecyclerView satisfies it.
                                    // The result: imvDialogMenu goes to secondaryView,
                                    // imvDropArrow to primaryView, layoutMain to tertiaryView, the
                                    // RecyclerView to detailView, the name to titleView and the
                                    // status to statusView. Adding another overload can change
                                    // which constructor this call reaches.
                                    return new SettingsDialogBinding(root, root, imvDialogMenu, imvDropArrow, constraintLayout, recyclerView, view, vlNameDialogMenu, vlStatusMenu, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds a promotion item as variant 4. As with the dialog menu, the root is cast up front and
     * stored in both rootView and contentView.
     */
    public static SettingsDialogBinding bindPromotion(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.imvAvatarPromotion;
        RoundedImageView imvAvatarPromotion = (RoundedImageView) ViewFinder.findChildViewById(rootView, R.id.imvAvatarPromotion);
        if (imvAvatarPromotion != null) {
            id = R.id.imvTotalVoucher;
            TextView imvTotalVoucher = (TextView) ViewFinder.findChildViewById(rootView, R.id.imvTotalVoucher);
            if (imvTotalVoucher != null) {
                id = R.id.llAvatarPromotion;
                ConstraintLayout llAvatarPromotion = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.llAvatarPromotion);
                if (llAvatarPromotion != null) {
                    id = R.id.view2;
                    View view2 = ViewFinder.findChildViewById(rootView, R.id.view2);
                    if (view2 != null) {
                        id = R.id.vlCondition;
                        AppCompatTextView vlCondition = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlCondition);
                        if (vlCondition != null) {
                            id = R.id.vlItemContentPromotion;
                            AppCompatTextView vlItemContentPromotion = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlItemContentPromotion);
                            if (vlItemContentPromotion != null) {
                                id = R.id.vlItemRemainTime;
                                AppCompatTextView vlItemRemainTime = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlItemRemainTime);
                                if (vlItemRemainTime != null) {
                                    // Resolves to the fixed variant 4 constructor. The voucher
                                    // count TextView lands in detailView, the avatar container in
                                    // primaryView, the divider in tertiaryView, the condition in
                                    // titleView, the content in actionView and the remaining time
                                    // in statusView.
                                    return new SettingsDialogBinding(root, root, imvAvatarPromotion, imvTotalVoucher, llAvatarPromotion, view2, vlCondition, vlItemContentPromotion, vlItemRemainTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds a three-step indicator as variant 8. Unlike the two binders above, this one casts the
     * root to ConstraintLayout only when constructing, after all eight lookups have succeeded.
     */
    public static SettingsDialogBinding bindStepIndicator(View rootView) {
        int id = R.id.ivStepFirst;
        AppCompatImageView ivStepFirst = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivStepFirst);
        if (ivStepFirst != null) {
            id = R.id.ivStepSecond;
            AppCompatImageView ivStepSecond = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivStepSecond);
            if (ivStepSecond != null) {
                id = R.id.ivStepThird;
                AppCompatImageView ivStepThird = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.ivStepThird);
                if (ivStepThird != null) {
                    id = R.id.tvStepFirst;
                    AppCompatTextView tvStepFirst = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.tvStepFirst);
                    if (tvStepFirst != null) {
                        id = R.id.tvStepSecond;
                        AppCompatTextView tvStepSecond = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.tvStepSecond);
                        if (tvStepSecond != null) {
                            id = R.id.tvStepThird;
                            AppCompatTextView tvStepThird = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.tvStepThird);
                            if (tvStepThird != null) {
                                id = R.id.vFirst;
                                View vFirst = ViewFinder.findChildViewById(rootView, R.id.vFirst);
                                if (vFirst != null) {
                                    id = R.id.vSecond;
                                    View vSecond = ViewFinder.findChildViewById(rootView, R.id.vSecond);
                                    if (vSecond != null) {
                                        // Of the variant-taking constructors, only the first
                                        // matches: the text views rule out the ViewGroup overload,
                                        // and the first overload is more specific than the
                                        // all-View one. The images fill contentView, secondaryView
                                        // and primaryView. The step texts fill titleView,
                                        // tertiaryView and detailView, and the two connector views
                                        // end in actionView and statusView.
                                        return new SettingsDialogBinding((ConstraintLayout) rootView, ivStepFirst, ivStepSecond, ivStepThird, tvStepFirst, tvStepSecond, tvStepThird, vFirst, vSecond, 8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds a search toolbar as variant 9, whose root is a LinearLayout. Callers read the root
     * through getLinearRoot, because getRoot's cast to ConstraintLayout fails for this variant.
     */
    public static SettingsDialogBinding bindSearchToolbar(View rootView) {
        int id = R.id.edtSearchAll;
        EditText edtSearchAll = (EditText) ViewFinder.findChildViewById(rootView, R.id.edtSearchAll);
        if (edtSearchAll != null) {
            id = R.id.imvClearText;
            AppCompatImageView imvClearText = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvClearText);
            if (imvClearText != null) {
                id = R.id.imvLeft;
                AppCompatImageView imvLeft = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvLeft);
                if (imvLeft != null) {
                    id = R.id.imvSearch;
                    AppCompatImageView imvSearch = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvSearch);
                    if (imvSearch != null) {
                        id = R.id.imvToolbarBack;
                        AppCompatImageView imvToolbarBack = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvToolbarBack);
                        if (imvToolbarBack != null) {
                            id = R.id.imvToolbarRight;
                            AppCompatImageView imvToolbarRight = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.imvToolbarRight);
                            if (imvToolbarRight != null) {
                                id = R.id.llSearchView;
                                ConstraintLayout llSearchView = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.llSearchView);
                                if (llSearchView != null) {
                                    id = R.id.vlTitleToolbar;
                                    AppCompatTextView vlTitleToolbar = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.vlTitleToolbar);
                                    if (vlTitleToolbar != null) {
                                        // With a LinearLayout root, only the all-View overload
                                        // applies. Its slots follow argument order: the search
                                        // field goes in contentView, the five icons in
                                        // secondaryView through actionView, the search container
                                        // in statusView and the title in titleView.
                                        return new SettingsDialogBinding((LinearLayout) rootView, edtSearchAll, imvClearText, imvLeft, imvSearch, imvToolbarBack, imvToolbarRight, llSearchView, vlTitleToolbar, 9);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


    /**
     * Returns rootView as a LinearLayout whatever the variant. None of the switch branches change
     * the result, so the call succeeds only for variants whose constructor put a LinearLayout in
     * rootView, such as 0, 9, 10, 14 and 17.
     */
    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        // The cast runs before the switch, so a ConstraintLayout root throws ClassCastException
        // here for any variant.
        LinearLayout root = (LinearLayout) this.rootView;
        switch (variant) {
            case 0:
                break;
            case 9:
                break;
            default:
                break;
        }
        return root;
    }

    /**
     * Returns the ConstraintLayout root of the binding. It starts from rootView and, for the two
     * variants whose constructors keep the ConstraintLayout in contentView, switches to that slot.
     */
    public final ConstraintLayout getRoot() {
        int variant = this.variant;
        Object content = this.contentView;
        Object root = this.rootView;
        switch (variant) {
            case 1:
                break;
            case 2:
                break;
            case 8:
                break;
            case 10:
                // Variant 10 stores its LinearLayout in rootView and its ConstraintLayout in
                // contentView, so the ConstraintLayout is taken from contentView.
                root = content;
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                // Variant 14 uses the same arrangement as variant 10, with the LinearLayout in
                // rootView and the ConstraintLayout in contentView.
                root = content;
                break;
            case 15:
                break;
            case 16:
                break;
            case 18:
                break;
            default:
                break;
        }
        // Every variant not redirected above returns rootView. The cast therefore succeeds only
        // where that slot holds a ConstraintLayout, as in variants 3, 4, 8, 13, 15, 16 and 19.
        return (ConstraintLayout) root;
    }


    /**
     * The discriminator for every slot below. It is either fixed by the constructor or passed in
     * by the factory, as with 3, 8 and 9, and it is never checked against the slot contents.
     */
    public final int variant;
    /**
     * Usually the layout's root. Variants 5, 10 and 14 put a LinearLayout here and hold a
     * ConstraintLayout in contentView instead.
     */
    public final Object rootView;
    /**
     * The slots are typed Object so that one field can hold a view, a SlotBinding (variants 13, 15
     * and 16) or a nested SettingsDialogBinding (variants 17 and 19). Readers must cast according
     * to the variant.
     */
    public final Object contentView;
    public final Object secondaryView;
    public final Object primaryView;
    public final Object tertiaryView;
    public final Object detailView;
    public final Object actionView;
    public final Object statusView;
    public final Object titleView;

    /**
     * The caller picks the variant. The second and third arguments go straight to contentView and
     * secondaryView, but the AppCompatTextView goes to titleView ahead of the remaining slots.
     * Variant 8 uses this layout.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, View view, View view2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, View view3, View view4, Object obj, View view5, int i) {
        this.variant = i;
        this.rootView = constraintLayout;
        this.contentView = view;
        this.secondaryView = view2;
        this.primaryView = appCompatImageView;
        this.titleView = appCompatTextView;
        this.tertiaryView = view3;
        this.detailView = view4;
        this.actionView = obj;
        this.statusView = view5;
    }

    /**
     * The caller picks the variant. This overload differs from the first one in placing two image
     * views in secondaryView and primaryView, a ViewGroup in detailView and two text views in
     * titleView and statusView. Variant 3 uses this layout.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, View view2, ViewGroup viewGroup, View view3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, int i) {
        this.variant = i;
        this.rootView = constraintLayout;
        this.contentView = view;
        this.secondaryView = appCompatImageView;
        this.primaryView = appCompatImageView2;
        this.tertiaryView = view2;
        this.detailView = viewGroup;
        this.actionView = view3;
        this.titleView = appCompatTextView;
        this.statusView = appCompatTextView2;
    }

    /**
     * Variant 13 keeps an included SlotBinding in tertiaryView and four text views in titleView,
     * detailView, actionView and statusView, with the button in contentView.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, RoundedImageView roundedImageView, LinearLayoutCompat linearLayoutCompat, SlotBinding includedLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        this.variant = 13;
        this.rootView = constraintLayout;
        this.contentView = appCompatButton;
        this.secondaryView = roundedImageView;
        this.primaryView = linearLayoutCompat;
        this.tertiaryView = includedLayout;
        this.titleView = appCompatTextView;
        this.detailView = appCompatTextView2;
        this.actionView = appCompatTextView3;
        this.statusView = appCompatTextView4;
    }

    /**
     * Variant 15 stores the RecyclerView in statusView and the included SlotBinding in titleView.
     * Those slots hold text views in most other variants, so casts must follow the variant.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CardView cardView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, NestedScrollView nestedScrollView, SlotBinding includedLayout, TextView textView, TextView textView2) {
        this.variant = 15;
        this.rootView = constraintLayout;
        this.contentView = constraintLayout2;
        this.secondaryView = cardView;
        this.primaryView = swipeRefreshLayout;
        this.statusView = recyclerView;
        this.tertiaryView = nestedScrollView;
        this.titleView = includedLayout;
        this.detailView = textView;
        this.actionView = textView2;
    }

    /**
     * Variant 4 is the promotion layout. The inner ConstraintLayout sits in primaryView, while
     * contentView is a second reference to the root.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RoundedImageView roundedImageView, TextView textView, ConstraintLayout constraintLayout3, View view, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.variant = 4;
        this.rootView = constraintLayout;
        this.contentView = constraintLayout2;
        this.secondaryView = roundedImageView;
        this.detailView = textView;
        this.primaryView = constraintLayout3;
        this.tertiaryView = view;
        this.titleView = appCompatTextView;
        this.actionView = appCompatTextView2;
        this.statusView = appCompatTextView3;
    }

    /**
     * Variant 19 nests another SettingsDialogBinding in actionView. The ProgressBar goes to
     * contentView and the button to secondaryView, and a second ConstraintLayout is kept in
     * statusView.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, Button button, ProgressBar progressBar, RecyclerView recyclerView, SearchView searchView, SwipeRefreshLayout swipeRefreshLayout, SettingsDialogBinding settingsDialogBinding, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2) {
        this.variant = 19;
        this.rootView = constraintLayout;
        this.secondaryView = button;
        this.contentView = progressBar;
        this.primaryView = recyclerView;
        this.tertiaryView = searchView;
        this.detailView = swipeRefreshLayout;
        this.actionView = settingsDialogBinding;
        this.titleView = appCompatTextView;
        this.statusView = constraintLayout2;
    }

    /**
     * Variant 7 puts two TextViewShowMoney views in actionView and statusView. The third argument
     * is stored in secondaryView untyped, as given.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Object appCompatWidget, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, TextViewShowMoney textViewShowMoney, TextViewShowMoney textViewShowMoney2) {
        this.variant = 7;
        this.rootView = constraintLayout;
        this.contentView = constraintLayout2;
        this.secondaryView = appCompatWidget;
        this.titleView = appCompatTextView;
        this.primaryView = appCompatTextView2;
        this.tertiaryView = appCompatTextView3;
        this.detailView = appCompatTextView4;
        this.actionView = textViewShowMoney;
        this.statusView = textViewShowMoney2;
    }

    /**
     * Variant 10 is one of the two variants whose root is a LinearLayout in rootView while a
     * ConstraintLayout sits in contentView. getRoot returns contentView for it.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, Button button, LinearLayout linearLayout, Object appCompatWidget, RadioGroup radioGroup, RadioButton radioButton, RadioButton radioButton2, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.variant = 10;
        this.contentView = constraintLayout;
        this.secondaryView = button;
        this.rootView = linearLayout;
        this.primaryView = appCompatWidget;
        this.tertiaryView = radioGroup;
        this.detailView = radioButton;
        this.actionView = radioButton2;
        this.statusView = recyclerView;
        this.titleView = recyclerView2;
    }

    /**
     * Variant 17 has a LinearLayout root and a nested SettingsDialogBinding in tertiaryView. Three
     * RecyclerViews fill detailView, actionView and statusView.
     */
    public SettingsDialogBinding(LinearLayout linearLayout, AppCompatButton appCompatButton, ConstraintLayout constraintLayout, SettingsDialogBinding settingsDialogBinding, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, AppCompatTextView appCompatTextView, LinearLayout linearLayout2) {
        this.variant = 17;
        this.rootView = linearLayout;
        this.secondaryView = appCompatButton;
        this.primaryView = constraintLayout;
        this.tertiaryView = settingsDialogBinding;
        this.detailView = recyclerView;
        this.actionView = recyclerView2;
        this.statusView = recyclerView3;
        this.titleView = appCompatTextView;
        this.contentView = linearLayout2;
    }


    /**
     * Variant 5 stores its first ConstraintLayout in contentView and the LinearLayout in rootView.
     * getRoot has no branch for 5, so it would cast this LinearLayout.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, View view, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView3) {
        this.variant = 5;
        this.contentView = constraintLayout;
        this.secondaryView = constraintLayout2;
        this.primaryView = appCompatImageView;
        this.rootView = linearLayout;
        this.titleView = appCompatTextView;
        this.tertiaryView = appCompatTextView2;
        this.detailView = view;
        this.actionView = appCompatButton;
        this.statusView = appCompatTextView3;
    }

    /**
     * Variant 0 is the only variant built by inflate. The root LinearLayout goes to rootView and
     * the inner llPolicy LinearLayout to contentView.
     */
    public SettingsDialogBinding(LinearLayout linearLayout, Button button, AppCompatCheckBox appCompatCheckBox, LinearLayout linearLayout2, NestedScrollView nestedScrollView, TextView textView, AppCompatTextView appCompatTextView, TextView textView2, TextView textView3) {
        this.variant = 0;
        this.rootView = linearLayout;
        this.secondaryView = button;
        this.primaryView = appCompatCheckBox;
        this.contentView = linearLayout2;
        this.tertiaryView = nestedScrollView;
        this.detailView = textView;
        this.titleView = appCompatTextView;
        this.actionView = textView2;
        this.statusView = textView3;
    }

    /**
     * Variant 6 keeps the checkbox in primaryView and the money view in contentView. A plain View
     * is the last argument and ends in statusView.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, AppCompatCheckBox appCompatCheckBox, TextViewShowMoney textViewShowMoney, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, View view) {
        this.variant = 6;
        this.rootView = constraintLayout;
        this.primaryView = appCompatCheckBox;
        this.contentView = textViewShowMoney;
        this.titleView = appCompatTextView;
        this.secondaryView = appCompatTextView2;
        this.tertiaryView = appCompatTextView3;
        this.detailView = appCompatTextView4;
        this.actionView = appCompatTextView5;
        this.statusView = view;
    }

    /**
     * Variant 16 holds an untyped included binding in primaryView, the number keyboard in
     * tertiaryView and a SlotBinding in actionView.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, Button button, CardView cardView, Object includedLayoutBinding, MyNumberKeyboard myNumberKeyboard, RecyclerView recyclerView, SlotBinding includedLayout, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView) {
        this.variant = 16;
        this.rootView = constraintLayout;
        this.secondaryView = button;
        this.contentView = cardView;
        this.primaryView = includedLayoutBinding;
        this.tertiaryView = myNumberKeyboard;
        this.detailView = recyclerView;
        this.actionView = includedLayout;
        this.statusView = constraintLayout2;
        this.titleView = appCompatTextView;
    }

    /**
     * Variant 14 places six image views in secondaryView through statusView and a LinearLayout in
     * rootView. The ConstraintLayout is kept in contentView, which getRoot reads for this variant.
     */
    public SettingsDialogBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.variant = 14;
        this.contentView = constraintLayout;
        this.secondaryView = appCompatImageView;
        this.primaryView = appCompatImageView2;
        this.tertiaryView = appCompatImageView3;
        this.detailView = appCompatImageView4;
        this.actionView = appCompatImageView5;
        this.statusView = appCompatImageView6;
        this.rootView = linearLayout;
        this.titleView = appCompatTextView;
    }

    /**
     * This is the most general overload, with the caller choosing the variant. The slots follow
     * argument order except that the last view goes to titleView. Variant 9 reaches it because its
     * LinearLayout root rules out the ConstraintLayout overloads.
     */
    public SettingsDialogBinding(ViewGroup viewGroup, View view, View view2, View view3, Object obj, View view4, View view5, Object obj2, View view6, int i) {
        this.variant = i;
        this.rootView = viewGroup;
        this.contentView = view;
        this.secondaryView = view2;
        this.primaryView = view3;
        this.tertiaryView = obj;
        this.detailView = view4;
        this.actionView = view5;
        this.statusView = obj2;
        this.titleView = view6;
    }
}
