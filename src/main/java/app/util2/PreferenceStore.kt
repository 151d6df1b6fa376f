/*
 * Stores app state in a private SharedPreferences file named after the package: primitives
 * directly, model objects and lists as Gson JSON strings. Saves go through apply. Object getters
 * read through getTrimmedString, which gives "" for a missing key, so a missing, empty or blank
 * value reads back as null, or as an empty list for recent searches. Saving a null object writes
 * "", which reads back as absent on the next get. With a null context prefs stays null, so saves
 * do nothing and reads return null or their defaults. clearSession and prepareLogin clear
 * overlapping key sets for logout and for a fresh sign-in.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import app.model2.TransactionInfo
import app.model4.LinkedResponse
import app.model4.MenuResponse
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import app.transaction.BankResponse
import com.renlaria.foxpay.common.BannerHomeType
import com.renlaria.foxpay.common.FriendListType
import com.renlaria.foxpay.common.HomeServicesType
import com.renlaria.foxpay.common.RecentSearchType
import com.google.gson.Gson
import com.brarador.qr.VnpayQRReturnEntity
import ekyc.model.LanteTixLocalModel

/**
 * Instances built from the same package name use the same underlying preferences, so a value saved
 * through one instance is visible to the others.
 */
class PreferenceStore(context: Context?) {

    /**
     * Null only when the constructor got a null context; it is a public var, so callers may also
     * replace it.
     */
    var prefs: SharedPreferences? = null

    init {
        if (context != null) {
            prefs = context.getSharedPreferences(context.applicationInfo.packageName, Context.MODE_PRIVATE)
        }
    }

    /* save pref */
    fun saveString(key: String?, value: String?) {
        // apply updates the in-memory values at once and writes to disk in the background; a null
        // value acts like remove, so the key falls back to its default.
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun remove(key: String) {
        prefs?.edit()?.remove(key)?.apply()
    }

    /**
     * Takes the value before the key, the reverse of saveString and saveBoolean.
     */
    fun saveInt(value: Int, key: String) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun saveBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * Uses the literal key "accessToken", which is not among the companion constants; clearSession
     * removes it.
     */
    fun saveAccessToken(access_token: String) {
        saveString("accessToken", access_token)
    }

    /**
     * Logout wipe. It removes the token, profile, balance, KYC status, linked bank and account,
     * friend list and its filter, and the recharge keys. Transaction and transfer info, banners,
     * home services, language and the daily limit stay. Each remove is its own edit and apply.
     */
    fun clearSession() {
        remove("accessToken")
        remove(KEY_USER_INFO)
        remove(KEY_BALANCE)
        remove(KEY_STATUS_KYC)
        remove(KEY_BANK_LINKED)
        remove(KEY_ACCOUNT_LINKED)
        remove(KEY_FRIEND_LIST_FILTER)
        remove(KEY_FRIEND_LIST)

        clearRechargeKeys()
    }

    /**
     * Returns "" when no token was saved or only whitespace was stored.
     */
    fun getAccessToken(): String {
        return getTrimmedString("accessToken") ?: ""
    }

    /**
     * info?.let yields Unit, which is never null, so the elvis branch runs only for a null info.
     * That branch stores "", and getUserInfo then returns null.
     */
    fun saveUserInfo(info: UserInfo?) {
        info?.let {
            saveString(KEY_USER_INFO, Gson().toJson(it))
        } ?: saveString(KEY_USER_INFO, "")
    }

    /**
     * Stored JSON that does not parse raises Gson's exception to the caller, since nothing here
     * catches it.
     */
    fun getUserInfo(): UserInfo? {
        val infoStr = getTrimmedString(KEY_USER_INFO)
        if (!infoStr.isNullOrEmpty()) {
            return Gson().fromJson(infoStr, UserInfo::class.java)
        }
        return null
    }

    /**
     * Follows saveUserInfo's rule: null is stored as "".
     */
    fun saveBankLinked(info: BankResponse?) {
        info?.let {
            saveString(KEY_BANK_LINKED, Gson().toJson(it))
        } ?: saveString(KEY_BANK_LINKED, "")
    }

    fun getAccountLinked(): LinkedResponse? {
        val infoStr = getTrimmedString(KEY_ACCOUNT_LINKED)
        if (!infoStr.isNullOrEmpty()) {
            return Gson().fromJson(infoStr, LinkedResponse::class.java)
        }
        return null
    }

    /**
     * Paired with getAccountLinked above; a null is stored as "", so the getter returns null.
     */
    fun saveAccountLinked(info: LinkedResponse?) {
        info?.let {
            saveString(KEY_ACCOUNT_LINKED, Gson().toJson(it))
        } ?: saveString(KEY_ACCOUNT_LINKED, "")
    }

    /**
     * Stored under the literal key "KEY_LOCATION"; neither clearSession nor prepareLogin removes
     * it.
     */
    fun saveLocation(location: String) {
        saveString("KEY_LOCATION", location)
    }

    /**
     * Saved as a JSON array; getFriendList reads it back with FriendListType.
     */
    fun saveFriendList(list: ArrayList<*>?) {
        if (list != null) {
            saveString(KEY_FRIEND_LIST, Gson().toJson(list))
        } else {
            saveString(KEY_FRIEND_LIST, "")
        }
    }

    fun saveTransactionInfo(data: TransactionInfo?) {
        if (data != null) {
            saveString(KEY_TRANSACTION_INFO, Gson().toJson(data))
        } else {
            saveString(KEY_TRANSACTION_INFO, "")
        }
    }

    /**
     * Kept under a separate key from saveTransactionInfo, so a transaction and a transfer can both
     * be stored at the same time.
     */
    fun saveTransferInfo(data: TransactionInfo?) {
        if (data != null) {
            saveString(KEY_TRANSFER_INFO, Gson().toJson(data))
        } else {
            saveString(KEY_TRANSFER_INFO, "")
        }
    }

    fun saveVnpayResponse(response: VnpayQRReturnEntity?) {
        if (response != null) {
            saveString(PREF_KEY_VNPAY_RESPONSE, Gson().toJson(response))
        } else {
            saveString(PREF_KEY_VNPAY_RESPONSE, "")
        }
    }

    /**
     * A null is stored as 0, which cannot be told apart from a real zero balance or from a balance
     * never saved.
     */
    fun saveBalance(data: Long?) {
        prefs?.edit()?.putLong(KEY_BALANCE, (data ?: 0L))?.apply()
    }

    fun getBalance(): Long {
        return prefs?.getLong(KEY_BALANCE, 0L) ?: 0L
    }

    /**
     * A null is stored as -1, the same value getInt returns for a missing key, so null and
     * never-set read back alike.
     */
    fun saveCurrentTransactionType(value: Int?) {
        saveInt(value ?: -1, KEY_TYPE_CURRENT_TRANSACTION)
    }

    fun saveBannerHome(data: ArrayList<*>?) {
        if (data != null) {
            saveString(KEY_BANNER_HOME, Gson().toJson(data))
        } else {
            saveString(KEY_BANNER_HOME, "")
        }
    }

    /**
     * BannerHomeType supplies the generic list type so that Gson builds typed elements; from a raw
     * ArrayList type Gson would build maps instead.
     */
    fun getBannerHome(): ArrayList<*>? {
        val deviceListStr = getTrimmedString(KEY_BANNER_HOME)
        var data: ArrayList<*>? = null
        if (!deviceListStr.isNullOrEmpty()) {
            val listType = BannerHomeType().type
            data = Gson().fromJson<ArrayList<*>>(deviceListStr, listType)

        }
        return data
    }

    /**
     * Read from KEY_SOFT_OTP; a missing or blank value gives null.
     */
    fun getLanteTix(): LanteTixLocalModel? {
        val data = getTrimmedString(KEY_SOFT_OTP)
        return if (!data.isNullOrEmpty()) {
            Gson().fromJson<LanteTixLocalModel>(data, LanteTixLocalModel::class.java)
        } else {
            null
        }
    }

    fun saveHomeServices(data: ArrayList<*>?) {
        if (data != null) {
            saveString(KEY_HOME_SERVICES, Gson().toJson(data))
        } else {
            saveString(KEY_HOME_SERVICES, "")
        }
    }

    /**
     * Uses HomeServicesType so that the elements come back as MenuResponse.
     */
    fun getHomeServices(): ArrayList<MenuResponse>? {
        val data = getTrimmedString(KEY_HOME_SERVICES)
        return if (!data.isNullOrEmpty()) {
            val listType = HomeServicesType().type
            Gson().fromJson<ArrayList<MenuResponse>>(data, listType)
        } else {
            null
        }
    }

    fun saveLanguage(language: String?) {
        saveString(KEY_LANGUAGE, language)
    }

    /**
     * Defaults to "vi" when the key is missing; since saveLanguage(null) clears the key, it also
     * resets the result to "vi".
     */
    fun getLanguage(): String {
        return prefs?.getString(KEY_LANGUAGE, "vi") ?: "vi"
    }

    /**
     * Decodes with FriendListType; returns null when the key is missing or blank.
     */
    fun getFriendList(): ArrayList<SectionFriendsResponse>? {
        val deviceListStr = getTrimmedString(KEY_FRIEND_LIST)
        var friendList: ArrayList<SectionFriendsResponse>? = null
        if (!deviceListStr.isNullOrEmpty()) {
            val listType = FriendListType().type
            friendList = Gson().fromJson<ArrayList<SectionFriendsResponse>>(deviceListStr, listType)

        }
        return friendList
    }

    /**
     * Never returns null: a missing or blank key, or stored JSON "null", gives a new empty list.
     */
    fun getRecentSearch(): ArrayList<MenuResponse> {
        val deviceListStr = getTrimmedString(KEY_RECENT_SEARCH)
        return if (!deviceListStr.isNullOrEmpty()) {
            val listType = RecentSearchType().type
            Gson().fromJson<ArrayList<MenuResponse>>(deviceListStr, listType) ?: ArrayList()

        } else {
            ArrayList()
        }
    }

    fun getTransactionInfo(): TransactionInfo? {
        val data = getTrimmedString(KEY_TRANSACTION_INFO)
        return if (!data.isNullOrEmpty()) {
            Gson().fromJson<TransactionInfo>(data, TransactionInfo::class.java)
        } else {
            null
        }
    }

    fun getTransferInfo(): TransactionInfo? {
        val data = getTrimmedString(KEY_TRANSFER_INFO)
        return if (!data.isNullOrEmpty()) {
            Gson().fromJson<TransactionInfo>(data, TransactionInfo::class.java)
        } else {
            null
        }
    }

    /**
     * Returns false both for a missing key and when prefs is null.
     */
    fun getBoolean(key: String): Boolean {
        return prefs?.getBoolean(key, false) ?: false
    }

    fun saveServiceShowNotify(value: Boolean) {
        saveBoolean(KEY_SERVICE_SHOW_NOTIFY, value)
    }

    // trims control characters and spaces (chars <= ' ') from both ends
    fun getTrimmedString(key: String?): String? {
        // A missing key yields "" rather than null, which is why callers test with isNullOrEmpty;
        // e.g. " {}\n" comes back as "{}". Null comes only from a null prefs.
        return prefs?.getString(key, "")?.trim { it <= ' ' }
    }

    /**
     * Unlike getTrimmedString, this returns null for a missing key, so callers can tell it apart
     * from a stored empty string.
     */
    fun getTrimmedStringOrNull(key: String?): String? {
        return prefs?.getString(key, null)?.trim { it <= ' ' }
    }

    /**
     * Returns -1 for a missing key and null only when prefs is null.
     */
    fun getInt(key: String): Int? {
        return prefs?.getInt(key, -1)
    }

    /**
     * Before the password screen: the data an earlier account left (profile, balance, linked bank
     * and account, friends) goes, while the client token the sign-in is sent with stays.
     */
    fun prepareLogin() {
        // Unlike clearSession, this keeps the friend list filter and the recharge keys.
        remove(KEY_USER_INFO)
        remove(KEY_BALANCE)
        remove(KEY_STATUS_KYC)
        remove(KEY_BANK_LINKED)
        remove(KEY_ACCOUNT_LINKED)
        remove(KEY_FRIEND_LIST)
        // With null, saveLoginInfo removes KEY_LOGIN_INFO, so no sign-in carries over into the new
        // one.
        saveLoginInfo(null)
    }

    /** The sign-in under way (its phone); null once the server has answered it or its OTP passed. */
    fun saveLoginInfo(phone: String?) {
        // Null or empty removes the key rather than storing "", so a later read sees no login in
        // progress.
        if (phone.isNullOrEmpty()) remove(KEY_LOGIN_INFO) else saveString(KEY_LOGIN_INFO, phone)
    }

    /** True while a payment or transfer waits for its result, so a second one is not started. */
    fun setFlowActive(active: Boolean) {
        saveBoolean(KEY_FLOW_ACTIVE, active)
    }

    /** The wallet's daily transfer limit, as the wallet info last gave it. */
    fun saveTransactionLimitDaily(limit: Long) {
        prefs?.edit()?.putLong(KEY_TRANSACTION_LIMIT_DAILY, limit)?.apply()
    }

    /**
     * Returns 0 when never saved, the same as a saved zero limit.
     */
    fun getTransactionLimitDaily(): Long {
        return prefs?.getLong(KEY_TRANSACTION_LIMIT_DAILY, 0L) ?: 0L
    }

    /**
     * Also called at the end of clearSession; it can be called alone to drop only the recharge
     * choices.
     */
    fun clearRechargeKeys() {
        remove(KEY_USER_RECHARGE)
        remove(KEY_PROVIDER_RECHARGE)
        remove(KEY_PROVIDER_CARD)
    }

    /**
     * These strings are the names stored on disk; changing one strands any data saved under the
     * old name. Each constant's value equals its own name.
     */
    companion object {
        private const val KEY_USER_INFO = "KEY_USER_INFO"
        private const val KEY_BALANCE = "KEY_BALANCE"
        private const val KEY_STATUS_KYC = "KEY_STATUS_KYC"
        private const val KEY_BANK_LINKED = "KEY_BANK_LINKED"
        private const val KEY_ACCOUNT_LINKED = "KEY_ACCOUNT_LINKED"
        private const val KEY_FRIEND_LIST_FILTER = "KEY_FRIEND_LIST_FILTER"
        private const val KEY_FRIEND_LIST = "KEY_FRIEND_LIST"
        private const val KEY_TRANSACTION_INFO = "KEY_TRANSACTION_INFO"
        private const val KEY_TRANSFER_INFO = "KEY_TRANSFER_INFO"
        private const val PREF_KEY_VNPAY_RESPONSE = "PREF_KEY_VNPAY_RESPONSE"
        private const val KEY_TYPE_CURRENT_TRANSACTION = "KEY_TYPE_CURRENT_TRANSACTION"
        private const val KEY_BANNER_HOME = "KEY_BANNER_HOME"
        private const val KEY_SOFT_OTP = "KEY_SOFT_OTP"
        private const val KEY_HOME_SERVICES = "KEY_HOME_SERVICES"
        private const val KEY_LANGUAGE = "KEY_LANGUAGE"
        private const val KEY_RECENT_SEARCH = "KEY_RECENT_SEARCH"
        private const val KEY_SERVICE_SHOW_NOTIFY = "KEY_SERVICE_SHOW_NOTIFY"
        private const val KEY_USER_RECHARGE = "KEY_USER_RECHARGE"
        private const val KEY_PROVIDER_RECHARGE = "KEY_PROVIDER_RECHARGE"
        private const val KEY_PROVIDER_CARD = "KEY_PROVIDER_CARD"
        private const val KEY_LOGIN_INFO = "KEY_LOGIN_INFO"
        private const val KEY_FLOW_ACTIVE = "KEY_FLOW_ACTIVE"
        private const val KEY_TRANSACTION_LIMIT_DAILY = "KEY_TRANSACTION_LIMIT_DAILY"
    }
}
