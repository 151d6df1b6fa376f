/*
 * Carries a user's profile as read from JSON by Gson, each property bound to its serialized key,
 * and can be parcelled through the Parcelize plugin. Most properties are nullable and stay null
 * when their key is absent, while isChecked, isRatio and isFixed default to false and isActive to
 * true. Two display helpers pick a name to show from the remind name, the full name and the
 * registered full name. Equality and hashing look only at the user name and the full name, so
 * copies that differ in id or any other field still match in sets and maps.
 */
package app.model4

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Property names do not always follow their keys: userStatus reads status while userStatusHome
 * reads user_status, and createTime reads createdAt while createdAt reads created_at, so check the
 * SerializedName before mapping a new key.
 */
@Parcelize
class UserInfo constructor(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("username")
    var userName: String? = null,
    @SerializedName("user_fullname")
    var userFullname: String? = null,
    @SerializedName("user_avatar")
    var userAvatar: String? = null,
    @SerializedName("user_portrait")
    var userPortrait: String? = null,
    @SerializedName("user_national_front")
    var userNationalFront: String? = null,
    @SerializedName("user_national_back")
    var userNationalBack: String? = null,
    @SerializedName("status")
    var userStatus: Int? = null,
    @SerializedName("user_status")
    var userStatusHome: Int? = null,
    @SerializedName("user_email")
    var userEmail: String? = null,
    @SerializedName("user_birthday")
    var userBirthday: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("address_city")
    var addressCity: String? = null,
    @SerializedName("address_district")
    var addressDistrict: String? = null,
    @SerializedName("user_reg_fullname")
    var userRegFullname: String? = null,
    @SerializedName("national_id")
    var nationalId: String? = null,
    @SerializedName("isChecked")
    var isChecked: Boolean = false,
    @SerializedName("money_divider")
    var moneyDivider: Long? = null,
    @SerializedName("ratio_divider")
    var ratioDivider: Long? = null,
    @SerializedName("isRatio")
    var isRatio: Boolean = false,
    @SerializedName("isFixed")
    var isFixed: Boolean = false,

    @SerializedName("gender")
    var gender: Int? = null,
    @SerializedName("createdAt")
    var createTime: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("active")
    var isActive: Boolean? = true,
    @SerializedName("is_qr")
    var isQR: Boolean? = null,
    @SerializedName("btn_action")
    var btnAction: String? = null,
    @SerializedName("customer_id_code")
    val customerIdCode: String? = null,
    @SerializedName("is_friend")
    var isFriend: Boolean? = null,
    @SerializedName("remind_name")
    var remindName: String? = null,
    @SerializedName("accept")
    var accept: Boolean? = null,
    @SerializedName("id_request")
    var idRequest: String? = null,
    @SerializedName("request_sent")
    var requestSent: Boolean? = null,
    @SerializedName("friend_request_id")
    var friendRequestId: String? = null,
    @SerializedName("linked_bank")
    var linkedBank: Boolean? = null,
    @SerializedName("kyced")
    var kyced: Boolean? = null,
    @SerializedName("home_address")
    var homeAddress: String? = null,
    @SerializedName("cus_staff")
    var cusStaff: Boolean? = null,
    @SerializedName("is_personal_data_usage_permitted")
    var isPersonalData: Boolean? = null,
    @SerializedName("code")
    var code: Long? = null,
    /** The part of a transfer this person received or is to receive. */
    @SerializedName("amount")
    var amount: Long? = null
) : BaseResponse() {
    // The remind name takes precedence over the full name when it is set.
    fun getDisplayName() = if (remindName.isNullOrEmpty()) userFullname else remindName

    // Unlike getDisplayName, which returns null when both of its names are null, this never
    // returns null: the full name wins when it has text, else the registered full name, else the
    // empty string.
    fun getDisplayFullname() = if (userFullname.isNullOrEmpty()) {
        // An empty registered name is returned as it is; only null becomes the empty string, e.g.
        // userFullname = "" and userRegFullname = null gives "".
        userRegFullname ?: ""
    } else userFullname ?: ""

    // Equality only looks at the user name and the full name.
    override fun equals(other: Any?): Boolean {
        // The is check already fails for null. Two users with the same names but different userId
        // are equal, so a set of UserInfo keeps only one of them.
        return other != null
                && other is UserInfo
                && userName == other.userName
                && userFullname == other.userFullname
    }

    // As in equals, only the user name and the full name count, each null counted as 0.
    override fun hashCode(): Int {
        // Example: both names null gives 0; with only userName set, the hash is 31 times its
        // string hash, wrapping on overflow as Int arithmetic does.
        return 31 * (userName?.hashCode() ?: 0) + (userFullname?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // The output lists every property but code and amount, so those two must be read directly
        // when logging.
        return "UserInfo(userId=$userId, userName=$userName, userFullname=$userFullname, userAvatar=$userAvatar, userPortrait=$userPortrait, userNationalFront=$userNationalFront, userNationalBack=$userNationalBack, userStatus=$userStatus, userStatusHome=$userStatusHome, userEmail=$userEmail, userBirthday=$userBirthday, address=$address, addressCity=$addressCity, addressDistrict=$addressDistrict, userRegFullname=$userRegFullname, nationalId=$nationalId, isChecked=$isChecked, moneyDivider=$moneyDivider, ratioDivider=$ratioDivider, isRatio=$isRatio, isFixed=$isFixed, gender=$gender, createTime=$createTime, createdAt=$createdAt, isActive=$isActive, isQR=$isQR, btnAction=$btnAction, customerIdCode=$customerIdCode, isFriend=$isFriend, remindName=$remindName, accept=$accept, idRequest=$idRequest, requestSent=$requestSent, friendRequestId=$friendRequestId, linkedBank=$linkedBank, kyced=$kyced, homeAddress=$homeAddress, cusStaff=$cusStaff, isPersonalData=$isPersonalData)"
    }

}
