/*
 * Gives typed access to the KYC record layout: the root, its toolbar, the tab strip, the view
 * found as vBottomTab, and three panes each wrapped in its own nested binding. Only inflate is
 * public. It inflates the layout, optionally attaches it, then looks up every view through
 * require. Each pane's container goes to that pane's bind, so the pane's views are searched inside
 * it. All constructors are private, so a binding exists only once every required view was found;
 * the first missing one throws a NullPointerException carrying its resource name.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;

/**
 * Holds the views of ui_profile_authent_step1, the KYC record screen: its toolbar, the tabs, and
 * the three panes (the empty "start" state, the verified data and the additional-info form), each
 * as a nested binding.
 */
public final class UiProfileAuthentStep1Binding {
    /**
     * The inflated layout itself, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final TabLayout tabProfile;

    public final View vBottomTab;

    public final KycEmpty llKycEmpty;

    public final KycData llKycData;

    public final AddInfo llAddInfo;

    /**
     * Private, so inflate is the only way to build one.
     */
    private UiProfileAuthentStep1Binding(LinearLayout root, Toolbar toolbar, TabLayout tabProfile, View vBottomTab,
        KycEmpty llKycEmpty, KycData llKycData, AddInfo llAddInfo) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabProfile = tabProfile;
        this.vBottomTab = vBottomTab;
        this.llKycEmpty = llKycEmpty;
        this.llKycData = llKycData;
        this.llAddInfo = llAddInfo;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /** Finds a required view; a missing one names its id in the exception. */
    static <T extends View> T require(View root, int id) {
        // findViewById also checks the view it is called on. The result type comes from the
        // caller's target, so a view of another class than expected fails with ClassCastException
        // where the result is assigned or passed, not here.
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static UiProfileAuthentStep1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false still lets the parent supply layout params; the root
        // is added by hand only when attach is set, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_profile_authent_step1, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Java evaluates the arguments left to right, so the toolbar is bound before the tabs and
        // the panes, and the first missing id in that order is the one reported. The attach above
        // has already happened, so a failed lookup here leaves the root in the parent.
        return new UiProfileAuthentStep1Binding((LinearLayout) root, Toolbar.bind(require(root, R.id.toolbarKyc)),
            require(root, R.id.tabProfile), require(root, R.id.vBottomTab), KycEmpty.bind(require(root, R.id.llKycEmpty)),
            KycData.bind(require(root, R.id.llKycData)), AddInfo.bind(require(root, R.id.llAddInfo)));
    }

    /**
     * Toolbar inside toolbarKyc; its ids are searched only within that container, so tvTitle,
     * ivBack and ivMore resolve to the toolbar's own views even if those ids appear elsewhere on
     * the screen.
     */
    public static final class Toolbar {
        public final LinearLayout root;

        public final AppCompatTextView tvTitle;

        public final AppCompatImageView ivBack;

        public final AppCompatImageView ivMore;

        private Toolbar(LinearLayout root, AppCompatTextView tvTitle, AppCompatImageView ivBack, AppCompatImageView ivMore) {
            this.root = root;
            this.tvTitle = tvTitle;
            this.ivBack = ivBack;
            this.ivMore = ivMore;
        }

        public LinearLayout getRoot() {
            return root;
        }

        /**
         * Looks up title, back and more in that order; a missing one throws from require.
         */
        static Toolbar bind(LinearLayout root) {
            return new Toolbar(root, require(root, R.id.tvTitle), require(root, R.id.ivBack), require(root, R.id.ivMore));
        }
    }

    /**
     * Pane found as llKycEmpty, holding ivInfo and btStart.
     */
    public static final class KycEmpty {
        public final LinearLayout root;

        public final AppCompatImageView ivInfo;

        public final AppCompatButton btStart;

        private KycEmpty(LinearLayout root, AppCompatImageView ivInfo, AppCompatButton btStart) {
            this.root = root;
            this.ivInfo = ivInfo;
            this.btStart = btStart;
        }

        public LinearLayout getRoot() {
            return root;
        }

        static KycEmpty bind(LinearLayout root) {
            return new KycEmpty(root, require(root, R.id.ivInfo), require(root, R.id.btStart));
        }
    }

    /**
     * Pane found as llKycData, a ScrollView. Most values here are AppCompatTextView even where the
     * name begins with edt; the AppCompatEditText fields of the screen are in AddInfo.
     */
    public static final class KycData {
        public final ScrollView root;

        public final AppCompatImageView imvKycAvatar;

        public final AppCompatImageView imvKycStatusWaiting;

        public final AppCompatTextView vlKycStatus;

        public final LinearLayout llReason;

        public final AppCompatTextView tvReason;

        public final AppCompatTextView edtFullName;

        public final AppCompatTextView edtDateOfBirth;

        public final LinearLayout llGender;

        public final AppCompatTextView edtGender;

        public final AppCompatTextView ttIdentityNumber;

        public final AppCompatTextView edtIdentityCode;

        public final LinearLayout cvInformation;

        public final AppCompatTextView edtPassportNumber;

        public final AppCompatTextView edtPlaceOfBirth;

        public final AppCompatTextView edtNational;

        public final AppCompatTextView edtPlaceReleased;

        public final AppCompatTextView edtDateReleased;

        public final LinearLayout llOutOfDate;

        public final AppCompatTextView edtOutOfDate;

        public final LinearLayout llIdentityPlace;

        public final AppCompatTextView edtDomicile;

        public final AppCompatTextView edtPlaceResidence;

        public final LinearLayout llPassportPlace;

        public final AppCompatTextView edtIdentityCard;

        public final AppCompatButton btnResendAuthent;

        public final AppCompatButton btUpdate;

        private KycData(ScrollView root, AppCompatImageView imvKycAvatar, AppCompatImageView imvKycStatusWaiting, AppCompatTextView vlKycStatus, LinearLayout llReason, AppCompatTextView tvReason, AppCompatTextView edtFullName, AppCompatTextView edtDateOfBirth, LinearLayout llGender, AppCompatTextView edtGender, AppCompatTextView ttIdentityNumber, AppCompatTextView edtIdentityCode, LinearLayout cvInformation, AppCompatTextView edtPassportNumber, AppCompatTextView edtPlaceOfBirth, AppCompatTextView edtNational, AppCompatTextView edtPlaceReleased, AppCompatTextView edtDateReleased, LinearLayout llOutOfDate, AppCompatTextView edtOutOfDate, LinearLayout llIdentityPlace, AppCompatTextView edtDomicile, AppCompatTextView edtPlaceResidence, LinearLayout llPassportPlace, AppCompatTextView edtIdentityCard, AppCompatButton btnResendAuthent, AppCompatButton btUpdate) {
            this.root = root;
            this.imvKycAvatar = imvKycAvatar;
            this.imvKycStatusWaiting = imvKycStatusWaiting;
            this.vlKycStatus = vlKycStatus;
            this.llReason = llReason;
            this.tvReason = tvReason;
            this.edtFullName = edtFullName;
            this.edtDateOfBirth = edtDateOfBirth;
            this.llGender = llGender;
            this.edtGender = edtGender;
            this.ttIdentityNumber = ttIdentityNumber;
            this.edtIdentityCode = edtIdentityCode;
            this.cvInformation = cvInformation;
            this.edtPassportNumber = edtPassportNumber;
            this.edtPlaceOfBirth = edtPlaceOfBirth;
            this.edtNational = edtNational;
            this.edtPlaceReleased = edtPlaceReleased;
            this.edtDateReleased = edtDateReleased;
            this.llOutOfDate = llOutOfDate;
            this.edtOutOfDate = edtOutOfDate;
            this.llIdentityPlace = llIdentityPlace;
            this.edtDomicile = edtDomicile;
            this.edtPlaceResidence = edtPlaceResidence;
            this.llPassportPlace = llPassportPlace;
            this.edtIdentityCard = edtIdentityCard;
            this.btnResendAuthent = btnResendAuthent;
            this.btUpdate = btUpdate;
        }

        public ScrollView getRoot() {
            return root;
        }

        /**
         * Resolves 26 views inside the pane in argument order, from imvKycAvatar to btUpdate; a
         * layout lacking one stops there and names it.
         */
        static KycData bind(ScrollView root) {
            return new KycData(root, require(root, R.id.imvKycAvatar), require(root, R.id.imvKycStatusWaiting), require(root, R.id.vlKycStatus), require(root, R.id.llReason), require(root, R.id.tvReason), require(root, R.id.edtFullName), require(root, R.id.edtDateOfBirth), require(root, R.id.llGender), require(root, R.id.edtGender), require(root, R.id.ttIdentityNumber), require(root, R.id.edtIdentityCode), require(root, R.id.cvInformation), require(root, R.id.edtPassportNumber), require(root, R.id.edtPlaceOfBirth), require(root, R.id.edtNational), require(root, R.id.edtPlaceReleased), require(root, R.id.edtDateReleased), require(root, R.id.llOutOfDate), require(root, R.id.edtOutOfDate), require(root, R.id.llIdentityPlace), require(root, R.id.edtDomicile), require(root, R.id.edtPlaceResidence), require(root, R.id.llPassportPlace), require(root, R.id.edtIdentityCard), require(root, R.id.btnResendAuthent), require(root, R.id.btUpdate));
        }
    }

    /**
     * Pane found as llAddInfo, a ScrollView holding four AppCompatEditText inputs and btAddInfo.
     */
    public static final class AddInfo {
        public final ScrollView root;

        public final AppCompatEditText etEmail;

        public final AppCompatEditText etCurrentResidence;

        public final AppCompatEditText etProfession;

        public final AppCompatEditText etPosition;

        public final AppCompatButton btAddInfo;

        private AddInfo(ScrollView root, AppCompatEditText etEmail, AppCompatEditText etCurrentResidence, AppCompatEditText etProfession, AppCompatEditText etPosition, AppCompatButton btAddInfo) {
            this.root = root;
            this.etEmail = etEmail;
            this.etCurrentResidence = etCurrentResidence;
            this.etProfession = etProfession;
            this.etPosition = etPosition;
            this.btAddInfo = btAddInfo;
        }

        public ScrollView getRoot() {
            return root;
        }

        /**
         * Looks up the four inputs and then btAddInfo. The pane root must be a ScrollView, because
         * inflate's require call takes that type from this parameter.
         */
        static AddInfo bind(ScrollView root) {
            return new AddInfo(root, require(root, R.id.etEmail), require(root, R.id.etCurrentResidence), require(root, R.id.etProfession), require(root, R.id.etPosition), require(root, R.id.btAddInfo));
        }
    }
}
