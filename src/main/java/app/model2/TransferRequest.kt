/*
 * Holds one request body as a mutable data class whose properties Gson maps to the snake_case keys
 * named in each SerializedName annotation. Every property is nullable and defaults to null, so a
 * caller fills only the fields one call needs, by named constructor arguments or by setting the
 * vars later. With Gson's default settings, null properties are left out of the JSON, so unset
 * fields are not sent.
 */
package app.model2

import org.json.JSONObject
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. Copy is shallow:
 * the data HashMap and nested objects such as luckyMoneyRainOption stay shared between copies, so
 * changing them affects both.
 */
data class TransferRequest(

    @SerializedName("amount")           var amount: Long? = null,
    @SerializedName("fee_amount")              var feeAmount: Long? = null,
    @SerializedName("total_fee")        var totalFee: Long? = null,
    @SerializedName("transfer_fee_amount")      var transferFeeAmount: Long? = null,
    @SerializedName("cashin_fee_amount")     var cashinFeeAmount: Long? = null,

    @SerializedName("mobile")           var mobile: String? = null,
    @SerializedName("description")      var description: String? = null,
    @SerializedName("id_group")         var idGroup: String? = null,
    @SerializedName("id_transaction")   var idTransaction: String? = null,
    @SerializedName("credential")       var credential: String? = null,
    @SerializedName("id_txn")           var idTxn: String? = null,
    @SerializedName("")                 var json: JSONObject?= null,
    @SerializedName("order_id")         var orderId: String? = null,
    @SerializedName("token")            var token: String? = null,
    @SerializedName("authentication_method") var authenticationMethod: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("schedule_id") var scheduleId: Int? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("id_claim") var idClaim: String? = null,
    @SerializedName("add_contact") var addContact: Boolean? = null,
    @SerializedName("id_customer_receive") var idCustomerReceive: String? = null,
    @SerializedName("data") var data: HashMap<String?, Long>? = null,
    @SerializedName("id_pi_type") var idPiType : Int?=null,
    @SerializedName("id_pi_from") var idPiFrom: String?=null,
    @SerializedName("transfer_type") var transferType: String? = null,
    @SerializedName("id_event") var idEvent: Int? = null,
    @SerializedName("id_theme") var idTheme: String? = null,
    @SerializedName("lucky_money_rain_option") var luckyMoneyRainOption: LuckyMoneyRainOption?=null,
    @SerializedName("id_advance") var idAdvance: Int? = null

)
