package app.transaction

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The banks and cards a user can use or link, by kind: wallets, linked banks, Napas, domestic
 * and international cards, the banks that support linking, and those that only cash out. For a link step it also carries
 * the linked source's id and address (idPi, urlPi) or the bank's page (dataHtml).
 */
class BankListResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("banks")
    var banks: ArrayList<BankResponse>? = null,
    @SerializedName("wallet_banks")
    var walletBanks: ArrayList<BankResponse>? = null,
    @SerializedName("napas_banks")
    var napasBanks: ArrayList<BankResponse>? = null,
    @SerializedName("domestic_banks")
    var domesticBanks: ArrayList<BankResponse>? = null,
    @SerializedName("international_banks")
    var internationalBanks: ArrayList<BankResponse>? = null,
    @SerializedName("international_cards")
    var internationalCards: ArrayList<BankResponse>? = null,
    @SerializedName("supported_banks")
    var supportedBanks: ArrayList<BankResponse>? = null,
    @SerializedName("banks_out")
    var bankOutList: ArrayList<BankResponse>? = null,
    @SerializedName("international_cards_out")
    var internationalCardOutList: ArrayList<BankResponse>? = null,
    @SerializedName("cards")
    var cards: ArrayList<BankResponse>? = null,
    @SerializedName("accounts")
    var accounts: ArrayList<BankResponse>? = null,
    @SerializedName("id_pi")
    var idPi: String? = null,
    @SerializedName("url_pi")
    var urlPi: String? = null,
    @SerializedName("data_html")
    var dataHtml: String? = null,
    @SerializedName("lock_time")
    var lockTime: Long? = null,
    @SerializedName("token_key")
    var tokenKey: String? = null
) : BaseResponse()
