/*
 * Handles tab selection for one of two screens, chosen by branch: 0 means a KYC step-one fragment
 * whose loading state follows whether tab 1 was picked, and any other value means the notification
 * activity. For the activity it reads the tabs' selection state directly rather than the tab
 * passed in, reveals a mark-unread button on tab 1 and, on the all-notifications screen, starts
 * authentication when a phone number is present.
 */
package app.kyc.listeners

import androidx.appcompat.widget.AppCompatButton
import app.dialog.PasswordInputDialog as ActionDialog
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.google.android.material.tabs.TabLayout

class TabSelectionHandler(
    val branch: Int,
    val target: Any
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (branch) {
            0 -> {
                // The cast throws if target is not the type implied by branch.
                val fragment = target as Step1AuthentFragment
                if (fragment.binding.tabProfile.isShown) {
                    // This runs only while the profile tab is shown, and a null tab counts as not
                    // being at position 1.
                    fragment.setLoadingState(tab?.position == 1)
                }
            }
            else -> {
                val activity = target as NotificationActivity
                // When the tab at index 1 is selected, show its mark-unread button once
                if (activity.showMarkUnread) {
                    val unreadTab = activity.binding.tabNotification.getTabAt(1)
                    if (unreadTab?.isSelected == true) {
                        val badge = activity.binding.tabNotification.getTabAt(1)?.customView
                        val viewBadge = badge?.findViewById<AppCompatButton>(R.id.viewItemMarkUnread)
                        ViewUtils.visible(viewBadge)
                        activity.showMarkUnread = false
                    }
                }

                val allTab = activity.binding.tabNotification.getTabAt(0)
                if (allTab?.isSelected == true && activity.screenType == "TYPE_SCREEN_NOTI_ALL") {
                    val phone = activity.phoneNumber
                    if (!phone.isNullOrEmpty()) {
                        // When the stored fingerprint flag is set, the biometric prompt is shown;
                        // otherwise a password dialog opens and is kept in errorDialog.
                        if (activity.sharedPreferences.getBoolean("KEY_FINGER_PRINT"))
                            activity.showBiometricPrompt(context = activity, biometricCallback = activity)
                        else {
                            ActionDialog(activity, activity.passwordListener)
                                .also { activity.errorDialog = it }.show()
                        }
                    }
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
