package com.renlaria.foxpay.feature.kyc.camera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * L?p tu?ch ch?nh g?c ho?c hu?ng camera sao cho ho?c chiu r?ng ho?c chi?u cao phu h?p v?i tý l? camera
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle)
{
    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * Thi?t l?p tý l? camera.
     *
     * @param width view chi?u r?ng camera
     * @param height view chi?u cao camera
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and turns the ratio off; negative sizes throw before any state changes.
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }

        ratioWidth = width
        ratioHeight = height
        // Re-measure so the new ratio takes effect.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero ratio on either side means no ratio has been set, so the view keeps the size its
        // parent offered.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height)
        } else {
            // Scale to whichever side fits: e.g. 1080x2000 with ratio 3:4 gives 1080 < 1440, so
            // 1080x810; otherwise height drives the width.
            if (width < height * ratioWidth / ratioHeight)
                setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            else
                setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
