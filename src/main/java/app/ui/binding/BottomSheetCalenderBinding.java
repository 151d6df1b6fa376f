/*
 * Wraps the calendar bottom sheet's title, CalendarView and confirm button for direct field
 * access. Both inflate overloads end in bind, which verifies each view in turn before building the
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout bottom_sheet_calender, found by id.
 */
public final class BottomSheetCalenderBinding {
    /**
     * The sheet's top view, cast in bind, so the layout's root must be a LinearLayout.
     */
    public final LinearLayout root;
    public final AppCompatTextView tvCalenderTitle;
    public final CalendarView calendarView;
    public final AppCompatButton btnCalenderConfirm;

    public BottomSheetCalenderBinding(LinearLayout root, AppCompatTextView tvCalenderTitle, CalendarView calendarView, AppCompatButton btnCalenderConfirm) {
        this.root = root;
        this.tvCalenderTitle = tvCalenderTitle;
        this.calendarView = calendarView;
        this.btnCalenderConfirm = btnCalenderConfirm;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BottomSheetCalenderBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not turned into layout params until
        // it is placed in a container.
        return inflate(inflater, null, false);
    }

    public static BottomSheetCalenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the sheet itself is returned; a true attachToParent with
        // a null parent fails on the next line.
        View view = inflater.inflate(R.layout.bottom_sheet_calender, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated bottom_sheet_calender; a missing view fails with its id's name. */
    public static BottomSheetCalenderBinding bind(View rootView) {
        // Checked in order: title, then calendar, then button. Only the first missing one reaches
        // the message.
        AppCompatTextView tvCalenderTitle = ViewFinder.findChildViewById(rootView, R.id.tvCalenderTitle);
        if (tvCalenderTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalenderTitle));
        }
        CalendarView calendarView = ViewFinder.findChildViewById(rootView, R.id.calendarView);
        if (calendarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.calendarView));
        }
        AppCompatButton btnCalenderConfirm = ViewFinder.findChildViewById(rootView, R.id.btnCalenderConfirm);
        if (btnCalenderConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCalenderConfirm));
        }
        // Built only after all three lookups succeeded; the root cast happens last.
        return new BottomSheetCalenderBinding((LinearLayout) rootView, tvCalenderTitle, calendarView, btnCalenderConfirm);
    }
}
