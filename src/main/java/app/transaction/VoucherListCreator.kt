package app.transaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a WrapperBankResponse from a parcel; the four lists must be read in the same order
 * they were written: support in-out, support in, support payment, wallet.
 */
class VoucherListCreator : Parcelable.Creator<WrapperBankResponse> {
    override fun createFromParcel(source: Parcel): WrapperBankResponse {
        // Each list is read as a flag (0 = null), then its size, then its items

        val atmValue = source.readInt()
        // A zero flag means the list was written as null, so no size or items follow; any other
        // value means a size and that many items come next.
        val atm: ArrayList<BankResponse>? = if (atmValue == 0) null else {
            val size = source.readInt()
            ArrayList<BankResponse>(size).also { list ->
                for(i in 0 until size) list.add(BankResponse.CREATOR.createFromParcel(source))
            }
        }

        val creditValue = source.readInt()
        val credit: ArrayList<BankResponse>? = if (creditValue == 0) null else {
            val size = source.readInt()
            ArrayList<BankResponse>(size).also { list ->
                for(i in 0 until size) list.add(BankResponse.CREATOR.createFromParcel(source))
            }
        }

        val debitValue = source.readInt()
        val debit: ArrayList<BankResponse>? = if (debitValue == 0) null else {
            val size = source.readInt()
            ArrayList<BankResponse>(size).also { list ->
                for(i in 0 until size) list.add(BankResponse.CREATOR.createFromParcel(source))
            }
        }

        val mobileValue = source.readInt()
        val mobile: ArrayList<BankResponse>? = if (mobileValue == 0) null else {
            val size = source.readInt()
            ArrayList<BankResponse>(size).also { list ->
                for(i in 0 until size) list.add(BankResponse.CREATOR.createFromParcel(source))
            }
        }

        // Argument order must match the constructor, otherwise lists land in the wrong fields
        // without any error.
        return WrapperBankResponse(atm, credit, debit, mobile)
    }

    /**
     * Entries start as null; the platform fills them in afterwards.
     */
    override fun newArray(size: Int): Array<WrapperBankResponse?> {
        return arrayOfNulls(size)
    }
}
