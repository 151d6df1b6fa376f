/*
 * Carries one extra bill from the server as a Parcelable, so a list of bills keeps its ticks when
 * passed between screens. The Parcel constructor and writeToParcel share one fixed order of six
 * values. The two amounts travel as tagged values so that nulls survive.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One of the extra bills a customer code can carry besides the main one (a school fee, a term):
 * what it is for, its period, its amount and the total with fees. The user ticks the ones to pay
 * (checked); selected marks the one shown as current.
 */
public class AdditionalBill implements Parcelable {
    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    /**
     * Boxed Long, so a bill without an amount stays null rather than 0.
     */
    @SerializedName("amount")
    private Long amount;

    @SerializedName("total_amount")
    private Long totalAmount;

    /**
     * Defaults to false; the screen sets it with setSelected, and it travels in the parcel as an
     * int.
     */
    private boolean selected;

    private boolean checked;

    public AdditionalBill() {
    }

    protected AdditionalBill(Parcel in) {
        title = in.readString();
        date = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null amount comes back null and
        // a number comes back as a Long.
        amount = (Long) in.readValue(Long.class.getClassLoader());
        totalAmount = (Long) in.readValue(Long.class.getClassLoader());
        // Flags are stored as ints with 1 for true; any non-zero int reads back as true.
        selected = in.readInt() != 0;
        checked = in.readInt() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** What the bill is for, as listed. */
    public CharSequence label() {
        // Never returns null: a missing title becomes an empty string, and summary does the same
        // for date, so callers need no null check.
        return title == null ? "" : title;
    }

    /** The bill's period, as listed under its label. */
    public CharSequence summary() {
        return date == null ? "" : date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        // writeValue tags each Long so readValue can restore either null or the number, which
        // writeLong could not do since it has no null form.
        dest.writeValue(amount);
        dest.writeValue(totalAmount);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
    }

    /**
     * Android looks up this public static CREATOR to rebuild the bill; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<AdditionalBill> CREATOR = new Creator<AdditionalBill>() {
        @Override
        public AdditionalBill createFromParcel(Parcel in) {
            return new AdditionalBill(in);
        }

        @Override
        public AdditionalBill[] newArray(int size) {
            return new AdditionalBill[size];
        }
    };
}
