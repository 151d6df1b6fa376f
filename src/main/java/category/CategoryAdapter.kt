/*
 * RecyclerView adapter over items. Each holder looks up its three views once. Each bind fills them
 * from the row's account and sets a tap that reports that same account.
 */
package category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.renlaria.foxpay.R
import ekyc.model.LanteTixLocalModel

/**
 * The soft OTP accounts stored on this phone: each row shows the bank's logo, the customer's name
 * and phone, and a tap goes to [listener].
 */
class CategoryAdapter(
    var items: ArrayList<LanteTixLocalModel>,
    val listener: CategoryListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A layout without one of these ids fails here, when the holder is created.
         */
        val ivLogo: ImageView = view.findViewById<ImageView>(R.id.ivLogoSoftOtp)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tvNameSoftOtp)!!
        val tvPhone: TextView = view.findViewById<TextView>(R.id.tvPhoneSoftOtp)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_soft_otp_account, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        // A null name or phone shows as blank text.
        holder.tvName.text = item.customerName.orEmpty()
        holder.tvPhone.text = item.phone.orEmpty()
        ImageLoader.loadImage(item.logoUrl, holder.ivLogo, false)
        // The click captures this row's item, so a rebind after the list changes points it at the
        // new one.
        holder.itemView.setOnClickListener { listener.onCategorySelected(item) }
    }
}
