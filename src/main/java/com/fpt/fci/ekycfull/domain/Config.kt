/*
 * Holds settings that Gson reads from JSON objects with snake_case keys. Every property is
 * nullable and starts as null, so a key missing from the JSON leaves that setting null. The
 * setters are private, so Kotlin callers can only read the values. Gson fills them by writing the
 * fields directly through reflection.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class Config {
    /**
     * The JSON key comes from the annotation string, not the property name. Renaming a property
     * keeps parsing unchanged, but editing the string changes which key is read.
     */
    @SerializedName("ekyc_flow")
    var flow: Int? = null; private set
    @SerializedName("is_show_ekyc_result")
    var isShowResult: Boolean? = null; private set
    @SerializedName("limit")
    var limit: Int? = null; private set
    @SerializedName("language")
    var language: Int? = null; private set
    @SerializedName("liveness_type")
    var liveNessType: Int? = null; private set
    @SerializedName("is_skip_nfc")
    var isSkipNFC: Boolean? = null; private set
    /**
     * Some show_ settings are declared Int while show_action_step is Boolean. The JSON must supply
     * the matching value type for each one.
     */
    @SerializedName("show_label_step")
    var showLabelStep: Int? = null; private set
    @SerializedName("show_guide")
    var showGuide: Int? = null; private set
    @SerializedName("show_action_step")
    var showActionStep: Boolean? = null; private set
    @SerializedName("show_switch_animation")
    var showSwitchAnimation: Int? = null; private set
    @SerializedName("show_logo")
    var showLogo: Int? = null; private set
    @SerializedName("show_switch_button")
    var showSwitchButton: Int? = null; private set
    @SerializedName("font_path")
    var fontPath: FontPath? = null; private set
    @SerializedName("scan_qr_mode")
    var scanQRMode: Int? = null; private set
}
