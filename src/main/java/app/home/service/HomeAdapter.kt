/*
 * Shows one mixed list of section titles, services, users and merchants in a RecyclerView of the
 * search screen. getItemViewType maps each element's class to a view type, onCreateViewHolder
 * inflates the matching holder for that type, and onBindViewHolder casts the element back and
 * fills that holder's views. Tap handling expects onItemClickListener to be a HomeActionListener
 * and reads its kind, where 0 marks the recent list. Service taps go through onServiceClick, which
 * also rewrites the recent searches kept in the fragment's preferences and reloads the fragment's
 * recent adapter.
 */
package app.home.service

import com.google.gson.Gson
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import homeaction.HomeActionListener
import android.os.Bundle
import ellaza.debounce
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model4.MenuResponse
import app.model4.UserInfo
import app.qrscan.MerchantResponse
import app.util.ViewUtils
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView

class HomeAdapter(val mContext: Context,
                  val lstData: ArrayList<Any>,
                  val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows, under the name the list screens use. */
    val data: ArrayList<Any>
        get() = lstData

    override fun getItemCount(): Int = lstData.size

    /**
     * String gives 0 (title), UserInfo gives 2, MerchantResponse gives 3 and every other element
     * gives 1, which onBindViewHolder casts to MenuResponse, so lstData may hold only these four
     * classes.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            lstData[position] is String -> 0
            lstData[position] is UserInfo  -> 2
            lstData[position] is MerchantResponse -> 3
            else -> 1
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuViewHolder -> {
                val data = this.lstData[position] as MenuResponse
                (holder.binding.h as AppCompatTextView).text = data.name
                ViewUtils.show(holder.binding.d as AppCompatImageView)
                PreferenceStore(mContext)
                // A null, empty or blank eventIcon, such as "  ", hides the promotion image; any
                // other value shows it and loads the icon into it.
                val isVisible = data.eventIcon.isNullOrBlank().not()
                if (isVisible) {
                    val imvPromotion = holder.binding.e as AppCompatImageView
                    imvPromotion.visibility = View.VISIBLE
                    val eventIcon = data.eventIcon
                    ImageLoader.loadImage(mContext, imvPromotion, eventIcon)

                } else {
                    (holder.binding.e as AppCompatImageView).visibility = View.GONE
                }
                val image = data.iconLight
                ImageLoader.loadImage(mContext, holder.binding.c as AppCompatImageView, image)
                (holder.binding.g as ConstraintLayout).setOnClickListener { v ->
                    v debounce 1000L
                    // The click reads this bind's data, and each bind sets a new listener, so a
                    // recycled holder opens the service it was last bound to.
                    onServiceClick(data)
                }
            }
            is FriendSearchViewHolder -> {
                // FriendSearchViewHolder is created for view type 2, so the element here is a
                // UserInfo.
                val data = this.lstData[position] as UserInfo
                (holder.binding.g as AppCompatTextView).text = data.getDisplayName()
                (holder.binding.h as AppCompatTextView).text = data.userName
                AppUtils.loadAvatar(mContext, holder.binding.d as RoundedImageView, data.userAvatar)
                if (data.userId.isNullOrEmpty()) {
                    ViewUtils.hide(holder.binding.c as RoundedImageView)
                } else {
                    ViewUtils.show(holder.binding.c as RoundedImageView)
                }
                holder.itemView.setOnClickListener { v ->
                    v debounce 1000L
                    // A friend found by the search opens the friend's details; the recent list
                    // (kind 0) ignores friend taps.
                    val listener = onItemClickListener as HomeActionListener
                    if (listener.kind != 0) {
                        // baseActivity may be null, and then the keyboard is left as it is and no
                        // screen is opened.
                        val activity = (listener.fragment as BaseFragment).baseActivity
                        activity?.let { ViewUtils.hideKeyboard(it) }
                        val bundle = Bundle()
                        // The friend is passed as a Parcelable under KEY_BUNDLE_DATA, next to the
                        // TYPE_SCREEN_DETAIL value under KEY_BUNDLE_SCREEN.
                        bundle.putParcelable("KEY_BUNDLE_DATA", data)
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
                        activity?.openActivity(FriendsActivity::class.java, bundle, false)
                    }
                }
            }
            is MerchantViewHolder -> {
                val data = this.lstData[position] as MerchantResponse
                PreferenceStore(mContext)
                val image = data.iconLight
                ImageLoader.loadImage(mContext, holder.binding.sampleRate as AppCompatImageView, image)
                (holder.binding.channelCount as AppCompatTextView).text = data.name
                (holder.binding.source as AppCompatTextView).text = data.detail
                holder.itemView.setOnClickListener { v ->
                    v debounce 1000L
                    // A merchant tap only hides the keyboard (nothing in the recent list, kind 0).
                    val listener = onItemClickListener as HomeActionListener
                    if (listener.kind != 0) {
                        (listener.fragment as BaseFragment).baseActivity?.let { ViewUtils.hideKeyboard(it) }
                    }
                }
            }
            is TitleViewHolder -> {
                val data = this.lstData[position] as String
                // The title at position 0 hides the view cast into headerBottom, and the last
                // position hides the title text and the second view; in a list of size 1 both
                // happen. For ["Services", menu, "Recent"], position 0 hides headerBottom and
                // position 2 hides its text.
                val isHead = position == 0
                val isTail = position == this.lstData.size - 1
                (holder.binding.third as AppCompatTextView).text = data
                val headerBottom = holder.binding.first as View
                if (isHead) {
                    ViewUtils.hide(headerBottom)
                } else {
                    ViewUtils.show(headerBottom)
                }
                if (isTail) {
                    ViewUtils.hide(holder.binding.third as AppCompatTextView)
                    ViewUtils.hide(holder.binding.second as View)
                } else {
                    ViewUtils.show(holder.binding.third as AppCompatTextView)
                    ViewUtils.show(holder.binding.second as View)
                }
            }
        }
    }

    /**
     * View types come from getItemViewType, and any type other than 0, 2 or 3 gets a
     * MenuViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                TitleViewHolder(this, ViewUtils.inflate(parent, R.layout.item_view_title_search_home))
            }
            2 -> {
                FriendSearchViewHolder(this, ViewUtils.inflate(parent, R.layout.item_list_friend_search))
            }
            3 -> {
                MerchantViewHolder(this, ViewUtils.inflate(parent, R.layout.item_merchant_all_service))
            }
            else -> {
                MenuViewHolder(this, ViewUtils.inflate(parent, R.layout.item_home_menu))
            }
        }

    companion object

    /**
     * A service row of the search screen shows the service; a search result (kind other than 0)
     * is also kept at the head of the recent searches, matched by name and capped at 3 (with
     * [A, B, C] stored, D saves [D, A, B] and B saves nothing new).
     */
    private fun onServiceClick(menu: MenuResponse) {
        // Both casts require a HomeActionListener whose fragment is a SearchServiceFragment;
        // anything else throws ClassCastException.
        val listener = onItemClickListener as HomeActionListener
        val fragment = listener.fragment as SearchServiceFragment
        // The keyboard is hidden for every kind, before the recent list is touched.
        fragment.baseActivity?.let { ViewUtils.hideKeyboard(it) }
        if (listener.kind != 0) {
            val pref = fragment.sharedPreferences
            val recent = pref.getRecentSearch()
            // Names are compared exactly, so a menu that is already stored leaves the saved list
            // unchanged instead of moving to the head.
            if (recent.firstOrNull { it.name == menu.name } == null) {
                recent.add(0, menu)
                // add changes the list that getRecentSearch returned, and only its first 3 entries
                // are written as JSON, so an older fourth entry drops out.
                pref.saveString("KEY_RECENT_SEARCH", Gson().toJson(recent.take(3)))
            }
            // Read back from the preferences, so the list shows exactly what was kept.
            val recentData = fragment.recentAdapter.data
            // The recent adapter's data list is cleared and refilled in place, not replaced.
            recentData.clear()
            recentData.addAll(pref.getRecentSearch())
            fragment.recentAdapter.notifyDataSetChanged()
        }
        // showData runs for every kind, so a tap in the recent list (kind 0) also shows the tapped
        // service.
        fragment.showData(menu)
    }
}
