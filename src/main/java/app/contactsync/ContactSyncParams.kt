package app.contactsync

import android.content.Context
import app.home.ActionListener

/**
 * What a contact sync needs: where to read the phone's contacts, the friends already known (their
 * numbers are left out) and who receives the contacts found.
 */
class ContactSyncParams(
    val context: Context,
    val existing: ArrayList<Any>,
    val callback: ActionListener,
)
