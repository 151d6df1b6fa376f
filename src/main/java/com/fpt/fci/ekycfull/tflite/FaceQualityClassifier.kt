/*
 * Runs a quantized TensorFlow Lite detector once, during construction, on the given bitmap and
 * passes the results to the listener. The constructor scales the bitmap to 320 by 320.
 * recognizeImage packs the pixels into the quantized input buffer, runs the interpreter and
 * dequantizes the output rows. It then keeps the ten rows with the highest objectness, filters
 * them by class confidence, and removes overlapping boxes per class using intersectionArea. Labels
 * come from an asset text file, one per line, and the model from ImageUtils.mapModelFile; both
 * load lazily. The interpreter is closed when the constructor ends, so all inference happens
 * inside it.
 */
package com.fpt.fci.ekycfull.tflite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.fpt.fci.ekycfull.utils.YuvToRgbConverter
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.PriorityQueue
import java.util.Vector
import kotlin.math.pow
import org.tensorflow.lite.Interpreter

class FaceQualityClassifier constructor(
    ctx: Context,
    bitmap: Bitmap,
    listener: (Bitmap, ArrayList<Recognition>) -> Unit
) {
    init {
        YuvToRgbConverter(ctx)
    }

    /**
     * Direct buffers shared by the init block and recognizeImage; both are allocated in init and
     * rewound before each use.
     */
    private var inputBuffer: ByteBuffer? = null
    private var outputBuffer: ByteBuffer? = null
    /**
     * Loaded on first access; line order sets the class index, so label j matches output column 5
     * + j.
     */
    private val labels: Lazy<Vector<String>> = lazy {
        val labels = Vector<String>()
        val reader = BufferedReader(InputStreamReader(ctx.getAssets().open("detection_face.txt")))
        while (true) {
            val line = reader.readLine() ?: break
            labels.add(line)
        }
        reader.close()
        labels
    }

    fun getInterpreter(): Interpreter = interpreter.value
    /**
     * Must stay declared above the init block that calls getInterpreter, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val interpreter: Lazy<Interpreter> = lazy {
        val options = Interpreter.Options()
        options.setNumThreads(4)
        Interpreter(ImageUtils.mapModelFile(ctx.assets)!!, options)
    }

    /**
     * Copied from the model's first input and output tensors in init; a real value equals
     * (quantized - zeroPoint) * scale.
     */
    var inputScale: Float = 0.0F
    var inputZeroPoint: Int = 0

    var outputScale: Float = 0.0F
    var outputZeroPoint: Int = 0

    var numClasses: Int = 0
    var numDetections: Int = 0

    init {
        try {
            System.currentTimeMillis()
            if (inputBuffer == null) {
                // One byte per channel: 320 × 320 pixels × 3 channels = 307200 bytes for a batch
                // of one.
                inputBuffer = ByteBuffer.allocateDirect(1 * 320 * 320 * 3)
                inputBuffer!!.order(ByteOrder.nativeOrder())
            }
            // Three anchors for each cell of the 20, 40 and 10 grids: 3 × (400 + 1600 + 100) =
            // 6300 rows.
            numDetections =
                3 * ((20.0.pow(2.0) + 40.0.pow(2.0) + 10.0.pow(2.0)).toInt()) // 6300
            // Each output row holds four box values, one objectness score and one score per class,
            // so the class count is the last dimension minus five.
            numClasses = getInterpreter().getOutputTensor(0).shape().last() - 5
            outputBuffer =
                ByteBuffer.allocateDirect(1 * numDetections * (5 + numClasses) * 1)
            outputBuffer!!.order(ByteOrder.nativeOrder())
            inputScale = getInterpreter().getInputTensor(0).quantizationParams().scale
            inputZeroPoint = getInterpreter().getInputTensor(0).quantizationParams().zeroPoint

            outputScale = getInterpreter().getOutputTensor(0).quantizationParams().scale
            outputZeroPoint = getInterpreter().getOutputTensor(0).quantizationParams().zeroPoint
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap, 320, 320, false
            )
            val classify = recognizeImage(scaledBitmap)
            listener.invoke(scaledBitmap, classify)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the interpreter only if it was created, so a failure before the first
            // getInterpreter call does not load the model just to close it.
            if (interpreter.isInitialized()) {
                interpreter.value.close()
            }
        }
    }

    /**
     * Expects a 320 × 320 bitmap, matching the size of intValues and of the input buffer.
     */
    fun recognizeImage(bitmap: Bitmap): ArrayList<Recognition> {
        if (inputBuffer != null) {
            val intValues = IntArray(320 * 320)
            ImageUtils.logValue("outputFeature0 intValues $intValues")
            bitmap.getPixels(
                intValues,
                0,
                bitmap.width,
                0,
                0,
                bitmap.width,
                bitmap.height
            )
            inputBuffer?.rewind()
            for (i in 0 until 320) {
                for (j in 0 until 320) {
                    val input = intValues[i * 320 + j]
                    // Each channel is quantized as value / 255 / inputScale + inputZeroPoint and
                    // written in R, G, B order; with scale 1/255 and zero point 0, a channel value
                    // of 200 becomes the byte 200.
                    inputBuffer?.put(((((input shr 16 and 0xFF) - 0.0f) / 255 / inputScale) + inputZeroPoint).toInt().toByte())
                    inputBuffer?.put(((((input shr 8 and 0xFF) - 0.0f) / 255 / inputScale) + inputZeroPoint).toInt().toByte())
                    inputBuffer?.put(((((input and 0xFF) - 0.0f) / 255 / inputScale) + inputZeroPoint).toInt().toByte())
                }
            }
        }

        val outputMap = hashMapOf<Int, Any>()
        outputMap[0] = outputBuffer!!
        outputBuffer?.rewind()
        getInterpreter().runForMultipleInputsOutputs(arrayOf(inputBuffer!!), outputMap)
        val result = outputMap[0] as ByteBuffer
        result.rewind()
        val yoloOutputs: Array<Array<FloatArray>>
        yoloOutputs = arrayOf(
            Array(numDetections) { FloatArray(5 + numClasses) }
        )
        Log.d(
            "YoloV5Classifier",
            "out[0] detect start " + numDetections + ' ' + numClasses + ' ' + outputScale + ' ' + outputZeroPoint
        )
        for (i in 0 until numDetections) {
            for (c in 0 until 5 + numClasses) {
                // Bytes are read as unsigned values from 0 to 255 and then dequantized; byte 128
                // with zero point 0 and scale 0.004 gives 0.512.
                val output1 = result.get().toInt() and 0xff
                val output2 = (output1.toFloat() - outputZeroPoint) * outputScale
                yoloOutputs[0][i][c] = output2
            }
            // The first four values are centre x, centre y, width and height; multiplying by 320
            // turns them into input-pixel coordinates.
            for (c in 0..3) {
                yoloOutputs[0][i][c] *= 320f
            }
        }
        var detections: ArrayList<Recognition> = ArrayList()
        // Only the ten rows with the highest objectness continue, so numDetections must be at
        // least ten for the loop below.
        val yoloOutput = yoloOutputs[0]
            .sortedWith(compareByDescending<FloatArray> { it[4] })
            .take(10)
        for (box in 0 until 10) {
            val objConf = yoloOutput[box][4]
            val classPred = FloatArray(labels.value.size)
            for (j in labels.value.indices) {
                classPred[j] = yoloOutput[box][5 + j]
            }
            // If no class score is above 0, pos stays -1 but maxScore stays 0, so
            // confidenceInClass is 0 and the 0.3 test skips the box.
            var pos = -1
            var maxScore = 0.0f

            for (j in 0 until labels.value.size) {
                if (classPred[j] > maxScore) {
                    pos = j
                    maxScore = classPred[j]
                }
            }
            // The score is the best class score times objectness: 0.8 × 0.5 = 0.4 passes the 0.3
            // threshold, but 0.8 × 0.3 = 0.24 does not.
            val confidenceInClass = maxScore * objConf
            ImageUtils.logValue("confidenceInClass " + "$objConf $maxScore $pos  $confidenceInClass")
            if (confidenceInClass > 0.3f) {
                val xPos = yoloOutput[box][0]
                val yPos = yoloOutput[box][1]
                val w = yoloOutput[box][2]
                val h = yoloOutput[box][3]
                Log.d(
                    "YoloV5Classifier",
                    String.format("%s,%s,%s,%s", xPos, yPos, w, h)
                )
                // Converts centre and size to corners and clamps them to the bitmap; centre x 10
                // with width 40 gives left max(0, -10) = 0 and right 30.
                val rect = RectF(
                    0f.coerceAtLeast(xPos - w / 2),
                    0f.coerceAtLeast(yPos - h / 2),
                    (bitmap.width - 1).toFloat()
                        .coerceAtMost(xPos + w / 2),
                    (bitmap.height - 1).toFloat()
                        .coerceAtMost(yPos + h / 2)
                )

                val detection = Recognition(
                    "0",
                    labels.value[pos],
                    confidenceInClass,
                    rect,
                    pos
                )
                detections.add(detection)
            }
        }

        // Per-class non-maximum suppression: take the most confident remaining box, then keep only
        // the others whose overlap with it is below 0.6, and repeat.
        if (detections.size > 0) {
            val recognitions: ArrayList<Recognition> = ArrayList()
            for (labelIndex in labels.value.indices) {
                val pq: PriorityQueue<Recognition> =
                    PriorityQueue<Recognition>(
                        50,
                        Comparator(ConfidenceComparator)
                    )
                for (i in detections.indices) {
                    if (detections[i].classIndex == labelIndex) {
                        pq.add(detections[i])
                    }
                }
                // toTypedArray returns the queue in heap order, not sorted order, but index 0 is
                // still the head with the highest confidence. The other entries are only compared
                // against it, so their order does not matter. Each round removes at least the
                // head, so the loop ends.
                while (pq.size > 0) {
                    val array =
                        pq.toTypedArray<Recognition>()
                    val topResult = array[0]
                    recognitions.add(topResult)
                    pq.clear()

                    for (k in 1 until array.size) {
                        val detection = array[k]
                        val loc = detection.getLocation()
                        val topLoc = topResult.getLocation()
                        val iouThreshold = 0.6f
                        val box = intersectionArea(topLoc, loc)
                        val intersection = intersectionArea(topLoc, loc)
                        // IoU = intersection / (area1 + area2 - intersection). Two 10 × 10 boxes
                        // offset by 5 in x overlap by 50, giving 50 / 150 ≈ 0.33, so the second
                        // box survives this round.
                        val a = (topLoc.right - topLoc.left) * (topLoc.bottom - topLoc.top)
                        val b = (loc.right - loc.left) * (loc.bottom - loc.top)
                        if (box / (a + b - intersection) < iouThreshold) {
                            pq.add(detection)
                        }
                    }
                }
            }
            detections = recognitions
        }
        return detections
    }

    companion object {
        /**
         * Computes the intersection area between two rectangles.
         * @param r1 The first rectangle.
         * @param r2 The second rectangle.
         * @return The intersection area.
         */
        @JvmStatic
        fun intersectionArea(
            r1: RectF,
            r2: RectF
        ): Float {
            // Rebuilds each edge from its centre and half-size, then takes the larger left and top
            // and the smaller right and bottom. For (0,0,10,10) and (5,5,15,15) this gives 5, 5,
            // 10, 10 and an area of 25. Disjoint boxes give a negative span and an area of 0.
            val centerX1 = (r1.left + r1.right) / 2
            val centerY1 = (r1.top + r1.bottom) / 2
            val centerX2 = (r2.left + r2.right) / 2
            val centerY2 = (r2.top + r2.bottom) / 2

            val x1 = if (centerX1 - (r1.right - r1.left) / 2 > centerX2 - (r2.right - r2.left) / 2)
                centerX1 - (r1.right - r1.left) / 2
            else
                centerX2 - (r2.right - r2.left) / 2
            val y1 = if (centerY1 - (r1.bottom - r1.top) / 2 > centerY2 - (r2.bottom - r2.top) / 2)
                centerY1 - (r1.bottom - r1.top) / 2
            else
                centerY2 - (r2.bottom - r2.top) / 2

            val x2 = if (centerX1 + (r1.right - r1.left) / 2 < centerX2 + (r2.right - r2.left) / 2)
                centerX1 + (r1.right - r1.left) / 2
            else
                centerX2 + (r2.right - r2.left) / 2

            val y2 = if (centerY1 + (r1.bottom - r1.top) / 2 < centerY2 + (r2.bottom - r2.top) / 2)
                centerY1 + (r1.bottom - r1.top) / 2
            else
                centerY2 + (r2.bottom - r2.top) / 2

            val xDiff = x2 - x1
            val yDiff = y2 - y1
            return if (xDiff < 0 || yDiff < 0) 0.0f else xDiff * yDiff
        }


    }

}
