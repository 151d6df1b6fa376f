/*
 * Bundles pin, ocrapin and active id into a Gson request body. Values come from the three-argument
 * constructor or the setters, and getPin is the only getter.
 */
package ekyc.model

import com.google.gson.annotations.SerializedName

class RegisterLanteTixRequest {
    @SerializedName("pin")
    private var pin: String? = null
    @SerializedName("ocrapin")
    private var ocrapin: String? = null
    @SerializedName("active_id")
    private var activeId: String? = null

    /**
     * Leaves all three fields null until the setters or Gson fill them.
     */
    constructor() {}

    constructor(pin: String?, ocrapin: String?, activeId: String?) {
        this.pin = pin
        this.ocrapin = ocrapin
        this.activeId = activeId
    }

    /**
     * Gets pin
     *
     * @return the pin
     */
    fun getPin(): String? {
        return pin
    }

    /**
     * Sets active id
     *
     * @param activeId the active id to set
     */
    fun setActiveId(activeId: String?) {
        this.activeId = activeId
    }

    fun setOcrapin(ocrapin: String?) {
        this.ocrapin = ocrapin
    }

    fun setPin(pin: String?) {
        this.pin = pin
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterLanteTixRequest) return false

        if (pin != other.pin) return false
        if (ocrapin != other.ocrapin) return false
        if (activeId != other.activeId) return false

        return true
    }

    /**
     * Folds the hashes in the order pin, ocrapin, activeId with multiplier 31 and null as 0, over
     * the same fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = pin?.hashCode() ?: 0
        result = 31 * result + (ocrapin?.hashCode() ?: 0)
        result = 31 * result + (activeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RegisterLanteTixRequest(pin=$pin, ocrapin=$ocrapin, activeId=$activeId)"
    }
}
