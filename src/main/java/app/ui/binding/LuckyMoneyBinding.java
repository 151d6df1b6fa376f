/*
 * Gives several small layouts one holder. A caller passes the root, three parts and a variant
 * number, and the constructor stores the parts under several names so each layout's code can read
 * the name it expects. Names that do not fit the variant are still set, or are null where a cast
 * or View check rules a part out.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The root and three parts of one of several small layouts, picked by variant; the parts are
 * views or, in some layouts, the toolbar's own binding. Each layout's users read them under the
 * names below:
 * <ul>
 *   <li>7, the lucky-money notice: button, messageText, imgContent.</li>
 *   <li>8, a notice shown as a snack bar: btnTryNow (status icon), imvClosePopup (text),
 *   contentLayout, rootLayout.</li>
 *   <li>9 and 10, soft-token lists and QR scan: first, second, third, rootView.</li>
 *   <li>11, a service row: imvItemService, layoutServiceItem, vlItemServiceName.</li>
 *   <li>14, a section title row: first, second, third.</li>
 *   <li>16, an answer page: toolbar, third (title), webViewSupportDetail.</li>
 *   <li>18, the lucky-money promotion: btnTryNow, imvClosePopup, third (picture).</li>
 * </ul>
 */
public final class LuckyMoneyBinding {
    /**
     * Only the value 7 changes what the constructor does; other values are stored but not checked.
     */
    public final int variant;
    public final View root;
    /**
     * root, rootView and rootLayout are the same object, kept under three names.
     */
    public final View rootView;
    public final View rootLayout;
    public final Object first;
    public final Object second;
    public final Object third;

    public final TextView button;
    public final TextView messageText;
    public final ImageView imgContent;

    public final View btnTryNow;
    public final View imvClosePopup;
    public final View contentLayout;

    public final Object imvItemService;
    public final Object layoutServiceItem;
    public final Object vlItemServiceName;

    public final Object toolbar;
    public final Object webViewSupportDetail;

    public LuckyMoneyBinding(View root, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.root = root;
        this.rootView = root;
        this.rootLayout = root;
        this.first = first;
        this.second = second;
        this.third = third;
        // For variant 7 the parts are cast, so a non-null first part that is not a TextView throws
        // ClassCastException here. For any other variant, button, messageText and imgContent stay
        // null.
        boolean notice = variant == 7;
        this.button = notice ? (TextView) first : null;
        this.messageText = notice ? (TextView) second : null;
        this.imgContent = notice ? (ImageView) third : null;
        // Example: variant 16 with a first part that is not a View, such as a binding object, sets
        // toolbar to that object but leaves btnTryNow null, because asView drops any part that is
        // not a View.
        this.btnTryNow = asView(first);
        this.imvClosePopup = asView(second);
        this.contentLayout = asView(third);
        this.imvItemService = first;
        this.layoutServiceItem = second;
        this.vlItemServiceName = third;
        this.toolbar = first;
        this.webViewSupportDetail = second;
    }

    public View getRoot() {
        return root;
    }

    private static View asView(Object part) {
        return part instanceof View ? (View) part : null;
    }
}
