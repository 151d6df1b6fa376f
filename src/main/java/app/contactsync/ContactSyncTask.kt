/*
 * Turns the phone's contact list into UserInfo entries for the callback in ContactSyncParams.
 * execute queues the read on one shared background thread, readContacts walks the contacts cursor
 * and filters each number through normalize, and the result list is posted back to the main
 * thread. Known friends' numbers are normalized the same way, so their '+84…' and '0…' forms match
 * the contacts' numbers.
 */
package app.contactsync

import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import app.model4.UserInfo
import java.util.concurrent.Executors

/**
 * Reads the phone's contacts off the main thread and hands them, as users with the contact's name
 * and phone number, to the callback on the main thread. Numbers are kept as digits with a leading
 * "+84" turned into "0"; a number seen twice, or one that belongs to a friend already known, is
 * left out.
 */
class ContactSyncTask(private val params: ContactSyncParams) {

    fun execute() {
        // The single shared thread runs reads one after another, so two overlapping syncs never
        // query at the same time.
        EXECUTOR.execute {
            val contacts = readContacts()
            // A new main-looper Handler is made each time, so the callback runs on the main
            // thread, where views can be touched; the second argument is always null.
            Handler(Looper.getMainLooper()).post {
                params.callback.onDataReceived(contacts, null)
            }
        }
    }

    private fun readContacts(): ArrayList<UserInfo> {
        // Items of existing that are not UserInfo, or that have no userName, are skipped.
        val known = params.existing.mapNotNullTo(HashSet()) { (it as? UserInfo)?.userName?.let(::normalize) }
        val result = ArrayList<UserInfo>()
        val seen = HashSet<String>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
        )
        // Needs READ_CONTACTS granted, or the query throws SecurityException on the executor
        // thread. A null cursor gives an empty list, and use closes the cursor.
        params.context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                // A contact row without a number skips straight to the next row.
                val number = normalize(cursor.getString(numberIndex) ?: continue)
                // Order matters: a known friend's number is dropped before it is recorded in seen.
                // seen.add returns false for a repeat, so a number is kept only once, under the
                // name of the first contact that has it. A number with no digits normalizes to
                // empty and is dropped.
                if (number.isEmpty() || number in known || !seen.add(number)) continue
                result.add(UserInfo(userName = number, userFullname = cursor.getString(nameIndex)))
            }
        }
        return result
    }

    private fun normalize(phone: String): String {
        val digits = phone.filter { it.isDigit() || it == '+' }
        // Examples: '+84 912-345-678' keeps '+84912345678' and becomes '0912345678'; '(028) 3822'
        // becomes '0283822'; '+1 555' loses its plus and becomes '1555'.
        return if (digits.startsWith("+84")) "0" + digits.substring(3) else digits.filter { it.isDigit() }
    }

    companion object {
        /**
         * Shared by every ContactSyncTask and never shut down.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
