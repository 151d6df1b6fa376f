/*
 * Decides whether an Android TextView holds sensitive input, and also supplies several small
 * single-method adapters. The static isSensitiveInput entry point first tests the view type, then
 * asks DEFAULT_INSTANCE to run six private checks in a fixed order that stops at the first match.
 * Each check consults ErrorTracker before doing any work and reports any Throwable from its try
 * block through ErrorTracker.reportCrash, so a failure becomes a false result instead of an
 * exception. The other methods do separate jobs: casting or unboxing one argument, building a
 * District from objects looked up on a ConfirmDialog, reading a Long flag value, and filling an
 * EncoderRegistry with class-to-encoder pairs. None of them shares state with the sensitivity
 * checks.
 */
package app.sensitive;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.text.CharsKt;
import kotlin.text.Regex;

import app.adapters.ItemAdapter;
import app.callbacks.ValueCallback;
import app.cardform.IndexListener;
import app.components.ComponentFactory;
import app.components.ComponentKey;
import app.components.ConfirmDialog;
import app.convert.Converter;
import app.district.AlphabetIndexListener;
import app.district.BillResultFactory;
import app.district.DateItem;
import app.district.DateViewHolder;
import app.district.District;
import app.encoding.EncoderRegistry;
import app.lanvotro.ErrorTracker;
import app.flags.FlagRegistry;
import app.flags.FlagSupplier;
import app.network.ResponseBody;

import app.tabs.QrData;
import app.tabs.QrDataEncoder;
import app.tabs.AmberRecord;
import app.tabs.AmberRecordEncoder;
import app.tabs.ClickListener;
import app.tabs.ClickListenerEncoder;
import app.tabs.AmberEntry;
import app.tabs.AmberEntryEncoder;
import app.tabs.AmberEvent;
import app.tabs.AmberEventEncoder;
import app.tabs.AmberReport;
import app.tabs.AmberReportEncoder;
import app.tabs.AmberSample;
import app.tabs.AmberSampleEncoder;
import app.tabs.AmberDetail;
import app.tabs.AmberDetailEncoder;
import app.tabs.AmberSummary;
import app.tabs.AmberSummaryEncoder;
import app.tabs.AmberNote;
import app.tabs.AmberNoteEncoder;
import app.tabs.AmberSnapshot;
import app.tabs.AmberSnapshotEncoder;
import app.tabs.AmberMessage;
import app.tabs.AmberMessageEncoder;
import app.tabs.AzureRecord;
import app.tabs.AzureRecordEncoder;
import app.tabs.AzureEntry;
import app.tabs.AzureEntryEncoder;
import app.tabs.InvalidQrRunnable;
import app.tabs.InvalidQrRunnableEncoder;
import app.tabs.AzureEvent;
import app.tabs.AzureEventEncoder;
import app.tabs.AzureReport;
import app.tabs.AzureReportEncoder;
import app.tabs.AzureSample;
import app.tabs.AzureSampleEncoder;
import app.tabs.AzureDetail;
import app.tabs.AzureDetailEncoder;
import app.tabs.AzureSummary;
import app.tabs.AzureSummaryEncoder;
import app.tabs.AzureNote;
import app.tabs.AzureNoteEncoder;
import app.tabs.AzureSnapshot;
import app.tabs.AzureSnapshotEncoder;
import app.tabs.AzureMessage;
import app.tabs.AzureMessageEncoder;
import app.tabs.CobaltRecord;
import app.tabs.CobaltRecordEncoder;
import app.tabs.CobaltEntry;
import app.tabs.CobaltEntryEncoder;
import app.tabs.CobaltEvent;
import app.tabs.CobaltEventEncoder;
import app.tabs.CobaltReport;
import app.tabs.CobaltReportEncoder;
import app.tabs.CobaltSample;
import app.tabs.CobaltSampleEncoder;
import app.tabs.CobaltDetail;
import app.tabs.CobaltDetailEncoder;
import app.tabs.CobaltSummary;
import app.tabs.CobaltSummaryEncoder;
import app.tabs.CobaltNote;
import app.tabs.CobaltNoteEncoder;
import app.tabs.CobaltSnapshot;
import app.tabs.CobaltSnapshotEncoder;
import app.tabs.CobaltMessage;
import app.tabs.CobaltMessageEncoder;
import app.tabs.CopperRecord;
import app.tabs.CopperRecordEncoder;
import app.tabs.CopperEntry;
import app.tabs.CopperEntryEncoder;
import app.tabs.CopperEvent;
import app.tabs.CopperEventEncoder;
import app.tabs.CopperReport;
import app.tabs.CopperReportEncoder;
import app.tabs.CopperSample;
import app.tabs.CopperSampleEncoder;
import app.tabs.CopperDetail;
import app.tabs.CopperDetailEncoder;
import app.tabs.CopperSummary;
import app.tabs.CopperSummaryEncoder;
import app.tabs.CopperNote;
import app.tabs.CopperNoteEncoder;
import app.tabs.CopperSnapshot;
import app.tabs.CopperSnapshotEncoder;
import app.tabs.CopperMessage;
import app.tabs.CopperMessageEncoder;
import app.tabs.CoralRecord;
import app.tabs.CoralRecordEncoder;
import app.tabs.CoralEntry;
import app.tabs.CoralEntryEncoder;
import app.tabs.CoralEvent;
import app.tabs.CoralEventEncoder;
import app.tabs.CoralReport;
import app.tabs.CoralReportEncoder;
import app.tabs.CoralSample;
import app.tabs.CoralSampleEncoder;
import app.tabs.CoralDetail;
import app.tabs.CoralDetailEncoder;
import app.tabs.CoralSummary;
import app.tabs.CoralSummaryEncoder;
import app.tabs.CoralNote;
import app.tabs.CoralNoteEncoder;
import app.tabs.BaseRecord;
import app.tabs.BaseRecordEncoder;
import app.tabs.CoralSnapshot;
import app.tabs.CoralSnapshotEncoder;
import app.tabs.CoralMessage;
import app.tabs.CoralMessageEncoder;
import app.tabs.IvoryRecord;
import app.tabs.IvoryRecordEncoder;
import app.tabs.IvoryEntry;
import app.tabs.IvoryEntryEncoder;
import app.tabs.IvoryEvent;
import app.tabs.IvoryEventEncoder;
import app.tabs.IvoryReport;
import app.tabs.IvoryReportEncoder;
import app.tabs.IvorySample;
import app.tabs.IvorySampleEncoder;
import app.tabs.IvoryDetail;
import app.tabs.IvoryDetailEncoder;
import app.tabs.IvorySummary;
import app.tabs.IvorySummaryEncoder;
import app.tabs.IvoryNote;
import app.tabs.IvoryNoteEncoder;
import app.tabs.QrFragmentCompanion;
import app.tabs.QrFragmentCompanionEncoder;
import app.tabs.IvorySnapshot;
import app.tabs.IvorySnapshotEncoder;
import app.tabs.IvoryMessage;
import app.tabs.IvoryMessageEncoder;
import app.tabs.CompositeLambda;
import app.tabs.CompositeLambdaEncoder;
import app.tabs.JadeRecord;
import app.tabs.JadeRecordEncoder;
import app.tabs.JadeEntry;
import app.tabs.JadeEntryEncoder;
import app.tabs.BaseEntry;
import app.tabs.BaseEntryEncoder;
import app.tabs.LocationType;
import app.tabs.LocationTypeEncoder;
import app.tabs.PasswordDialogClickListener;
import app.tabs.PasswordDialogClickListenerEncoder;
import app.tabs.MoneyValueListener;
import app.tabs.MoneyValueListenerEncoder;
import app.tabs.JadeEvent;
import app.tabs.JadeEventEncoder;
import app.tabs.JadeReport;
import app.tabs.JadeReportEncoder;
import app.tabs.JadeSample;
import app.tabs.JadeSampleEncoder;
import app.tabs.JadeDetail;
import app.tabs.JadeDetailEncoder;
import app.tabs.JadeSummary;
import app.tabs.JadeSummaryEncoder;
import app.tabs.SpinnerItemSelectedListener;
import app.tabs.SpinnerItemSelectedListenerEncoder;
import app.tabs.JadeNote;
import app.tabs.JadeNoteEncoder;
import app.tabs.JadeSnapshot;
import app.tabs.JadeSnapshotEncoder;
import app.tabs.JadeMessage;
import app.tabs.JadeMessageEncoder;
import app.tabs.OliveRecord;
import app.tabs.OliveRecordEncoder;
import app.tabs.OliveEntry;
import app.tabs.OliveEntryEncoder;
import app.tabs.OliveEvent;
import app.tabs.OliveEventEncoder;
import app.tabs.OliveReport;
import app.tabs.OliveReportEncoder;
import app.tabs.OliveSample;
import app.tabs.OliveSampleEncoder;
import app.tabs.OliveDetail;
import app.tabs.OliveDetailEncoder;
import app.tabs.OliveSummary;
import app.tabs.OliveSummaryEncoder;
import app.tabs.OliveNote;
import app.tabs.OliveNoteEncoder;
import app.tabs.OliveSnapshot;
import app.tabs.OliveSnapshotEncoder;
import app.tabs.OliveMessage;
import app.tabs.OliveMessageEncoder;
import app.tabs.PearlRecord;
import app.tabs.PearlRecordEncoder;
import app.tabs.PearlEntry;
import app.tabs.PearlEntryEncoder;
import app.tabs.PearlEvent;
import app.tabs.PearlEventEncoder;
import app.tabs.PearlReport;
import app.tabs.PearlReportEncoder;
import app.tabs.PearlSample;
import app.tabs.PearlSampleEncoder;
import app.tabs.MerchantErrorAction;
import app.tabs.MerchantErrorActionEncoder;
import app.tabs.PearlDetail;
import app.tabs.PearlDetailEncoder;
import app.tabs.PearlSummary;
import app.tabs.PearlSummaryEncoder;
import app.tabs.PearlNote;
import app.tabs.PearlNoteEncoder;
import app.tabs.PearlSnapshot;
import app.tabs.PearlSnapshotEncoder;
import app.tabs.PearlMessage;
import app.tabs.PearlMessageEncoder;
import app.tabs.RubyRecord;
import app.tabs.RubyRecordEncoder;
import app.tabs.DrawableLoader;
import app.tabs.DrawableLoaderEncoder;
import app.tabs.RubyEntry;
import app.tabs.RubyEntryEncoder;
import app.tabs.ActionDialog2;
import app.tabs.ActionDialog2Encoder;
import app.tabs.RubyEvent;
import app.tabs.RubyEventEncoder;
import app.tabs.RubyReport;
import app.tabs.RubyReportEncoder;
import app.tabs.RubySample;
import app.tabs.RubySampleEncoder;
import app.tabs.RubyDetail;
import app.tabs.RubyDetailEncoder;
import app.tabs.RubySummary;
import app.tabs.RubySummaryEncoder;
import app.tabs.RubyNote;
import app.tabs.RubyNoteEncoder;
import app.tabs.RubySnapshot;
import app.tabs.RubySnapshotEncoder;
import app.tabs.RubyMessage;
import app.tabs.RubyMessageEncoder;
import app.tabs.SlateRecord;
import app.tabs.SlateRecordEncoder;
import app.tabs.SlateEntry;
import app.tabs.SlateEntryEncoder;
import app.tabs.SlateEvent;
import app.tabs.SlateEventEncoder;
import app.tabs.SlateReport;
import app.tabs.SlateReportEncoder;
import app.tabs.SlateSample;
import app.tabs.SlateSampleEncoder;
import app.tabs.SlateDetail;
import app.tabs.SlateDetailEncoder;
import app.tabs.SlateSummary;
import app.tabs.SlateSummaryEncoder;
import app.tabs.SlateNote;
import app.tabs.SlateNoteEncoder;
import app.tabs.SlateSnapshot;
import app.tabs.SlateSnapshotEncoder;
import app.tabs.SlateMessage;
import app.tabs.SlateMessageEncoder;
import app.tabs.TealRecord;
import app.tabs.TealRecordEncoder;
import app.tabs.TealEntry;
import app.tabs.TealEntryEncoder;
import app.tabs.TealEvent;
import app.tabs.TealEventEncoder;
import app.tabs.TealReport;
import app.tabs.TealReportEncoder;
import app.tabs.TealSample;
import app.tabs.TealSampleEncoder;
import app.tabs.TealDetail;
import app.tabs.TealDetailEncoder;
import app.tabs.TealSummary;
import app.tabs.TealSummaryEncoder;
import app.tabs.TealNote;
import app.tabs.TealNoteEncoder;
import app.tabs.DuplicateProductAction;
import app.tabs.DuplicateProductActionEncoder;
import app.tabs.ActionDialog;
import app.tabs.ActionDialogEncoder;
import app.tabs.ActionCallback;
import app.tabs.ActionCallbackEncoder;
import app.tabs.TidErrorAction;
import app.tabs.TidErrorActionEncoder;
import app.tabs.TealSnapshot;
import app.tabs.TealSnapshotEncoder;
import app.tabs.TealMessage;
import app.tabs.TealMessageEncoder;
import app.tabs.UmberRecord;
import app.tabs.UmberRecordEncoder;
import app.tabs.UmberEntry;
import app.tabs.UmberEntryEncoder;
import app.tabs.UmberEvent;
import app.tabs.UmberEventEncoder;
import app.tabs.UmberReport;
import app.tabs.InfoDialog;
import app.tabs.UmberSample;
import app.tabs.UmberSampleEncoder;
import app.tabs.UmberDetail;
import app.tabs.UmberDetailEncoder;
import app.tabs.UmberSummary;
import app.tabs.UmberSummaryEncoder;
import app.tabs.UmberNote;
import app.tabs.MessageClickListener;
import app.tabs.LinkSsoFragmentCompanion;
import app.tabs.ActionListener;
import app.tabs.UmberSnapshot;
import app.tabs.UmberSnapshotEncoder;
import app.tabs.UmberMessage;
import app.tabs.UmberMessageEncoder;
import app.tabs.VioletRecord;
import app.tabs.VioletRecordEncoder;
import app.tabs.VioletEntry;
import app.tabs.VioletEntryEncoder;
import app.tabs.VioletEvent;
import app.tabs.ProcessingDialog;
import app.tabs.VioletReport;
import app.tabs.FragmentParamsResolver;
import app.tabs.VioletSample;
import app.tabs.VioletSampleEncoder;
import app.tabs.VioletDetail;
import app.deeplink.ViewModelResolver;
import app.tabs.VioletSummary;
import app.tabs.VioletSummaryEncoder;
import app.tabs.VioletNote;
import app.tabs.VioletNoteEncoder;
import app.tabs.ReLoginClickListener;
import app.tabs.ReLoginClickListenerEncoder;
import app.tabs.VioletSnapshot;
import app.tabs.VioletSnapshotEncoder;
import app.tabs.VioletMessage;
import app.tabs.VioletMessageEncoder;

/**
 * The class declares no instance fields, so each method's result depends only on its arguments and
 * on static state held by other classes such as ErrorTracker. One object can therefore be handed
 * to any of the implemented interfaces without per-instance setup.
 */
public final class DetailItemBinder implements Converter, com.google.android.gms.internal.clearcut.g_2,
        ComponentFactory, IndexListener, ValueCallback, ItemAdapter, FlagSupplier {
    /**
     * The constructor ignores its argument and the class has no fields, so all seven shared
     * instances behave identically. The static sensitivity check always goes through
     * DEFAULT_INSTANCE.
     */
    public static final DetailItemBinder DEFAULT_INSTANCE = new DetailItemBinder(0);
    /**
     * These six objects are distinct, so == between any two of them, or between one of them and
     * DEFAULT_INSTANCE, is false even though every method behaves the same on each.
     */
    public static final DetailItemBinder SECOND_INSTANCE = new DetailItemBinder(0);
    public static final DetailItemBinder THIRD_INSTANCE = new DetailItemBinder(0);
    public static final DetailItemBinder FOURTH_INSTANCE = new DetailItemBinder(0);
    public static final DetailItemBinder FIFTH_INSTANCE = new DetailItemBinder(0);
    public static final DetailItemBinder SIXTH_INSTANCE = new DetailItemBinder(0);
    public static final DetailItemBinder SEVENTH_INSTANCE = new DetailItemBinder(0);

    /**
     * Returns its argument cast to byte[]. Null passes through, and any other type throws
     * ClassCastException.
     */
    @Override
    public Object a(Object obj) {
        // The cast checks the type without copying, so the caller receives the very array that was
        // passed in and shares any later changes to it.
        return (byte[]) obj;
    }

    /**
     * The argument is accepted but not stored.
     */
    public DetailItemBinder(int i) {
    }

    /**
     * The body is empty, so an index change has no effect here and the argument is never read.
     */
    @Override // app.cardform.IndexListener
    public void onIndexChanged(int i) {
    }

    /**
     * Returns true when the view is a TextView and any one check matches. A non-TextView, or any
     * Throwable thrown here, gives false. Evaluation short-circuits, so later checks, including
     * the text-reading card and e-mail checks, run only when the earlier ones are false.
     */
    public static final boolean isSensitiveInput(View view) {
        // Once ErrorTracker reports this class as tracked, the method returns false without
        // touching the view. The helpers below guard and report against the instance, not the
        // class, so the two guards are kept separately.
        if (!ErrorTracker.isTracked(DetailItemBinder.class)) {
            // Each private check catches failures only inside its own try block. Its
            // ErrorTracker.isTracked call sits outside that block, so a throw from there reaches
            // this handler instead.
            try {
                // The instanceof test comes first so that the unchecked TextView casts in the
                // helpers cannot fail on this path. The password check runs first and the card
                // check second, even though the card check reads and scans the text. A field with
                // input type 96 therefore still goes through the card scan before
                // isPersonNameInput matches it.
                if ((view instanceof TextView) && (DEFAULT_INSTANCE.isPasswordInput(view)
                        || DEFAULT_INSTANCE.isCreditCardInput(view) || DEFAULT_INSTANCE.isPersonNameInput(view)
                        || DEFAULT_INSTANCE.isPostalAddressInput(view) || DEFAULT_INSTANCE.isPhoneInput(view)
                        || DEFAULT_INSTANCE.isEmailInput(view))) {
                    return true;
                }
                // Reached when the view is not a TextView or no check matched. For example, a
                // TextView with empty text, an input type none of the checks compares against and
                // no password transformation lands here.
                return false;
            } catch (Throwable th) {
                // The report names the class rather than DEFAULT_INSTANCE, which matches the
                // class-level guard above. The method then falls through to the final false.
                ErrorTracker.reportCrash(DetailItemBinder.class, th);
            }
        }
        // This single exit covers both a tracked class and a caught failure, so callers cannot
        // tell those cases apart from a field that is not sensitive.
        return false;
    }

    /**
     * True for an exact input type of 128, or for any field whose transformation method is a
     * PasswordTransformationMethod or a subclass of it. A field masked only through its
     * transformation method therefore counts even when its input type is something else.
     */
    private final boolean isPasswordInput(View view) {
        // Within this class only isSensitiveInput calls these private checks, always on
        // DEFAULT_INSTANCE. The tracked state that matters in each helper is therefore that of
        // DEFAULT_INSTANCE.
        if (!ErrorTracker.isTracked(this)) {
            // A field with a null transformation method fails the instanceof test below, so it can
            // count as a password field only through the input-type comparison.
            try {
                // The cast assumes the caller already checked for a TextView. Called with any
                // other view, it throws inside the try block and the method returns false after
                // reporting.
                TextView textView = (TextView) view;
                // 128: text password variation
                return textView.getInputType() == 128
                        || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
            } catch (Throwable th) {
                // A failure in either condition is reported and then treated as not a password
                // field.
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * Unlike the other checks, this one decides from the field's current text, not its input type.
     * Any TextView whose whole text is 12 to 19 digits with a valid Luhn sum is treated as a card
     * number, whatever the field is for.
     */
    private final boolean isCreditCardInput(View view) {
        // As in the other checks, a tracked DEFAULT_INSTANCE skips the text read entirely and the
        // method returns false.
        if (!ErrorTracker.isTracked(this)) {
            try {
                // The returned string goes straight into the regex replace. If reading or
                // replacing fails, the catch below reports it and the method returns false.
                String i = ClickListeners.getText((TextView) view);
                // All whitespace is stripped before the length check, so grouped input like "4111
                // 1111 1111 1111" counts as 16 characters. Any other separator, such as a hyphen,
                // reaches the digit check and makes the result false.
                String value = new Regex("\\s").replace(i, "");
                // This length counts characters after whitespace removal, and the loop below
                // indexes this stripped value, not the original text.
                int length = value.length();
                // Only 12 to 19 characters after stripping can pass. This bound is tested before
                // any digit is read, so longer or shorter text never enters the loop.
                if (length < 12 || length > 19) {
                    // For example, "1234 5678 901" strips to 11 characters and returns false here.
                    // A run of 20 digits also stops here even if its Luhn sum would be valid.
                    return false;
                }
                // Luhn checksum: every second digit from the right is doubled
                int sum = 0;
                boolean doubled = false;
                // The Luhn check walks from the last character to the first, so the rightmost
                // digit is never doubled and the flag flips after every digit. For "4111 1111 1111
                // 1111", the undoubled ones add 8, the seven doubled ones add 14 and the leading 4
                // doubled adds 8, giving 30, which passes.
                for (int index = length - 1; index >= 0; index--) {
                    // Positions come from the stripped string, so a space between digit groups
                    // never shifts which digits are doubled.
                    char charAt = value.charAt(index);
                    // One non-digit ends the method at once with false, before the sum is
                    // complete. For "411111111111111X" the X is met on the first pass and nothing
                    // else is read.
                    if (!Character.isDigit(charAt)) {
                        return false;
                    }
                    // For an ASCII digit this yields 0 to 9, so the doubled value below ranges
                    // from 0 to 18.
                    int digit = CharsKt.digitToInt(charAt);
                    if (doubled) {
                        // After reduction, doubled digits 0 to 9 contribute 0, 2, 4, 6, 8, 1, 3,
                        // 5, 7, 9, all distinct. Changing any single digit, doubled or not,
                        // therefore changes the sum modulo 10 and fails the check.
                        digit *= 2;
                        if (digit > 9) {
                            // A doubled digit is at most 18, so this equals adding its two decimal
                            // digits. For example, 7 doubles to 14, and 14 % 10 + 1 = 5 = 1 + 4.
                            digit = (digit % 10) + 1;
                        }
                    }
                    // With at most 19 digits of at most 9 each, the sum stays at or below 171, far
                    // from int overflow.
                    sum += digit;
                    // The flag flips after every digit, doubled or not, so whether a digit is
                    // doubled depends only on its position counted from the right.
                    doubled = !doubled;
                }
                // Changing the final 1 of the passing example to 2 raises the sum from 30 to 31,
                // which leaves remainder 1 and returns false.
                return sum % 10 == 0;
            } catch (Throwable th) {
                // After reporting, control reaches the final false, so a failure never marks a
                // field as a card number.
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * Each input-type check compares the whole input type value with a single constant. Any other
     * bits set in the input type make the comparison false.
     */
    private final boolean isPersonNameInput(View view) {
        // The guard and catch follow the same pattern as the password check; only the compared
        // constant differs.
        if (!ErrorTracker.isTracked(this)) {
            try {
                // 96: person name variation
                return ((TextView) view).getInputType() == 96;
            } catch (Throwable th) {
                // Only a failed cast or a failed read of the input type can reach this handler,
                // and it ends in false.
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * Matches only when the input type equals 112 exactly. The text is never read, so an address
     * typed into a plain text field is not caught by this check.
     */
    private final boolean isPostalAddressInput(View view) {
        if (!ErrorTracker.isTracked(this)) {
            try {
                // 112: postal address variation
                return ((TextView) view).getInputType() == 112;
            } catch (Throwable th) {
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * 3 is compared against the full input type value, as in the other input-type checks.
     */
    private final boolean isPhoneInput(View view) {
        // Like the name and address checks, this one never reads the content. Digits typed into a
        // field with another input type are not treated as a phone number here, although they can
        // still match the earlier card check if they form a valid Luhn sequence of 12 to 19
        // digits.
        if (!ErrorTracker.isTracked(this)) {
            try {
                // 3: phone class
                return ((TextView) view).getInputType() == 3;
            } catch (Throwable th) {
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * Two independent routes lead to true. The first is an exact input type of 32, checked without
     * reading text; the second is text that matches the address pattern, whatever the input type.
     */
    private final boolean isEmailInput(View view) {
        if (!ErrorTracker.isTracked(this)) {
            try {
                // 32: e-mail address variation
                if (((TextView) view).getInputType() == 32) {
                    return true;
                }
                // Text is read only when the input type is not 32, so a field declared with that
                // exact type skips the read.
                String i = ClickListeners.getText((TextView) view);
                // Null or empty text gives false before the pattern is consulted.
                if (i != null && i.length() != 0) {
                    // matches() tests the whole string, so text with a word before or after an
                    // address fails. Unlike the card check, surrounding spaces are not stripped
                    // first, so a leading space also gives false.
                    return Patterns.EMAIL_ADDRESS.matcher(i).matches();
                }
                return false;
            } catch (Throwable th) {
                // As with the other checks, a caught failure is reported and ends in false.
                ErrorTracker.reportCrash(this, th);
            }
        }
        return false;
    }

    /**
     * The four dependencies are looked up by class from the dialog, in the order the District
     * constructor takes them.
     */
    @Override // app.components.ComponentFactory
    public Object create(ConfirmDialog confirmDialog) {
        ComponentKey componentKey = AlphabetIndexListener.KEY;
        // Java evaluates these arguments left to right, so DateViewHolder is looked up first and
        // DateItem last. If any lookup or cast throws, the later lookups never run and no District
        // is created. A new District is built on each call, and nothing is cached here.
        return new District((DateViewHolder) confirmDialog.a(DateViewHolder.class), (Context) confirmDialog.a(Context.class), (BillResultFactory) confirmDialog.a(BillResultFactory.class), (DateItem) confirmDialog.a(DateItem.class));
    }

    /**
     * The argument must be a ResponseBody. Its value is returned boxed as an Integer, and any
     * other type throws ClassCastException.
     */
    @Override
    public Object m(Object obj) {
        // A null argument passes the cast but throws NullPointerException when getValue is called.
        return Integer.valueOf(((ResponseBody) obj).getValue());
    }

    /**
     * Returns the boxed result as a Long. A value of any other type throws ClassCastException at
     * the cast.
     */
    @Override // app.flags.FlagSupplier
    public Object get() {
        // Reading this static list makes FlagRegistry initialize, if it has not already, before
        // the calls below run.
        List flags = FlagRegistry.flags;
        com.google.android.gms.internal.measurement.b8_2.b.zza();
        // longValue() unboxes, and returning through Object boxes the value again, so the caller
        // receives a Long. A null result throws NullPointerException at the unboxing.
        return ((Long) com.google.android.gms.internal.measurement.d8_2.l.b()).longValue();
    }

    /**
     * Each class is registered exactly once here. Not every class is paired with the encoder of
     * the matching name, so check the pairing before reordering or renaming entries.
     */
    public void registerEncoders(EncoderRegistry registry) {
        // The list holds 160 registrations: fourteen colour prefixes from Amber to Violet, each
        // with the same ten suffixes from Record to Message, plus twenty other classes mixed in
        // among them, starting with QrData.
        registry.register(QrData.class, QrDataEncoder.INSTANCE);
        registry.register(AmberRecord.class, AmberRecordEncoder.INSTANCE);
        registry.register(ClickListener.class, ClickListenerEncoder.INSTANCE);
        registry.register(AmberEntry.class, AmberEntryEncoder.INSTANCE);
        registry.register(AmberEvent.class, AmberEventEncoder.INSTANCE);
        registry.register(AmberReport.class, AmberReportEncoder.INSTANCE);
        registry.register(AmberSample.class, AmberSampleEncoder.INSTANCE);
        registry.register(AmberDetail.class, AmberDetailEncoder.INSTANCE);
        registry.register(AmberSummary.class, AmberSummaryEncoder.INSTANCE);
        registry.register(AmberNote.class, AmberNoteEncoder.INSTANCE);
        registry.register(AmberSnapshot.class, AmberSnapshotEncoder.INSTANCE);
        registry.register(AmberMessage.class, AmberMessageEncoder.INSTANCE);
        registry.register(AzureRecord.class, AzureRecordEncoder.INSTANCE);
        registry.register(AzureEntry.class, AzureEntryEncoder.INSTANCE);
        // InvalidQrRunnable sits inside the Azure run between AzureEntry and AzureEvent and is
        // paired with its same-named encoder.
        registry.register(InvalidQrRunnable.class, InvalidQrRunnableEncoder.INSTANCE);
        registry.register(AzureEvent.class, AzureEventEncoder.INSTANCE);
        registry.register(AzureReport.class, AzureReportEncoder.INSTANCE);
        registry.register(AzureSample.class, AzureSampleEncoder.INSTANCE);
        registry.register(AzureDetail.class, AzureDetailEncoder.INSTANCE);
        registry.register(AzureSummary.class, AzureSummaryEncoder.INSTANCE);
        registry.register(AzureNote.class, AzureNoteEncoder.INSTANCE);
        registry.register(AzureSnapshot.class, AzureSnapshotEncoder.INSTANCE);
        registry.register(AzureMessage.class, AzureMessageEncoder.INSTANCE);
        registry.register(CobaltRecord.class, CobaltRecordEncoder.INSTANCE);
        registry.register(CobaltEntry.class, CobaltEntryEncoder.INSTANCE);
        registry.register(CobaltEvent.class, CobaltEventEncoder.INSTANCE);
        registry.register(CobaltReport.class, CobaltReportEncoder.INSTANCE);
        registry.register(CobaltSample.class, CobaltSampleEncoder.INSTANCE);
        registry.register(CobaltDetail.class, CobaltDetailEncoder.INSTANCE);
        registry.register(CobaltSummary.class, CobaltSummaryEncoder.INSTANCE);
        registry.register(CobaltNote.class, CobaltNoteEncoder.INSTANCE);
        registry.register(CobaltSnapshot.class, CobaltSnapshotEncoder.INSTANCE);
        registry.register(CobaltMessage.class, CobaltMessageEncoder.INSTANCE);
        registry.register(CopperRecord.class, CopperRecordEncoder.INSTANCE);
        registry.register(CopperEntry.class, CopperEntryEncoder.INSTANCE);
        registry.register(CopperEvent.class, CopperEventEncoder.INSTANCE);
        registry.register(CopperReport.class, CopperReportEncoder.INSTANCE);
        registry.register(CopperSample.class, CopperSampleEncoder.INSTANCE);
        registry.register(CopperDetail.class, CopperDetailEncoder.INSTANCE);
        registry.register(CopperSummary.class, CopperSummaryEncoder.INSTANCE);
        registry.register(CopperNote.class, CopperNoteEncoder.INSTANCE);
        registry.register(CopperSnapshot.class, CopperSnapshotEncoder.INSTANCE);
        registry.register(CopperMessage.class, CopperMessageEncoder.INSTANCE);
        registry.register(CoralRecord.class, CoralRecordEncoder.INSTANCE);
        registry.register(CoralEntry.class, CoralEntryEncoder.INSTANCE);
        registry.register(CoralEvent.class, CoralEventEncoder.INSTANCE);
        registry.register(CoralReport.class, CoralReportEncoder.INSTANCE);
        registry.register(CoralSample.class, CoralSampleEncoder.INSTANCE);
        registry.register(CoralDetail.class, CoralDetailEncoder.INSTANCE);
        registry.register(CoralSummary.class, CoralSummaryEncoder.INSTANCE);
        registry.register(CoralNote.class, CoralNoteEncoder.INSTANCE);
        // BaseRecord sits inside the Coral run between CoralNote and CoralSnapshot and is paired
        // with its same-named encoder.
        registry.register(BaseRecord.class, BaseRecordEncoder.INSTANCE);
        registry.register(CoralSnapshot.class, CoralSnapshotEncoder.INSTANCE);
        registry.register(CoralMessage.class, CoralMessageEncoder.INSTANCE);
        registry.register(IvoryRecord.class, IvoryRecordEncoder.INSTANCE);
        registry.register(IvoryEntry.class, IvoryEntryEncoder.INSTANCE);
        registry.register(IvoryEvent.class, IvoryEventEncoder.INSTANCE);
        registry.register(IvoryReport.class, IvoryReportEncoder.INSTANCE);
        registry.register(IvorySample.class, IvorySampleEncoder.INSTANCE);
        registry.register(IvoryDetail.class, IvoryDetailEncoder.INSTANCE);
        registry.register(IvorySummary.class, IvorySummaryEncoder.INSTANCE);
        registry.register(IvoryNote.class, IvoryNoteEncoder.INSTANCE);
        registry.register(QrFragmentCompanion.class, QrFragmentCompanionEncoder.INSTANCE);
        registry.register(IvorySnapshot.class, IvorySnapshotEncoder.INSTANCE);
        registry.register(IvoryMessage.class, IvoryMessageEncoder.INSTANCE);
        registry.register(CompositeLambda.class, CompositeLambdaEncoder.INSTANCE);
        registry.register(JadeRecord.class, JadeRecordEncoder.INSTANCE);
        registry.register(JadeEntry.class, JadeEntryEncoder.INSTANCE);
        // BaseEntry and the three classes after it sit between JadeEntry and JadeEvent, each
        // paired with its same-named encoder.
        registry.register(BaseEntry.class, BaseEntryEncoder.INSTANCE);
        registry.register(LocationType.class, LocationTypeEncoder.INSTANCE);
        registry.register(PasswordDialogClickListener.class, PasswordDialogClickListenerEncoder.INSTANCE);
        registry.register(MoneyValueListener.class, MoneyValueListenerEncoder.INSTANCE);
        registry.register(JadeEvent.class, JadeEventEncoder.INSTANCE);
        registry.register(JadeReport.class, JadeReportEncoder.INSTANCE);
        registry.register(JadeSample.class, JadeSampleEncoder.INSTANCE);
        registry.register(JadeDetail.class, JadeDetailEncoder.INSTANCE);
        registry.register(JadeSummary.class, JadeSummaryEncoder.INSTANCE);
        registry.register(SpinnerItemSelectedListener.class, SpinnerItemSelectedListenerEncoder.INSTANCE);
        registry.register(JadeNote.class, JadeNoteEncoder.INSTANCE);
        registry.register(JadeSnapshot.class, JadeSnapshotEncoder.INSTANCE);
        registry.register(JadeMessage.class, JadeMessageEncoder.INSTANCE);
        registry.register(OliveRecord.class, OliveRecordEncoder.INSTANCE);
        registry.register(OliveEntry.class, OliveEntryEncoder.INSTANCE);
        registry.register(OliveEvent.class, OliveEventEncoder.INSTANCE);
        registry.register(OliveReport.class, OliveReportEncoder.INSTANCE);
        registry.register(OliveSample.class, OliveSampleEncoder.INSTANCE);
        registry.register(OliveDetail.class, OliveDetailEncoder.INSTANCE);
        registry.register(OliveSummary.class, OliveSummaryEncoder.INSTANCE);
        registry.register(OliveNote.class, OliveNoteEncoder.INSTANCE);
        registry.register(OliveSnapshot.class, OliveSnapshotEncoder.INSTANCE);
        registry.register(OliveMessage.class, OliveMessageEncoder.INSTANCE);
        registry.register(PearlRecord.class, PearlRecordEncoder.INSTANCE);
        registry.register(PearlEntry.class, PearlEntryEncoder.INSTANCE);
        registry.register(PearlEvent.class, PearlEventEncoder.INSTANCE);
        registry.register(PearlReport.class, PearlReportEncoder.INSTANCE);
        registry.register(PearlSample.class, PearlSampleEncoder.INSTANCE);
        // MerchantErrorAction sits between PearlSample and PearlDetail and is paired with its
        // same-named encoder.
        registry.register(MerchantErrorAction.class, MerchantErrorActionEncoder.INSTANCE);
        registry.register(PearlDetail.class, PearlDetailEncoder.INSTANCE);
        registry.register(PearlSummary.class, PearlSummaryEncoder.INSTANCE);
        registry.register(PearlNote.class, PearlNoteEncoder.INSTANCE);
        registry.register(PearlSnapshot.class, PearlSnapshotEncoder.INSTANCE);
        registry.register(PearlMessage.class, PearlMessageEncoder.INSTANCE);
        registry.register(RubyRecord.class, RubyRecordEncoder.INSTANCE);
        registry.register(DrawableLoader.class, DrawableLoaderEncoder.INSTANCE);
        registry.register(RubyEntry.class, RubyEntryEncoder.INSTANCE);
        registry.register(ActionDialog2.class, ActionDialog2Encoder.INSTANCE);
        registry.register(RubyEvent.class, RubyEventEncoder.INSTANCE);
        registry.register(RubyReport.class, RubyReportEncoder.INSTANCE);
        registry.register(RubySample.class, RubySampleEncoder.INSTANCE);
        registry.register(RubyDetail.class, RubyDetailEncoder.INSTANCE);
        registry.register(RubySummary.class, RubySummaryEncoder.INSTANCE);
        registry.register(RubyNote.class, RubyNoteEncoder.INSTANCE);
        registry.register(RubySnapshot.class, RubySnapshotEncoder.INSTANCE);
        registry.register(RubyMessage.class, RubyMessageEncoder.INSTANCE);
        registry.register(SlateRecord.class, SlateRecordEncoder.INSTANCE);
        registry.register(SlateEntry.class, SlateEntryEncoder.INSTANCE);
        registry.register(SlateEvent.class, SlateEventEncoder.INSTANCE);
        registry.register(SlateReport.class, SlateReportEncoder.INSTANCE);
        registry.register(SlateSample.class, SlateSampleEncoder.INSTANCE);
        registry.register(SlateDetail.class, SlateDetailEncoder.INSTANCE);
        registry.register(SlateSummary.class, SlateSummaryEncoder.INSTANCE);
        registry.register(SlateNote.class, SlateNoteEncoder.INSTANCE);
        registry.register(SlateSnapshot.class, SlateSnapshotEncoder.INSTANCE);
        registry.register(SlateMessage.class, SlateMessageEncoder.INSTANCE);
        registry.register(TealRecord.class, TealRecordEncoder.INSTANCE);
        registry.register(TealEntry.class, TealEntryEncoder.INSTANCE);
        registry.register(TealEvent.class, TealEventEncoder.INSTANCE);
        registry.register(TealReport.class, TealReportEncoder.INSTANCE);
        registry.register(TealSample.class, TealSampleEncoder.INSTANCE);
        registry.register(TealDetail.class, TealDetailEncoder.INSTANCE);
        registry.register(TealSummary.class, TealSummaryEncoder.INSTANCE);
        registry.register(TealNote.class, TealNoteEncoder.INSTANCE);
        // The four classes from here through TidErrorAction sit in the Teal run between TealNote
        // and TealSnapshot, each paired with its same-named encoder.
        registry.register(DuplicateProductAction.class, DuplicateProductActionEncoder.INSTANCE);
        registry.register(ActionDialog.class, ActionDialogEncoder.INSTANCE);
        registry.register(ActionCallback.class, ActionCallbackEncoder.INSTANCE);
        registry.register(TidErrorAction.class, TidErrorActionEncoder.INSTANCE);
        registry.register(TealSnapshot.class, TealSnapshotEncoder.INSTANCE);
        registry.register(TealMessage.class, TealMessageEncoder.INSTANCE);
        registry.register(UmberRecord.class, UmberRecordEncoder.INSTANCE);
        registry.register(UmberEntry.class, UmberEntryEncoder.INSTANCE);
        registry.register(UmberEvent.class, UmberEventEncoder.INSTANCE);
        // UmberReport is paired with InfoDialog.INSTANCE rather than with an encoder named after
        // it. The register call accepts that value in the same way as the named encoders.
        registry.register(UmberReport.class, InfoDialog.INSTANCE);
        registry.register(UmberSample.class, UmberSampleEncoder.INSTANCE);
        registry.register(UmberDetail.class, UmberDetailEncoder.INSTANCE);
        registry.register(UmberSummary.class, UmberSummaryEncoder.INSTANCE);
        // UmberNote is paired with MessageClickListener.INSTANCE, and LinkSsoFragmentCompanion on
        // the next line is paired with ActionListener.INSTANCE. In both cases the value's name
        // differs from the class it is registered for.
        registry.register(UmberNote.class, MessageClickListener.INSTANCE);
        registry.register(LinkSsoFragmentCompanion.class, ActionListener.INSTANCE);
        registry.register(UmberSnapshot.class, UmberSnapshotEncoder.INSTANCE);
        registry.register(UmberMessage.class, UmberMessageEncoder.INSTANCE);
        registry.register(VioletRecord.class, VioletRecordEncoder.INSTANCE);
        registry.register(VioletEntry.class, VioletEntryEncoder.INSTANCE);
        // VioletEvent, VioletReport and VioletDetail are the three Violet classes whose values are
        // not named after them: ProcessingDialog, FragmentParamsResolver and ViewModelResolver.
        registry.register(VioletEvent.class, ProcessingDialog.INSTANCE);
        registry.register(VioletReport.class, FragmentParamsResolver.INSTANCE);
        registry.register(VioletSample.class, VioletSampleEncoder.INSTANCE);
        // ViewModelResolver is the only value here imported from app.deeplink; every other value
        // passed to register comes from app.tabs.
        registry.register(VioletDetail.class, ViewModelResolver.INSTANCE);
        registry.register(VioletSummary.class, VioletSummaryEncoder.INSTANCE);
        registry.register(VioletNote.class, VioletNoteEncoder.INSTANCE);
        // ReLoginClickListener is the last of the twenty classes outside the colour groups and is
        // paired with its same-named encoder.
        registry.register(ReLoginClickListener.class, ReLoginClickListenerEncoder.INSTANCE);
        registry.register(VioletSnapshot.class, VioletSnapshotEncoder.INSTANCE);
        // Each register call runs once per invocation of this method, so calling registerEncoders
        // twice on one registry repeats every pairing. What a repeated pairing does is decided by
        // EncoderRegistry.
        registry.register(VioletMessage.class, VioletMessageEncoder.INSTANCE);
    }
}
