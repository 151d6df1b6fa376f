/*
 * Holds optional display settings for a scanner screen and lets them be passed between Android
 * components as a Parcelable. All seven properties may be null. writeToParcel and the nested
 * creator must handle them in the same order with the same null markers, so a new field has to be
 * added to both, and also to equals, hashCode and toString.
 */
package com.fpt.fci.ekycfull.scanner.config

import android.os.Parcel
import android.os.Parcelable

class ScannerConfig constructor(
    @JvmField val background: String? = null,
    @JvmField val branding: Boolean? = null,
    @JvmField val font: String? = null,
    @JvmField val isManualCapture: Boolean? = null,
    @JvmField val header: String? = null,
    @JvmField val subHeader: String? = null,
    @JvmField val label: String? = null
) :
    Parcelable {

    override fun toString(): String {
        return "Config(background=$background, branding=$branding, font=$font, isManualCapture=$isManualCapture, header=$header, subHeader=$subHeader, label=$label)"
    }

    /**
     * Field order here must match createFromParcel. A nullable Boolean is written as a presence
     * int, 0 for absent and 1 for present, followed by its value as 0 or 1 when present; for
     * example branding=false writes 1 then 0, and branding=null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.background)
        if (this.branding == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.branding == true) 1 else 0)
        }
        out.writeString(this.font)
        // When isManualCapture is null, no flag is written and only the 0 from the next line goes
        // out, which the reader takes as the absent marker. When it is set, 1 goes out first and
        // then the value.
        if (this.isManualCapture != null) {
            out.writeInt(1)
        }
        out.writeInt(if (this.isManualCapture == true) 1 else 0)
        out.writeString(this.header)
        out.writeString(this.subHeader)
        out.writeString(this.label)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(another: Any?): Boolean {
        if (this === another) {
            return true
        }
        if (another !is ScannerConfig) {
            return false
        }
        if (this.background != another.background) {
            return false
        }
        if (this.branding != another.branding) {
            return false
        }
        if (this.font != another.font) {
            return false
        }
        if (this.isManualCapture != another.isManualCapture) {
            return false
        }
        if (this.header != another.header) {
            return false
        }
        if (this.subHeader != another.subHeader) {
            return false
        }
        if (this.label != another.label) {
            return false
        }
        return true
    }

    /**
     * Folds in each field's hash with the multiplier 31 and uses 0 for null, so two configs that
     * are equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = if (this.background != null) this.background.hashCode() else 0
        result = 31 * result + if (this.branding != null) this.branding.hashCode() else 0
        result = 31 * result + if (this.font != null) this.font.hashCode() else 0
        result = 31 * result + if (this.isManualCapture != null) this.isManualCapture.hashCode() else 0
        result = 31 * result + if (this.header != null) this.header.hashCode() else 0
        result = 31 * result + if (this.subHeader != null) this.subHeader.hashCode() else 0
        result = 31 * result + if (this.label != null) this.label.hashCode() else 0
        return result
    }

    private class ScanConfigCreator : Parcelable.Creator<ScannerConfig> {
        override fun newArray(size: Int): Array<ScannerConfig?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): ScannerConfig {
            // Arguments are evaluated left to right, which keeps the reads in writeToParcel's
            // order. A presence int of 1 consumes one more int for the Boolean; any other value
            // yields null without reading further.
            return ScannerConfig(source.readString(), if (source.readInt() == 1) source.readInt() == 1 else null, source.readString(), if (source.readInt() == 1) source.readInt() == 1 else null, source.readString(), source.readString(), source.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannerConfig> = ScanConfigCreator()
    }
}
