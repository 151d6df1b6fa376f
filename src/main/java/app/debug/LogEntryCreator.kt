/*
 * Rebuilds a LogEntry from a Parcel, reading the URL and then the body, the order in which
 * LogEntry.writeToParcel writes them.
 */
package app.debug

import android.os.Parcel
import android.os.Parcelable

class LogEntryCreator : Parcelable.Creator<LogEntry> {
    override fun createFromParcel(source: Parcel): LogEntry? = LogEntry(
        source.readString(),
        source.readString()
    )

    override fun newArray(size: Int): Array<LogEntry?> {
        return arrayOfNulls(size)
    }
}
