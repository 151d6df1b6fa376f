/*
 * Provides Comparator orderings picked by kind, with target supplying any extra input. Kind 0
 * ranks a2_2 entries by the class found at d().h. Kind 1 orders Size values by how close they are
 * to a Rect. Any other kind hands both arguments to a two-argument function held in target and
 * converts its Number result to Int.
 */
package app.camera

import android.graphics.Rect
import android.media.MediaCodec
import android.util.Size
import androidx.camera.core.impl.a2_2
import app.usecase.PreviewUseCase
import app.usecase.VideoUseCase
import java.util.Comparator

class ComparatorAdapter(
    val kind: Int,
    val target: Any?
) : Comparator<Any?> {

    override fun compare(p0: Any?, p1: Any?): Int {
        when (kind) {
            0 -> {
                val o1 = p0 as a2_2
                val o2 = p1 as a2_2
                // MediaCodec and video surfaces rank 2, preview surfaces 0, all others 1
                val firstType = o1.d().h
                val firstRank = if (firstType == MediaCodec::class.java || firstType == VideoUseCase::class.java) 2
                    else if (firstType == PreviewUseCase::class.java) 0 else 1
                val secondType = o2.d().h
                val secondRank = if (secondType == MediaCodec::class.java || secondType == VideoUseCase::class.java) 2
                    else if (secondType == PreviewUseCase::class.java) 0 else 1
                // Sorting ascending puts preview entries first and codec or video entries last.
                // For example, preview against MediaCodec gives 0 - 2 = -2.
                return firstRank - secondRank
            }
            1 -> {
                val selector = target as Rect
                val a = p0 as Size
                val b = p1 as Size
                // Closer total width and height distance to the rect sorts first
                val distanceA = Math.abs(a.height - selector.height()) + Math.abs(a.width - selector.width())
                val distanceB = Math.abs(b.height - selector.height()) + Math.abs(b.width - selector.width())
                return distanceA - distanceB
            }
            else -> {
                val selector = target as Function2<Any?, Any?, Any>
                // toInt truncates toward zero, so a result of 0.7 compares as equal.
                return (selector(p0, p1) as Number).toInt()
            }
        }
    }
}
