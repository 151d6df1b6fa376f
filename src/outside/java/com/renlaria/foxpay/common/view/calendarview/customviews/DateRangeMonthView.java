/*
 * Renders one month into an inflated grid: a row of seven week-day titles and week rows of seven
 * day cells. renderMonth labels the titles from style.firstDayOfWeek, then walks a Calendar one
 * day per cell. It styles each cell by month membership, by dateRange's min and max bounds, and by
 * dateRange.selectionState. style and dateRange are read without null checks, so both must be set
 * before renderMonth.
 */
package com.renlaria.foxpay.common.view.calendarview.customviews;

import app.dispatch.CalendarListener;
import app.dispatch.DateRange;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.receivers.DayClickListener;

import calendarui.CalendarConfig;
import calendarui.DayViewHolder;

import com.renlaria.foxpay.R;

import compat.DrawableUtils;

import java.util.Calendar;

import dateutil.CalendarUtils;

public class DateRangeMonthView extends LinearLayout {
    /**
     * SRC_IN keeps the range_bg drawable's shape and paints it in style.rangeColor.
     */
    public static final PorterDuff.Mode colorFilterMode = PorterDuff.Mode.SRC_IN;
    /**
     * One listener instance serves every clickable cell; renderMonth attaches it only to in-month
     * cells inside the selectable bounds.
     */
    public final DayClickListener dayClickListener = new DayClickListener(5, this);
    public LinearLayout daysContainer;
    public CalendarListener calendarListener;
    /**
     * Supplies firstDayOfWeek, typeface, rangeColor, defaultDateColor and textSize to renderMonth.
     */
    public CalendarConfig style;
    /**
     * Copy of the shown month, moved to day 1 and passed through CalendarUtils.clearTime; its
     * MONTH field decides which cells belong to this month.
     */
    public Calendar currentMonth;
    public DateRange dateRange;
    public LinearLayout weekTitleContainer;

    @TargetApi(21)
    public DateRangeMonthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews(context);
    }

    public DateRangeMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    public DateRangeMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public DateRangeMonthView(Context context) {
        super(context);
        this.initViews(context);
    }

    /**
     * Modifies the calendar passed in: after the loop it points one day past the last grid cell,
     * and only the clone in currentMonth keeps the month start.
     */
    public final void renderMonth(Calendar calendar) {
        this.currentMonth = (Calendar) calendar.clone();
        // Field 5 is Calendar.DAY_OF_MONTH, so the copy moves to the first of its month.
        this.currentMonth.set(5, 1);
        CalendarUtils.clearTime(currentMonth);
        String[] daysOfWeek = getContext().getResources().getStringArray(R.array.week_sun_sat);

        int offset;
        for (int i = 0; i < 7; ++i) {
            AppCompatTextView title = (AppCompatTextView) this.weekTitleContainer.getChildAt(i);
            // Title i shows entry (firstDayOfWeek + i) % 7; with firstDayOfWeek 1 the row reads
            // entries 1 to 6, then 0.
            title.setText(daysOfWeek[(style.firstDayOfWeek + i) % 7]);
        }
        int firstDayOfWeek = style.firstDayOfWeek;
        calendar.set(Calendar.DATE, 1);
        // The 1st lands in column offset - 1. For example, a 1st with DAY_OF_WEEK 4 and
        // firstDayOfWeek 1 gives 3, so it sits in column 2.
        offset = calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        // A result of 0 or below gains 7. A 1st whose DAY_OF_WEEK equals firstDayOfWeek gives
        // offset 7, so it sits in the last column after six earlier days.
        if (offset < 1) {
            offset += 7;
        }
        // Step back to the first day shown in the grid's first week row.
        calendar.add(Calendar.DATE, -offset + 1);
        // Every row is filled, so cells past the month's end run into the next month and are
        // hidden below.
        for (int i = 0; i < this.daysContainer.getChildCount(); ++i) {
            LinearLayout container = (LinearLayout) daysContainer.getChildAt(i);
            for (int j = 0; j < 7; ++j) {
                RelativeLayout root = (RelativeLayout) container.getChildAt(j);
                DayViewHolder holder = new DayViewHolder(root);
                String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

                AppCompatTextView dateTv = holder.dateTv;
                dateTv.setText(date);
                Typeface typeface = style.typeface;
                if (typeface != null) {
                    dateTv.setTypeface(typeface);
                }

                Calendar.getInstance();

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Only MONTH fields are compared, not YEAR.
                int month = this.currentMonth.get(Calendar.MONTH);
                int anotherMonth = calendar.get(Calendar.MONTH);

                View containerLayout = holder.containerLayout;
                View selectedBg = holder.selectedBg;

                // Neighbouring-month cells are blanked and made INVISIBLE, not GONE, so they keep
                // their grid space. They also lose any click listener left from an earlier render.
                if (month != anotherMonth) {
                    dateTv.setText("");
                    dateTv.setBackgroundColor(Color.TRANSPARENT);
                    selectedBg.setBackgroundColor(Color.TRANSPARENT);
                    containerLayout.setBackgroundColor(Color.TRANSPARENT);
                    containerLayout.setVisibility(View.INVISIBLE);
                    containerLayout.setOnClickListener(null);
                } else {

                    // Selectable means inside minDate to maxDate inclusive; before and after
                    // compare exact instants, and the walking calendar keeps the time of day it
                    // was passed with.
                    boolean isSelectable = !calendar.before(this.dateRange.minDate) && !calendar.after(this.dateRange.maxDate);
                    // A nonzero selection state on a day outside the bounds aborts the whole
                    // render with an exception.
                    if (!isSelectable && this.dateRange.selectionState(calendar) != 0) {
                        throw new IllegalArgumentException("Selected date can not be out of Selectable Date range.");
                    } else {
                        if (!isSelectable) {
                            dateTv.setBackgroundColor(Color.TRANSPARENT);
                            selectedBg.setBackgroundColor(Color.TRANSPARENT);
                            containerLayout.setBackgroundColor(Color.TRANSPARENT);
                            containerLayout.setVisibility(View.VISIBLE);
                            containerLayout.setOnClickListener(null);
                            dateTv.setText(String.valueOf(day));
                        } else {
                            // States 1 and 3 get end styling and state 2 the tinted middle fill;
                            // any other value gets the plain unselected look.
                            int state = this.dateRange.selectionState(calendar);
                            Drawable background;
                            Drawable bg;
                            if (state != 1 && state != 3) {
                                if (state == 2) {
                                    dateTv.setBackgroundColor(Color.TRANSPARENT);
                                    background = DrawableUtils.getDrawable(getContext(), R.drawable.range_bg);
                                    PorterDuffColorFilter filter = new PorterDuffColorFilter(style.rangeColor, colorFilterMode);
                                    background.setColorFilter(filter);
                                    selectedBg.setBackground(background);
                                    containerLayout.setBackgroundColor(Color.TRANSPARENT);
                                    dateTv.setTextColor(Color.parseColor("#19D6FF"));
                                    containerLayout.setVisibility(View.VISIBLE);

                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedBg.getLayoutParams();
                                    // Margins are reset because cells are reused across renders,
                                    // and an earlier end cap may have left a 20 px margin on
                                    // selectedBg.
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    selectedBg.setLayoutParams(layoutParams);
                                    containerLayout.setOnClickListener(this.dayClickListener);
                                } else {
                                    dateTv.setBackgroundColor(Color.TRANSPARENT);
                                    selectedBg.setBackgroundColor(Color.TRANSPARENT);
                                    containerLayout.setBackgroundColor(Color.TRANSPARENT);
                                    dateTv.setTextColor(style.defaultDateColor);
                                    containerLayout.setVisibility(View.VISIBLE);
                                    containerLayout.setOnClickListener(this.dayClickListener);
                                }
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedBg.getLayoutParams();
                                Calendar startDate = this.dateRange.startDate;
                                Calendar endDate = this.dateRange.endDate;
                                // State 1 gets the left cap only when there is an end date at a
                                // different instant; compareTo returns 0 for equal instants.
                                if (state == 1 && endDate != null && startDate.compareTo(endDate) != 0) {
                                    bg = DrawableUtils.getDrawable(getContext(), R.drawable.range_bg_left);
                                    dateTv.setTextColor(Color.parseColor("#FFFFFF"));
                                    selectedBg.setBackground(bg);
                                    layoutParams.setMargins(20, 0, 0, 0);
                                } else if (state == 3) {
                                    bg = DrawableUtils.getDrawable(getContext(), R.drawable.range_bg_right);
                                    selectedBg.setBackground(bg);
                                    layoutParams.setMargins(0, 0, 20, 0);
                                    dateTv.setTextColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    Drawable border = DrawableUtils.getDrawable(getContext(), R.drawable.rang_boder);
                                    dateTv.setTextColor(Color.parseColor("#FFFFFF"));
                                    selectedBg.setBackground(border);
                                    layoutParams.setMargins(0, 0, 0, 0);
                                }
                                selectedBg.setLayoutParams(layoutParams);

                                containerLayout.setBackgroundColor(Color.TRANSPARENT);

                                containerLayout.setVisibility(View.VISIBLE);
                                containerLayout.setOnClickListener(this.dayClickListener);
                            }

                            // Number and text size are set for every selectable cell; textSize is
                            // applied as raw pixels.
                            dateTv.setText(String.valueOf(day));
                            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
                        }
                    }
                }
                // Every cell, hidden or not, gets the tag for its own day before the calendar
                // advances.
                containerLayout.setTag(DayViewHolder.dayTag(calendar));
                calendar.add(Calendar.DATE, 1);
            }
        }

    }

    /**
     * With attachToRoot true, inflate returns this view, so the LinearLayout cast holds and both
     * containers are found among its children.
     */
    public final void initViews(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_calendar_month, this, true);
        daysContainer = view.findViewById(R.id.llDaysContainer);
        weekTitleContainer = view.findViewById(R.id.llTitleWeekContainer);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setWeekTitleColor(int color) {
        for (int i = 0; i < this.weekTitleContainer.getChildCount(); ++i) {
            AppCompatTextView title = (AppCompatTextView) this.weekTitleContainer.getChildAt(i);
        }
    }
}
