/*
 * Searches a bit grid for two bar blocks, each described as relative run widths, and returns their
 * eight corner points. locateFinderPatterns first finds the START_PATTERN block and then searches
 * for FINDER_PATTERN from that block's top-right point. findCornerPoints samples rows to find a
 * block's top and bottom edges. findRunBounds locates a pattern along one row, and
 * patternMismatchScore rates how well the measured runs fit the pattern's proportions.
 */
package app.deeplink;

import geometry.GridPoint;
import imaging.BitGrid;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class FinderPatternLocator {
    /**
     * Corner roles of the first block: top-left goes to 0, top-right to 4, bottom-left to 1 and
     * bottom-right to 5.
     */
    public final static int[] FIRST_INDEX_ORDER = {0, 4, 1, 5};
    /**
     * Corner roles of the second block: top-left goes to 6, top-right to 2, bottom-left to 7 and
     * bottom-right to 3.
     */
    public final static int[] SECOND_INDEX_ORDER = {6, 2, 7, 3};
    /**
     * Run widths alternate set and unset, starting with a set run; the eight entries total 17
     * units.
     */
    public final static int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Nine runs totalling 18 units, also starting with a set run.
     */
    public final static int[] FINDER_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};


    // Fills eight corner points: the start pattern's at indices 0, 4, 1, 5 and the second pattern's at 6, 2, 7, 3.
    public static ArrayList locateFinderPatterns(BitGrid bitMatrix) {
        ArrayList patterns = new ArrayList();
        int rows = bitMatrix.height;
        if (rows > 0) {
            int columns = bitMatrix.width;
            GridPoint[] startLocation;
            GridPoint[] bottomLocation;
            GridPoint centreLocation;
            int row, col;

            startLocation = findCornerPoints(bitMatrix, rows, columns, 0, 0, START_PATTERN);
            GridPoint[] patternArray = new GridPoint[8];
            for (int i = 0; i < 4; i++) {
                patternArray[FIRST_INDEX_ORDER[i]] = startLocation[i];
            }
            centreLocation = patternArray[4];
            row = 0;
            col = 0;
            // If the first block was not found, the second search starts at the grid origin
            // instead.
            if (centreLocation != null) {
                // Despite the names, row takes the x coordinate and col the y coordinate. The call
                // below passes them as startColumn and startRow, so the second search begins on
                // the first block's top row at its right edge.
                row = (int) centreLocation.x;
                col = (int) centreLocation.y;
            }
            bottomLocation = findCornerPoints(bitMatrix, rows, columns, col, row, FINDER_PATTERN);
            for (int i = 0; i < 4; i++) {
                patternArray[SECOND_INDEX_ORDER[i]] = bottomLocation[i];
            }
            // The list holds at most one array, added if either the first block's top-left or the
            // second block's bottom-right was found; other slots may still be null.
            if (patternArray[0] != null || patternArray[3] != null) {
                patterns.add(patternArray);
            }
        }
        return patterns;
    }

    public static int[] findRunBounds(BitGrid matrix, int startX, int y, int maxX, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int errors = 0;
        int start = startX;
        // Backs up through set pixels by at most three columns, so a run that began just left of
        // startX is counted whole.
        while (matrix.get(start, y) && start > 0 && (errors++) < 3) {
            start--;
        }

        int x = start;
        int counterPosition = 0;
        int patternLength = pattern.length;
        boolean isWhite = false;
        while (x < maxX) {
            // Counters index runs of alternating colour, beginning with set pixels; if the pixel
            // at start is unset, run 0 stays at width zero.
            if (matrix.get(x, y) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    // Once every run is filled and a colour change arrives, a score under 0.42
                    // accepts the match, returning start and the first column past the last run.
                    if (patternMismatchScore(counters, pattern) < 0.42F) {
                        return new int[]{start, x};
                    }
                    // Otherwise the first set and unset runs are dropped, so the window still
                    // begins on a set run. For eight runs, counters 2 to 7 move to 0 to 5, and the
                    // new run starts in slot 6.
                    start += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            x++;
        }
        // A match whose last run reaches maxX is checked here, and its end is reported as maxX
        // minus one.
        if (counterPosition == patternLength - 1 && patternMismatchScore(counters, pattern) < 0.42F) {
            return new int[]{start, x - 1};
        }
        return null;
    }

    public static GridPoint[] findCornerPoints(BitGrid matrix, int maxRows, int maxColumns, int startRow, int startColumn, int[] pattern) {
        GridPoint[] foundPattern = new GridPoint[4];
        boolean patternFound = false;
        int[] counters = new int[pattern.length];
        int row = startRow;
        // Samples every fifth row until a match appears, so a block shorter than five rows can be
        // missed.
        while (row < maxRows) {
            int[] loc = findRunBounds(matrix, startColumn, row, maxColumns, pattern, counters);
            if (loc != null) {
                patternFound = true;
                // walk upwards while the pattern is still found
                while (row > 0) {
                    row--;
                    int[] previousLoc = findRunBounds(matrix, startColumn, row, maxColumns, pattern, counters);
                    if (previousLoc == null) {
                        // Steps back to the last row that still matched, which becomes the block's
                        // top edge.
                        row++;
                        break;
                    }
                    loc = previousLoc;
                }
                foundPattern[0] = new GridPoint(loc[0], row);
                foundPattern[1] = new GridPoint(loc[1], row);
                break;
            }
            row += 5;
        }
        int endPatternRow = row + 1;
        if (patternFound) {

            int emptyRows = 0;

            int[] sloc = new int[]{(int) foundPattern[0].x, (int) foundPattern[1].x};
            // Follows the block downward, accepting a row only if both bounds lie within 4 columns
            // of the last accepted row's bounds.
            for (; endPatternRow < maxRows; endPatternRow++) {
                int[] loc = findRunBounds(matrix, sloc[0], endPatternRow, maxColumns, pattern, counters);
                if (loc != null && Math.abs(sloc[0] - loc[0]) < 5 && Math.abs(sloc[1] - loc[1]) < 5) {
                    sloc = loc;
                    emptyRows = 0;
                } else {
                    // Stops on the 27th consecutive miss, so gaps of up to 26 rows inside a block
                    // are bridged.
                    if (emptyRows > 25) {
                        break;
                    }
                    emptyRows++;
                }
            }
            // Steps back over the trailing misses to the last accepted row. For example, a last
            // match at row 100 followed by a break at row 127 with 26 misses gives 127 minus 27,
            // which is 100.
            endPatternRow -= emptyRows + 1;
            foundPattern[2] = new GridPoint(sloc[0], endPatternRow);
            foundPattern[3] = new GridPoint(sloc[1], endPatternRow);
        }


        // Drops blocks spanning fewer than 10 rows; when nothing was found, endPatternRow is row
        // plus 1, which also leaves all four points null.
        if (endPatternRow - row < 10) {
            Arrays.fill(foundPattern, null);
        }
        return foundPattern;
    }

    /**
     * Scales the pattern to the measured total and returns the mean deviation per pixel. Example:
     * runs {14,2,3,6,2,2,2,4,1} against FINDER_PATTERN total 36, so one unit is 2 pixels; the
     * deviations sum to 2, giving a score of about 0.056.
     */
    public static float patternMismatchScore(int[] array, int[] pattern) {
        int lengthOfDots = array.length;
        int dotsTotal = 0;
        int patternTotal = 0;
        for (int x = 0; x < lengthOfDots; x++) {
            dotsTotal += array[x];
            patternTotal += pattern[x];
        }
        // A total below the pattern's sum, or any one run off by more than 0.8 units, scores
        // infinity.
        if (dotsTotal < patternTotal) {
            return Float.POSITIVE_INFINITY;
        }
        float unitCircleLength = (float) dotsTotal / (float) patternTotal;
        float maxIndividualVariance = 0.8F * unitCircleLength;
        float totalVariance = 0.0f;
        for (int x = 0; x < lengthOfDots; x++) {
            float size = pattern[x] * unitCircleLength;
            float variance = array[x] > size ? array[x] - size : size - array[x];
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / dotsTotal;
    }
}
