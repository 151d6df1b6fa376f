/*
 * Runs one of 29 deferred UI actions, chosen by an integer id, against a single untyped target
 * object given at construction. Each branch casts the target to the type it expects, so a
 * mismatched id and target fails with a ClassCastException when run. Most branches guard on the
 * target's visibility or attachment before touching views or navigation, and then do a small task:
 * refresh a list, toggle empty-state views, validate an email field, set up a camera capture
 * screen, or close a screen. Any id outside 0 to 28 treats the target as a notification response
 * and posts it on the event bus.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.animation.AnimationUtils

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlPopupDelivery
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment
import com.renlaria.foxpay.feature.kyc.camera.CameraCardActivity
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationNews
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment
import com.renlaria.foxpay.feature.promotion.ui.MyPromotionFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment
import com.renlaria.foxpay.feature.pvi.ui.PviMoToFragment
import com.renlaria.foxpay.feature.pvi.ui.Step1PviOtoFragment
import com.renlaria.foxpay.feature.referralcode.ui.ListFriendNoWalletFragment
import com.renlaria.foxpay.feature.miroro.ui.MiroRoActivity
import com.renlaria.foxpay.feature.support.ui.SupportFragment
import com.renlaria.foxpay.feature.transfer.ui.SelectGroupFragment

import java.io.File

import event.EventBus
import app.camera.capture.CameraController as CameraPreviewController
import app.util.ColorUtils
import app.util2.AppEvent
import app.util.hide
import app.util.show
import app.friend.FriendDetailAdapter
import app.image.ImageLoader
import kh.q_2
import app.notification2.NotificationResponse
import app.cardform.TopSlideView

/**
 * Runs one of several deferred UI callbacks, selected by [actionId], on [target].
 */
class ScreenActionRunnable(@JvmField val actionId: Int, @JvmField val target: Any?) : Runnable {

    /**
     * Dispatches on actionId only; the target is read as-is on each call, so the same instance can
     * be run again and will repeat the same action against the same object.
     */
    override fun run() {
        when (actionId) {
            0 -> {
                target as ScannerOverlayImpl
                target.invalidate()
            }

            1 -> {
                target as DlPopupDelivery
                target.binding.tenthView.hide()
                target.binding.secondView.show()
            }

            // Continues only if the shared manager's check on the view's n value passes, made
            // while holding the lock on the manager's a field; otherwise it returns without
            // starting any animation.
            2 -> {
                target as TopSlideView
                val manager = q_2.b()
                val isCurrent = synchronized(manager.a) { manager.c(target.n) }
                if (!isCurrent) {
                    return
                }
                val view = target.c
                // The top_out animation is loaded from the view's own context, so it uses that
                // view's resources and theme.
                val anim = AnimationUtils.loadAnimation(view.context, R.anim.top_out)
                // The view is sent the value 3 before its animation starts, so that call always
                // comes first.
                target.b(3)
                view.startAnimation(anim)
            }

            3 -> {
                // The root check runs only while no rooted device has been detected, so running
                // this action again after a detection does nothing.
                target as SplashActivity
                if (!target.isRootDetected) {
                    target.checkRootDevice()
                }
            }

            4 -> {
                // A fragment that is hidden or detached is skipped, so a late run cannot pop the
                // back stack of a screen the user no longer sees.
                target as BaseFragment
                if (target.isVisible) {
                    target.popBackOrFinish()
                }
            }

            5 -> {
                target as FptPlayPaymentFragment
                // Clearing this flag lets the confirmation step be shown again on a later attempt.
                target.isConfirmShown = false
            }

            6 -> {
                target as FriendDetailAdapter
                target.notifyDataSetChanged()
            }

            7 -> {
                target as FriendDetailFragment
                // A RecyclerView with no layout manager attached makes the safe call skip, so this
                // is a no-op before layout setup.
                target.binding.detailItemsList.layoutManager?.s0(0)
            }

            8 -> {
                target as FriendListFragment
                target.filterFriends()
            }

            9 -> {
                target as GroupFriendDetailFragment
                target.binding.vlBankNo.layoutManager?.s0(0)
            }

            10 -> {
                // Searches only when the trimmed keyword differs from the last one recorded. A
                // blank keyword leaves search mode, and any other keyword enters search mode and
                // starts a request whose result goes into the view model's searchResult.
                target as SearchServiceFragment
                val keyword = target.searchKeyword
                if (target.isVisible) {
                    if (keyword.trim().toString() != target.lastKeyword) {
                        target.lastKeyword = keyword
                        if (keyword.isBlank()) {
                            target.setSearchMode(false)
                        } else {
                            target.setSearchMode(true)
                            // The lazy view model is created on first access, so this branch may
                            // be the point where it is built.
                            val viewModel = target.viewModelLazy.value
                            val repository = viewModel.repository
                            repository.execute(repository.apiService.searchService(keyword), viewModel.searchResult)
                        }
                    }
                }
            }

            11 -> {
                // Sets up the capture screen inside an activity. A new camera controller is bound
                // to the texture view, and the guide image is hidden first; only the national-card
                // branches show it again, and only when the intent asks for one of the two upload
                // modes.
                target as CameraCardActivity
                target.cameraHelper = CameraPreviewController(target, target.binding.textureView)
                target.binding.imvGuideKyc.hide()

                // The screen name picks the output file, frame overlay and camera start path.
                // Portrait reopens the camera with lensFacing set to 0 and turns capturing off,
                // while every other name calls startCamera with capturing on.
                when (target.screenName) {
                    "national_back" -> {
                        // getExternalFilesDir(null) is the app-specific external directory, so
                        // each capture type overwrites its own fixed file name there.
                        target.photoFile = File(target.getExternalFilesDir(null), "national_back.jpg")
                        target.binding.firstView.setImageResource(R.drawable.frame_camera_identity)
                        target.isCapturing = true
                        target.cameraHelper!!.startCamera()

                        // Both upload modes show the same guide image; a missing extra or any
                        // other value leaves the guide hidden.
                        val keyIdentityTypeScreen2 = target.intent?.getStringExtra("KEY_BUNDLE_SCREEN_IDENTITY")
                        if (keyIdentityTypeScreen2 == "UPLOAD_IMAGE_IDENTITY_NEW") {
                            target.binding.imvGuideKyc.show()
                            target.binding.imvGuideKyc.setImageResource(2131232145)
                        } else if (keyIdentityTypeScreen2 == "UPLOAD_IMAGE_IDENTITY_OLD") {
                            target.binding.imvGuideKyc.show()
                            target.binding.imvGuideKyc.setImageResource(2131232145)
                        }
                    }

                    "portrait" -> {
                        target.updatePreviewLayout(true)
                        target.binding.firstView.setImageResource(R.drawable.ic_frame_record)
                        target.photoFile = File(target.getExternalFilesDir(null), "portrait.jpg")
                        target.isCapturing = false

                        // The frame and third view are sized to two thirds of the screen height
                        // divided by 1.1. heightPixels * 2 is integer math, the division by 3.3 is
                        // double math, and toInt truncates, so 2400 px gives 4800 / 3.3 = 1454.5,
                        // which becomes 1454.
                        val metrics = DisplayMetrics()
                        target.windowManager.defaultDisplay.getMetrics(metrics)
                        val height2 = (metrics.heightPixels * 2 / 3.3).toInt()
                        target.binding.firstView.layoutParams.height = height2
                        target.binding.thirdView.layoutParams.height = height2

                        // The texture layout is updated after the new heights are set, then the
                        // camera is closed before lensFacing changes and opened again so the
                        // change applies to a fresh session.
                        target.updateTextureLayout()
                        val helper = target.cameraHelper!!
                        helper.closeCamera()
                        helper.lensFacing = 0
                        helper.openCamera()
                    }

                    "passport" -> {
                        // updatePreviewLayout is called with false here and with true for
                        // portrait, so passport uses the same preview mode as the national card
                        // captures.
                        target.updatePreviewLayout(false)
                        target.photoFile = File(target.getExternalFilesDir(null), "passport.jpg")
                        target.binding.firstView.setImageResource(R.drawable.frame_camera_identity)

                        val metrics2 = DisplayMetrics()
                        target.windowManager.defaultDisplay.getMetrics(metrics2)
                        val height3 = (metrics2.heightPixels * 2 / 3.3).toInt()
                        target.binding.firstView.layoutParams.height = height3
                        target.binding.thirdView.layoutParams.height = height3

                        // Capturing is switched on before the texture layout update and camera
                        // start, matching the order of the national card branches.
                        target.isCapturing = true
                        target.updateTextureLayout()
                        target.cameraHelper!!.startCamera()
                    }

                    // Any other screen name captures the front of the national ID card
                    else -> {
                        target.binding.firstView.setImageResource(R.drawable.frame_camera_identity)
                        target.photoFile = File(target.getExternalFilesDir(null), "national_front.jpg")
                        target.isCapturing = true
                        target.cameraHelper!!.startCamera()

                        // Both upload modes show the same guide image. For the new mode, the
                        // front-card message is also parsed from HTML.
                        val keyIdentityTypeScreen = target.intent?.getStringExtra("KEY_BUNDLE_SCREEN_IDENTITY")
                        if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_NEW") {
                            val text = target.getString(R.string.msg_notification_card_front_new)
                            // On API 24 and above, Html.fromHtml with FROM_HTML_MODE_COMPACT is
                            // used; older versions fall back to the deprecated one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                @Suppress("DEPRECATION")
                                Html.fromHtml(text)
                            }

                            target.binding.imvGuideKyc.show()
                            target.binding.imvGuideKyc.setImageResource(2131232146)
                        } else if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_OLD") {
                            target.binding.imvGuideKyc.show()
                            target.binding.imvGuideKyc.setImageResource(2131232146)
                        }
                    }
                }

                // Shown for every screen name once its branch has finished.
                target.binding.thirdView.show()
                target.binding.firstText.show()
            }

            12 -> {
                // Same setup as the activity version, with fragment arguments in place of intent
                // extras and ImageLoader in place of setImageResource for the guide image.
                target as CameraCardFragment
                // requireActivity and requireBaseActivity are used below, and requireActivity
                // throws when the fragment is not attached, so an unattached fragment returns here
                // first.
                if (!target.isAdded) {
                    return
                }

                target.cameraHelper = CameraPreviewController(target.requireActivity(), target.binding.textureView)
                target.binding.imvGuideKyc.hide()

                when (target.screenName) {
                    "national_back" -> {
                        target.photoFile = File(target.requireBaseActivity.getExternalFilesDir(null), "national_back.jpg")
                        target.binding.firstView.setImageResource(R.drawable.frame_camera_identity)
                        target.isCapturing = true
                        target.cameraHelper!!.startCamera()

                        // Arguments may be null, in which case the key reads as null, no branch
                        // matches, and the guide stays hidden.
                        val keyIdentityTypeScreen = target.arguments?.getString("KEY_BUNDLE_SCREEN_IDENTITY")
                        if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_NEW") {
                            target.binding.imvGuideKyc.show()
                            ImageLoader.loadImage(2131232145, target.binding.imvGuideKyc)
                        } else if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_OLD") {
                            target.binding.imvGuideKyc.show()
                            ImageLoader.loadImage(2131232145, target.binding.imvGuideKyc)
                        }
                    }

                    "portrait" -> {
                        target.updatePreviewLayout(true)
                        target.binding.firstView.setImageResource(R.drawable.ic_frame_record)
                        target.photoFile = File(target.requireBaseActivity.getExternalFilesDir(null), "portrait.jpg")
                        target.isCapturing = false

                        val metrics = DisplayMetrics()
                        target.requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                        // Same two-thirds-over-1.1 sizing as in the activity, measured from the
                        // host activity's default display; 1920 px gives 3840 / 3.3 = 1163.6,
                        // which becomes 1163.
                        val height2 = (metrics.heightPixels * 2 / 3.3).toInt()
                        target.binding.firstView.layoutParams.height = height2
                        target.binding.thirdView.layoutParams.height = height2

                        target.updateTextureLayout()
                        val helper = target.cameraHelper!!
                        helper.closeCamera()
                        helper.lensFacing = 0
                        helper.openCamera()
                    }

                    "passport" -> {
                        // Unlike the national card frames, this branch uses the record frame as
                        // its overlay.
                        target.updatePreviewLayout(false)
                        target.photoFile = File(target.requireBaseActivity.getExternalFilesDir(null), "passport.jpg")
                        target.binding.firstView.setImageResource(R.drawable.ic_frame_record)

                        val metrics2 = DisplayMetrics()
                        target.requireActivity().windowManager.defaultDisplay.getMetrics(metrics2)
                        val height3 = (metrics2.heightPixels * 2 / 3.3).toInt()
                        target.binding.firstView.layoutParams.height = height3
                        target.binding.thirdView.layoutParams.height = height3

                        target.isCapturing = true
                        target.updateTextureLayout()
                        target.cameraHelper!!.startCamera()
                    }

                    // Any other screen name captures the front of the national ID card
                    else -> {
                        target.binding.firstView.setImageResource(R.drawable.frame_camera_identity)
                        target.photoFile = File(target.requireBaseActivity.getExternalFilesDir(null), "national_front.jpg")
                        target.isCapturing = true
                        target.cameraHelper!!.startCamera()

                        // Both upload modes load the same guide image through ImageLoader after
                        // showing the view.
                        val keyIdentityTypeScreen = target.arguments?.getString("KEY_BUNDLE_SCREEN_IDENTITY")
                        if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_NEW") {
                            target.binding.imvGuideKyc.show()
                            ImageLoader.loadImage(2131232146, target.binding.imvGuideKyc)
                        } else if (keyIdentityTypeScreen == "UPLOAD_IMAGE_IDENTITY_OLD") {
                            target.binding.imvGuideKyc.show()
                            ImageLoader.loadImage(2131232146, target.binding.imvGuideKyc)
                        }
                    }
                }

                // Reached after any screen name branch, so both views end up visible whatever the
                // capture type.
                target.binding.thirdView.show()
                target.binding.firstText.show()
            }

            13 -> {
                target as Step1AuthentFragment
                // Pops without a visibility check, unlike the guarded BaseFragment action.
                target.popBackOrFinish()
            }

            14 -> {
                target as NotificationNews
                if (target.isVisible) {
                    // Refreshes only while the fragment is visible, so a hidden screen does not
                    // reload.
                    target.refreshNotifications()
                }
            }

            15 -> {
                target as BillServiceFragment
                // Has no effect when no visible base activity is returned.
                target.getVisibleBaseActivity()?.setLightStatusBar()
            }

            16 -> {
                target as CreateAutoPaymentFragment
                // The first two arguments are the distance from the current scroll position to x 0
                // and to y equal to the view's height. For example, scrollX 40, scrollY 100 and
                // height 600 give -40 and 500.
                target.binding.labelView.u(
                    0 - target.binding.labelView.scrollX,
                    target.binding.labelView.height - target.binding.labelView.scrollY,
                    false
                )
            }

            17 -> {
                target as VoucherFragment
                if (target.isVisible) {
                    // With zero adapter items the empty view replaces the list; with any items the
                    // list is shown and the empty view hidden, so exactly one of the two is
                    // visible afterwards.
                    val count = target.mAdapter.itemCount
                    if (count == 0) {
                        target.binding.pendingSettingsRef.show()
                        target.binding.primaryView.hide()
                    } else {
                        target.binding.pendingSettingsRef.hide()
                        target.binding.primaryView.show()
                    }
                }
            }

            18 -> {
                target as LinkInternationalCardFragment
                if (target.isVisible) {
                    // Finishes the hosting activity only while this fragment is visible.
                    target.getVisibleActivity()?.finish()
                }
            }

            19 -> {
                target as LinkedBankInfoFragment
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_SCREEN", target.screen)
                // The account payment screen closes its whole activity. Every other screen posts a
                // default-bank event and then pops back through the fragment manager.
                if (target.screen == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    target.getVisibleBaseActivity()?.finish()
                } else {
                    EventBus.post(AppEvent.DEFAULT_BANK)
                    // A missing activity or fragment manager skips this block.
                    // Otherwise the link flow's two screens are popped, unless the state is saved.
                    target.getVisibleActivity()?.supportFragmentManager?.let {
                        if (!it.isStateSaved) {
                            // Two pops are queued back to back, so the back stack shrinks by two
                            // entries, or fewer if it holds less.
                            it.popBackStack()
                            it.popBackStack()
                        }
                    }
                }
            }

            20 -> {
                target as MyPromotionFragment
                if (target.isVisible) {
                    // Reloads promotions only while the fragment is visible.
                    target.refreshPromotions()
                }
            }

            21 -> {
                target as PromotionFragment
                // Tab 0 filters the all-promotions list and any other tab filters the user's own
                // promotions, each with the current search text. A missing child fragment, adapter
                // or filter skips the filtering.
                if (target.binding.tabLayout.selectedTabPosition == 0) {
                    if (target.promotionAllFragment != null) {
                        val text = target.getSearchText()
                        target.promotionAllFragment?.adapter?.filter?.filter(text)
                    }
                } else {
                    if (target.myPromotionFragment != null) {
                        val text = target.getSearchText()
                        target.myPromotionFragment?.adapter?.filter?.filter(text)
                    }
                }
            }

            22 -> {
                target as PviMoToFragment
                val email = target.getEmail()
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    target.binding.extraRowD.hide()
                    // A valid email hides the error row and restores the normal tint from the
                    // bg_15A0BE color resource.
                    target.binding.emailInput.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ColorUtils.getColor(
                                target.requireBaseActivity,
                                R.color.bg_15A0BE
                            )
                        )
                    )
                } else {
                    // On failure the field is tinted red and the error row shows the invalid-email
                    // message.
                    target.binding.emailInput.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
                    target.binding.extraRowD.show()
                    target.binding.extraRowD.text = target.getString(R.string.msg_email_invalid)
                }
            }

            23 -> {
                target as Step1PviOtoFragment
                // Same validation as the previous action, but for this fragment's own email error
                // view.
                val email = target.getEmail()
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    target.binding.emailErrorText.hide()
                    target.binding.emailInput.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ColorUtils.getColor(
                                target.requireBaseActivity,
                                R.color.bg_15A0BE
                            )
                        )
                    )
                } else {
                    target.binding.emailInput.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
                    target.binding.emailErrorText.show()
                    target.binding.emailErrorText.text = target.getString(R.string.msg_email_invalid)
                }
            }

            24 -> {
                target as ListFriendNoWalletFragment
                // Zero adapter items shows the empty text in place of the friends card; otherwise
                // the card is shown and the empty text hidden.
                if (target.mAdapter.itemCount == 0) {
                    target.binding.cardFriends.hide()
                    target.binding.tvEmpty.show()
                } else {
                    target.binding.tvEmpty.hide()
                    target.binding.cardFriends.show()
                }
            }

            25 -> {
                target as MiroRoActivity
                target.finish()
            }

            26 -> {
                target as SupportFragment
                // Closes the hosting activity only when a visible base activity is returned.
                target.getVisibleBaseActivity()?.finish()
            }

            27 -> {
                target as SelectGroupFragment
                // The group list is requested only with a visible base activity, which is passed
                // in together with true.
                target.getVisibleBaseActivity()?.let {
                    target.viewModelLazy.value.getFriendGroup(it, true)
                }
            }

            28 -> {
                (target as View).isClickable = true
            }

            else -> {
                // Catch-all for every id other than 0 to 28: the target must be a notification
                // response, and it is posted on the event bus as the event itself.
                target as NotificationResponse
                EventBus.post(target)
            }
        }
    }
}
