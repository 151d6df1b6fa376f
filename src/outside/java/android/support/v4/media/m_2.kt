/*
 * One Parcelable.Creator serves many parcelable types, choosing the type by the kind number fixed
 * at construction. createFromParcel and newArray switch on the same kind, so one instance both
 * rebuilds objects of one type from a Parcel and makes arrays of that type. Kinds 0 through 28
 * each map to their own type, and any other value, negatives included, falls to the last branch.
 */
package android.support.v4.media

import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.appcompat.widget.o0_2
import androidx.fragment.app.b1_2
import androidx.fragment.app.g1_2
import androidx.fragment.app.u0_2
import androidx.recyclerview.widget.k2_2
import androidx.recyclerview.widget.l2_2
import androidx.versionedparcelable.ParcelImpl

/**
 * kind never changes after construction, so an instance stays bound to one type, and the numbering
 * in both methods must be kept in step or the arrays will not match the objects.
 */
class m_2(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any? {
        // Most branches hand the whole Parcel to the type's own constructor, which reads its
        // fields in its own order; the branches that differ are noted below.
        val record : Any? = when (kind) {
            0 -> MediaBrowserCompat.MediaItem(parcel)
            /**
             * Kind 1 lets the platform MediaDescription read the parcel first and then converts
             * that result to the compat type.
             */
            1 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
            2 -> MediaMetadataCompat(parcel)
            /**
             * Kind 3 reads an int and then a float, so the writer must have written them in that
             * same order.
             */
            3 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            4 -> MediaSessionCompat.QueueItem(parcel)
            5 -> MediaSessionCompat.ResultReceiverWrapper(parcel)
            /**
             * Kind 6 reads one nested Parcelable with a null class loader and passes null for the
             * other two constructor arguments.
             */
            6 -> MediaSessionCompat.Token(parcel.readParcelable<Parcelable>(null), null, null)
            7 -> ParcelableVolumeInfo(parcel)
            8 -> PlaybackStateCompat(parcel)

            9 -> keyvalue.ParcelableKeyValue(parcel)
            10 -> androidx.activity.result.a_2(parcel)
            11 -> androidx.activity.result.k_2(parcel)
            12 -> o0_2(parcel)
            13 -> sparsestate.ParcelableSparseArrayState(parcel)
            14 -> androidx.fragment.app.b_2(parcel)
            15 -> androidx.fragment.app.c_2(parcel)
            16 -> u0_2(parcel)
            17 -> b1_2(parcel)
            18 -> g1_2(parcel)
            19 -> parcelresult.ParcelableResult(parcel)
            20 -> androidx.recyclerview.widget.o0_2(parcel)
            21 -> k2_2(parcel)
            22 -> l2_2(parcel)
            23 -> message.ParcelableMessage(parcel)
            24 -> ParcelImpl(parcel)
            25 -> entity.ParcelableEntity(parcel)
            26 -> com.facebook.c_2(parcel)
            27 -> com.facebook.s_2(parcel)
            28 -> com.facebook.u_2(parcel)
            else -> com.facebook.w_2(parcel)
        }
        return record
    }

    /**
     * Builds a null-filled array of this kind's concrete element type; size is passed straight
     * through, so a negative size throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<Any?> {
        val result : Array<*> = when (kind) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size)
            5 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size)
            6 -> arrayOfNulls<MediaSessionCompat.Token>(size)
            7 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            8 -> arrayOfNulls<PlaybackStateCompat>(size)
            9 -> arrayOfNulls<keyvalue.ParcelableKeyValue>(size)
            10 -> arrayOfNulls<androidx.activity.result.a_2>(size)
            11 -> arrayOfNulls<androidx.activity.result.k_2>(size)
            12 -> arrayOfNulls<o0_2>(size)
            13 -> arrayOfNulls<sparsestate.ParcelableSparseArrayState>(size)
            14 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
            15 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
            16 -> arrayOfNulls<u0_2>(size)
            17 -> arrayOfNulls<b1_2>(size)
            18 -> arrayOfNulls<g1_2>(size)
            19 -> arrayOfNulls<parcelresult.ParcelableResult>(size)
            20 -> arrayOfNulls<androidx.recyclerview.widget.o0_2>(size)
            21 -> arrayOfNulls<k2_2>(size)
            22 -> arrayOfNulls<l2_2>(size)
            23 -> arrayOfNulls<message.ParcelableMessage>(size)
            24 -> arrayOfNulls<ParcelImpl>(size)
            25 -> arrayOfNulls<entity.ParcelableEntity>(size)
            26 -> arrayOfNulls<com.facebook.c_2>(size)
            27 -> arrayOfNulls<com.facebook.s_2>(size)
            28 -> arrayOfNulls<com.facebook.u_2>(size)
            else -> arrayOfNulls<com.facebook.w_2>(size)
        }
        // The cast is unchecked and changes only the static type; the array keeps the element type
        // chosen above, so storing an object of another type in it throws ArrayStoreException.
        return result as Array<Any?>
    }
}
