/*
 * A Coil transformation that redraws an input bitmap onto a new bitmap shaped as a rounded
 * rectangle whose four corners can each have their own radius. The constructor checks the radii,
 * then the cornerType init block zeroes the corners that the chosen layout does not keep.
 * cacheKey, equals and hashCode are all built from the four resulting values. transform sizes the
 * output to the requested size scaled to fill, centres the unscaled source on it through a shader,
 * and fills a rounded path with that shader.
 */
package com.dranerio.common.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.Transformation
import com.dranerio.common.utils.getPx
import kotlin.math.roundToInt

class ZKCoilRoundCornersTransform(
        topLeft: Float = 0f,
        topRight: Float = 0f,
        bottomLeft: Float = 0f,
        bottomRight: Float = 0f,
        cornerType: Int = 0
) : Transformation {

    /** Create a new [ZKCoilRoundCornersTransform] with the same corner radius for each corner. */
    constructor(radius: Float, cornerType: Int = 0) : this(radius, radius, radius, radius, cornerType)

    init {
        // This check runs on the raw constructor arguments before any corner is cleared, so a
        // negative radius throws IllegalArgumentException even if cornerType would have zeroed it.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) { "All radii must be >= 0." }
    }

    /**
     * These are var only so the next init block can clear corners; nothing changes them after
     * construction.
     */
    private var topLeft: Float = topLeft
    private var topRight: Float = topRight
    private var bottomLeft: Float = bottomLeft
    private var bottomRight: Float = bottomRight

    /**
     * Values 1 to 4 keep a single corner (1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left)
     * and 5 to 8 keep one side (top, bottom, left, right); for example, radius 8 with cornerType 5
     * leaves topLeft and topRight at 8 and both bottom corners at 0.
     */
    init {
        // cornerType selects which corners keep their radius; any other value keeps all of them
        when(cornerType) {
            1 -> {
                this.topRight = 0f
                this.bottomLeft = 0f
                this.bottomRight = 0f
            }
            2 -> {
                this.topLeft = 0f
                this.bottomLeft = 0f
                this.bottomRight = 0f
            }
            3 -> {
                this.topRight = 0f
                this.bottomLeft = 0f
                this.topLeft = 0f
            }
            4 -> {
                this.topRight = 0f
                this.topLeft = 0f
                this.bottomRight = 0f
            }
            5 -> {
                this.bottomLeft = 0f
                this.bottomRight = 0f
            }
            6 -> {
                this.topLeft = 0f
                this.topRight = 0f
            }
            7 -> {
                this.topRight = 0f
                this.bottomRight = 0f
            }
            8 -> {
                this.topLeft = 0f
                this.bottomLeft = 0f
            }
        }
    }

    /**
     * Computed after both init blocks, so it holds the cleared radii; cornerType is not part of
     * it, and two instances that end with the same four radii share a key.
     */
    override val cacheKey: String = javaClass.name + "-" + this.topLeft + "," + this.topRight + "," + this.bottomLeft + "," + this.bottomRight

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // A dimension that is not a pixel value falls back to the input's own size.
        val width = (size.width as? Dimension.Pixels)?.px ?: input.width
        val height = (size.height as? Dimension.Pixels)?.px ?: input.height
        // FILL takes the larger of the width and height ratios. For example, a 100x100 input with
        // a 300x150 target gives ratios 3 and 1.5, so the multiplier is 3 and the output is
        // 100x50: the target's aspect ratio at the source's pixel scale, and never larger than the
        // input.
        val multiplier = DecodeUtils.computeSizeMultiplier(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = width,
                dstHeight = height,
                scale = Scale.FILL
        )
        val outWidth = (width / multiplier).roundToInt()
        val outHeight = (height / multiplier).roundToInt()
        val output = Bitmap.createBitmap(outWidth, outHeight, input.config ?: Bitmap.Config.ARGB_8888)


        val canvas = Canvas(output)
        // Clearing to transparent keeps the area outside the rounded path see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val matrix = Matrix()
        // The input is not scaled, only centred: in the 100x50 example the offset is (0, -25), so
        // 25 pixels are cropped from the top and 25 from the bottom.
        matrix.setTranslate(((outWidth - input.width) / 2f), ((outHeight - input.height) / 2f))
        // CLAMP only repeats edge pixels where rounding leaves the output a pixel wider than the
        // input.
        BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
            paint.shader = this
        }

        // addRoundRect takes an x and a y radius per corner, clockwise from top-left, so each
        // radius appears twice and bottomRight comes before bottomLeft; each value goes through
        // getPx before drawing.
        val radii = floatArrayOf(getPx(topLeft),getPx(topLeft),
                getPx(topRight),getPx(topRight),
                getPx(bottomRight),getPx(bottomRight),
                getPx(bottomLeft),getPx(bottomLeft))
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path()
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return output
    }

    /**
     * Only the four final radii are compared, which matches cacheKey and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZKCoilRoundCornersTransform) return false
        return topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
