/*
 * Drives the friends feature end to end under Robolectric against the in-process store that
 * AppRun.server exposes. Accounts and one existing friendship are seeded straight into the store,
 * and a token is saved so the home opens signed in. Each later screen is built from the intent its
 * predecessor recorded on its shadow, then polled with AppRun.waitFor until the wanted fragment or
 * view exists. Results are checked in the store (friend requests, groups, friend maps), which
 * every step shares, so the steps must run in this order.
 */
package com.renlaria.foxpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.model4.UserInfo
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlActionFriends
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendRequestActivity
import com.renlaria.foxpay.feature.friend.ui.FriendRequestFragment
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment
import com.renlaria.foxpay.feature.base.CropImageActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.TextView
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment

/**
 * From the home, a signed-in user finds a wallet user by phone in the search and asks them
 * to be friends ("Kết bạn" on their details); the friend list (the home's suggested "Bạn bè") shows
 * their friend, whose details open (saying they are friends, with no "Kết bạn") and make a group with them, named after them (its picture
 * picked from the gallery opens the crop screen); they add another
 * wallet user by phone (a friend request), and that user, opening their requests (the request
 * notification's screen), accepts it: the two are friends.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsJobTest {

    /**
     * Koin is stopped after each test, so the next test's application can start a fresh global
     * context instead of finding the old one still running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun userSeesFriendsAddsOneByPhoneAndTheRequestIsAccepted() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppRun.server.store
        // The three accounts share one password, and the friend maps and friend requests below are
        // keyed by their ids.
        val user = store.create("0912000201").apply { password = "Abc12345"; fullName = "Tran Van Ban" }
        val old = store.create("0912000202").apply { password = "Abc12345"; fullName = "Pham Van Cu" }
        val new = store.create("0912000203").apply { password = "Abc12345"; fullName = "Hoang Thi Moi" }
        // The friendship is written on both sides, each map keyed by the other's id with a null
        // value, so the old friend is listed without any request having been made.
        user.friends[old.id] = null
        old.friends[user.id] = null
        // Sign-in happens in the store, and its token goes into preferences with the logged-in
        // flag set, so the home skips the sign-in screens.
        PreferenceStore(app).saveAccessToken(store.signIn(user))
        AppState.isLoggedIn = true
        // The account searched for is made only after the home is up, so it is never one of the
        // home's friends.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)  // the home's check and the group picture's

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // A wallet user who is no friend, found by phone in the home's search, is asked to be one.
        val other = store.create("0912000204").apply { password = "Abc12345"; fullName = "Do Van La" }
        // HomeNew may sit inside a child fragment manager, so all() is searched rather than the
        // top-level fragment list.
        home.supportFragmentManager.all().filterIsInstance<HomeNew>().first().binding.imvSearch.performClick()
        // Robolectric does not launch started activities, so the search screen is built from the
        // intent the home recorded.
        val searching = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val search = AppRun.waitFor("the search") { searching.supportFragmentManager.fragments.filterIsInstance<SearchServiceFragment>().firstOrNull() }
        search.binding.firstView.setText(other.phone)
        // The typed phone is given time to be searched before the results are polled.
        AppRun.idleFor(600)
        // indexOfFirst gives -1 until the user appears, and takeIf turns that into null so waitFor
        // keeps polling; the index then picks the row to click.
        AppRun.waitFor("the user found") { search.resultAdapter.data.indexOfFirst { it is UserInfo && it.userName == other.phone }.takeIf { it >= 0 } }
            .let { search.binding.rcvResult.row(it).performClick() }
        val stranger = Robolectric.buildActivity(FriendsActivity::class.java, shadowOf(searching).nextStartedActivity).setup().get()
        AppRun.waitFor("Kết bạn") { stranger.window.decorView.findText("Kết bạn") }.tapped()
        // Success is read from the store: a request from the signed-in user to the found user must
        // exist.
        AppRun.waitFor("the request sent to them") { store.friendRequests.firstOrNull { it.fromId == user.id && it.toId == other.id } }

        // The friend list opens from the home's suggestions ("Bạn bè").
        AppRun.waitFor("the home's friends") { home.window.decorView.findText("Bạn bè") }.tapped()
        // This list is built from the home's next recorded intent, so this branch starts from the
        // home again and not from the search screen.
        val activity = Robolectric.buildActivity(FriendsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = AppRun.waitFor("the friend list") { activity.supportFragmentManager.all().filterIsInstance<FriendFragment>().firstOrNull() }
        // The same index-or-null pattern waits for the seeded friend's row to be bound.
        val row = AppRun.waitFor("the friend shown") { list.friendAdapter.items.indexOfFirst { it is UserInfo && it.userName == old.phone }.takeIf { it >= 0 } }

        list.binding.llTabFriend.rcvFriendList.row(row).performClick()
        // Only a resumed detail fragment counts, since fragments left earlier in the activity's
        // stack would also match the type.
        val detail = AppRun.waitFor("the friend's details") { activity.supportFragmentManager.all().filterIsInstance<FriendDetailFragment>().firstOrNull { it.isResumed } }
        // The check passes only when the detail's content text equals the friend's full name
        // exactly.
        AppRun.waitFor("the friend's name") { detail.binding.itemContentText.text?.toString()?.takeIf { it == old.fullName } }
        // A friend's page tells so, and offers no "Kết bạn".
        AppRun.waitFor("already friends") { detail.requireView().findText("Bạn và ${old.fullName} đã là bạn bè") }
        assertNull(detail.requireView().findText("Kết bạn"))
        // Creating a group opens member selection, and the wait demands that the friend is already
        // selected, so continuing makes a group with just that member.
        detail.binding.btnDetailCreateGroup.performClick()
        val members = AppRun.waitFor("the group's members") {
            activity.supportFragmentManager.all().filterIsInstance<SelectFriendFragment>().firstOrNull { it.isResumed && it.adapter.getSelectedFriends().isNotEmpty() }
        }
        members.binding.btnContinue.performClick()
        // The groups map is read while holding the store's lock; the group must be owned by the
        // user, with members equal to the one-element list holding the friend.
        AppRun.waitFor("the group made") { synchronized(store) { store.groups.values.firstOrNull { it.ownerId == user.id && it.members == listOf(old.id) } } }
        val group = AppRun.waitFor("the group's page") { activity.supportFragmentManager.all().filterIsInstance<GroupFriendDetailFragment>().firstOrNull { it.isResumed } }
        // The banner must be shown and read "Nhóm", then the friend's full name, then the created
        // suffix, which is how the group is named after its member.
        AppRun.waitFor("the group named after its member") { group.binding.vlGroupMember.takeIf { it.isShown && it.text.toString() == "Nhóm ${old.fullName} đã được tạo" } }
        // The group's picture, picked from the gallery, opens the crop screen.
        val picture = File(app.cacheDir, "group.png").apply { outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        group.binding.imvEditGroup.performClick()
        AppRun.waitFor("the group's edit") { activity.supportFragmentManager.all().filterIsInstance<UpdateGroupFragment>().firstOrNull { it.isResumed } }.binding.imvGroupAvatar.performClick()
        // Intents started for a result are drained one by one until the chooser appears, and any
        // others are skipped.
        val chooser = AppRun.waitFor("the gallery") { generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CHOOSER } }
        // The picked file is delivered as the chooser's result, which leads the screen to start
        // the crop activity.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropping = AppRun.waitFor("the crop screen") { generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CropImageActivity::class.java.name } }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping.intent).setup().get()
        // A non-null crop rectangle shows the picture was loaded into the crop view.
        AppRun.waitFor("the picture shown") { crop.binding.cropImageView.actualCropRect }

        // The list fragment is still alive in the same activity; its add button opens a dialog
        // found by tag in the list's child fragments.
        list.binding.imvAddNew.performClick()
        val actions = AppRun.waitFor("the actions") { list.childFragmentManager.findFragmentByTag("ACTION_FRIEND") as? DlActionFriends }
        actions.requireView().requireViewById<View>(R.id.btnAddFriend).performClick()
        val add = AppRun.waitFor("the add screen") { activity.supportFragmentManager.all().filterIsInstance<AddFriendFragment>().firstOrNull { it.isResumed } }
        add.binding.edtSearchPhone.setText(new.phone)
        add.binding.edtAddFullName.setText(new.fullName)
        add.binding.edtNameReminiscent.setText("Moi")
        // After phone, full name and a reminder name are typed, time is let pass, and the confirm
        // button is tapped only once it turns enabled.
        AppRun.idleFor(1_100)
        AppRun.waitFor("the confirm button") { add.binding.btnConfirm.takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor("the request sent") { store.friendRequests.firstOrNull { it.fromId == user.id && it.toId == new.id } }

        // Saving the invited user's token makes the screens that follow act as that user. The
        // requests activity is opened directly with a plain intent.
        PreferenceStore(app).saveAccessToken(store.signIn(new))
        val requests = Robolectric.buildActivity(FriendRequestActivity::class.java, Intent(app, FriendRequestActivity::class.java)).setup().get()
        // The page counts only once its adapter holds a request, so row 0 below exists.
        val page = AppRun.waitFor("the requests") { requests.supportFragmentManager.all().filterIsInstance<FriendRequestFragment>().firstOrNull { it.isResumed && it.adapter.itemCount > 0 } }
        page.binding.rcvFriendRequest.row(0).requireViewById<View>(R.id.imvAction).performClick()
        // Acceptance is checked on both sides: the invitee's map gains the sender, then the
        // sender's map must hold the invitee.
        AppRun.waitFor("the friendship") { new.friends.containsKey(user.id).takeIf { it } }
        assertTrue(user.friends.containsKey(new.id))
    }

    /**
     * Collects fragments depth-first: each one, followed by everything in its child fragment
     * manager, at any depth.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
