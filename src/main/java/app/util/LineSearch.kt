/*
 * Binary-searches a buffer of newline-terminated lines, sorted by byte, for the line equal to the
 * labels of path from pathPos onward joined with dots. It returns that line decoded as UTF-8, or
 * null. Each round takes the byte midway through the remaining range and widens it to the whole
 * line around it. It then compares unsigned bytes while stepping through the labels with an
 * implied dot between them. The range then shrinks to the lines before or after the current line
 * until it is empty.
 */
package app.util

import java.nio.charset.StandardCharsets

class LineSearch {
    companion object {
        @JvmStatic
        fun search(lineSearch: LineSearch, searchedKey: ByteArray, path: Array<ByteArray>, pathPos: Int): String? {
            var mid: Int
            var diff: Int = 0
            var midStart: Int = 0
            var curPos: Int = 0
            // The range is the byte offsets from startLineIndex up to, but not including,
            // endLineIndex in searchedKey, not line numbers.
            var endLineIndex: Int = searchedKey.size
            var startLineIndex: Int = 0
            while (startLineIndex < endLineIndex) {
                mid = (startLineIndex + endLineIndex) / 2
                // find a new line
                while (mid > -1 && searchedKey[mid] != '\n'.toByte()) {
                    mid = mid - 1
                }
                // If no newline is found going back, mid ends at -1 and the line starts at offset
                // 0.
                midStart = mid + 1
                mid = midStart + 1
                // The scan starts one byte past the line start, so every line, the last one
                // included, must hold at least one byte and end with a newline.
                while (searchedKey[mid] != '\n'.toByte()) {
                    mid = mid + 1
                }
                curPos = mid - midStart

                var i = 0
                var j = pathPos
                var k = 0
                var shouldStartWithDot = false
                do {
                    val a: Int
                    // When a label is used up, k is set to -1, so this pass emits the separating
                    // dot and the ++k that follows lands on the next label's first byte.
                    if (shouldStartWithDot) {
                        a = '.'.toByte().toInt()
                        shouldStartWithDot = false
                    } else {
                        a = path[j][k].toInt() and 0xff
                    }
                    // A positive diff means the path sorts after this line and a negative one
                    // before it. For example, path byte 'c' against line byte 'b' gives 1 and
                    // moves the search up.
                    diff = a - (searchedKey[midStart + i].toInt() and 0xff)
                    if (diff != 0) {
                        break
                    }
                    ++i
                    ++k
                    if (i == curPos) {
                        break
                    }
                    if (path[j].size != k) {
                        continue
                    }
                    if (j == path.size - 1) {
                        break
                    }
                    ++j
                    shouldStartWithDot = true
                    k = -1
                } while (true)

                if (diff >= 0) {
                    if (diff <= 0) {
                        // With an equal prefix, the side with more bytes left sorts later. Path
                        // labels a and b against the line a.b reach the line's end with 0 bytes
                        // left on both sides, so the line is returned.
                        val remainingLengthA = curPos - i
                        var remainingLengthB = path[j].size - k
                        for (index in j + 1 until path.size) {
                            remainingLengthB += path[index].size
                        }
                        if (remainingLengthB < remainingLengthA) {
                            // Ending the range at the newline before this line keeps the line out
                            // of later rounds.
                            endLineIndex = midStart - 1
                            continue
                        }
                        if (remainingLengthB > remainingLengthA) {
                            startLineIndex = mid + 1
                            continue
                        }
                        // we have found our match
                        return String(searchedKey, midStart, mid - midStart, StandardCharsets.UTF_8)
                    } else {
                        startLineIndex = mid + 1
                        continue
                    }
                } else {
                    endLineIndex = midStart - 1
                    continue
                }
            }
            return null
        }
    }
}
