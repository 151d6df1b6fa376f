/*
 * The Parcelable creator for QRGTextView.SavedState: it rebuilds a state through its Parcel
 * constructor and allocates arrays of the requested size.
 */
package com.brarador.qr;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<QRGTextView.SavedState> {

    public SavedStateCreator() {
    }

    @Override
    public QRGTextView.SavedState createFromParcel(Parcel in) {
        return new QRGTextView.SavedState(in);
    }

    @Override
    public QRGTextView.SavedState[] newArray(int size) {
        return new QRGTextView.SavedState[size];
    }
}
