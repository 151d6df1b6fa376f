/*
 * Binds the number pad layout and exposes its keys as a list, so callers can handle all of them in
 * one loop. bind looks up the ten digit ids in DIGIT_IDS order, then the fingerprint key, then the
 * delete key, and throws at the first id it cannot find.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import views.ViewFinder;

/**
 * Views of ui_custom_keyboard.xml, the app's number pad: the ten digit keys, the fingerprint key
 * and the delete key.
 */
public final class UiCustomKeyboardBinding {
    /**
     * The position in this array equals the digit on the key, so digitKeys.get(7) is the view for
     * R.id.keyNumberSeven; reordering the array breaks that mapping.
     */
    private static final int[] DIGIT_IDS = {
        R.id.keyNumberZero, R.id.keyNumberOne, R.id.keyNumberTwo, R.id.keyNumberThree,
        R.id.keyNumberFour, R.id.keyNumberFive, R.id.keyNumberSix, R.id.keyNumberSeven,
        R.id.keyNumberEight, R.id.keyNumberNine
    };

    @NonNull
    private final ConstraintLayout rootView;

    /** The digit keys, 0 to 9 in that order. */
    @NonNull
    public final List<View> digitKeys;

    @NonNull
    public final AppCompatImageView keyFingerPrint;

    @NonNull
    public final AppCompatImageButton keyRemove;

    /**
     * Private, so instances come only from bind or inflate, which guarantee all twelve keys exist.
     */
    private UiCustomKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull List<View> digitKeys,
                                    @NonNull AppCompatImageView keyFingerPrint,
                                    @NonNull AppCompatImageButton keyRemove) {
        this.rootView = rootView;
        // Wrapped read-only, so callers cannot add or remove keys through digitKeys.
        this.digitKeys = Collections.unmodifiableList(digitKeys);
        this.keyFingerPrint = keyFingerPrint;
        this.keyRemove = keyRemove;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Every key: the digits, then delete, then fingerprint. */
    @NonNull
    public List<View> allKeys() {
        // Builds a new list of twelve entries on each call: positions 0 to 9 hold the digits, 10
        // delete and 11 fingerprint. Changing the returned list never touches digitKeys.
        List<View> keys = new ArrayList<>(digitKeys);
        keys.add(keyRemove);
        keys.add(keyFingerPrint);
        return keys;
    }

    /** Inflates the pad into [parent] and attaches it there. */
    @NonNull
    public static UiCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Unlike the other bindings this always attaches, so parent must not be null.
        View root = inflater.inflate(R.layout.ui_custom_keyboard, parent, false);
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static UiCustomKeyboardBinding bind(@NonNull View rootView) {
        List<View> digits = new ArrayList<>();
        for (int id : DIGIT_IDS) {
            // Typed as View, so a digit key may be any view class in the layout.
            View key = ViewFinder.findChildViewById(rootView, id);
            if (key == null) {
                throw missing(rootView, id);
            }
            digits.add(key);
        }
        AppCompatImageView fingerprint = ViewFinder.findChildViewById(rootView, R.id.keyFingerPrint);
        if (fingerprint == null) {
            throw missing(rootView, R.id.keyFingerPrint);
        }
        AppCompatImageButton remove = ViewFinder.findChildViewById(rootView, R.id.keyRemove);
        if (remove == null) {
            throw missing(rootView, R.id.keyRemove);
        }
        // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
        // here.
        return new UiCustomKeyboardBinding((ConstraintLayout) rootView, digits, fingerprint, remove);
    }

    /**
     * Returns the exception rather than throwing it, so each call site can write throw, which lets
     * the compiler see that the branch ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
