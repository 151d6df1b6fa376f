/*
 * Holds a form's widgets in public final fields: a submit button, eleven edit fields, two radio
 * buttons, two image views, two panels and four text views, plus a SettingsDialogBinding and a
 * SlotBinding. Each field is assigned once from the constructor argument with the same name.
 * Nothing is looked up or checked here, so the caller must find every view before building the
 * binding.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;

public final class FormBinding {
    public final Button submitButton;

    public final AppCompatEditText nameInput;

    public final AppCompatEditText phoneInput;

    public final AppCompatEditText emailInput;

    public final AppCompatEditText addressInput;

    public final AppCompatEditText cityInput;

    public final AppCompatEditText zipInput;

    public final AppCompatEditText countryInput;

    public final AppCompatEditText stateInput;

    public final AppCompatEditText noteInput;

    public final AppCompatEditText codeInput;

    public final AppCompatEditText amountInput;

    public final ImageView flagIcon;

    public final AppCompatImageView avatarView;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final RadioButton maleRadio;

    public final RadioButton femaleRadio;

    /**
     * This field and header hold binding objects rather than View subclasses, so the widgets
     * inside them are reached through those objects' own fields.
     */
    public final SettingsDialogBinding pickerGroup;

    public final SlotBinding header;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final AppCompatTextView footerText;

    // The root layout is accepted but not kept.
    public FormBinding(LinearLayout rootLayout, Button submitButton, AppCompatEditText nameInput,
        AppCompatEditText phoneInput, AppCompatEditText emailInput, AppCompatEditText addressInput,
        AppCompatEditText cityInput, AppCompatEditText zipInput, AppCompatEditText countryInput,
        AppCompatEditText stateInput, AppCompatEditText noteInput, AppCompatEditText codeInput,
        AppCompatEditText amountInput, ImageView flagIcon, AppCompatImageView avatarView, LinearLayout leftPanel,
        LinearLayout rightPanel, RadioButton maleRadio, RadioButton femaleRadio, SettingsDialogBinding pickerGroup,
        SlotBinding header, TextView titleText, TextView subtitleText, TextView captionText, AppCompatTextView footerText) {
        // Each argument is stored as given, with no null checks; because every field is final, a
        // null passed here stays null for the binding's whole lifetime.
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.countryInput = countryInput;
        this.stateInput = stateInput;
        this.noteInput = noteInput;
        this.codeInput = codeInput;
        this.amountInput = amountInput;
        this.flagIcon = flagIcon;
        this.avatarView = avatarView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.pickerGroup = pickerGroup;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }
}
