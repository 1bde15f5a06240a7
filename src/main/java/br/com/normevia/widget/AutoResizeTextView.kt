/*
 * Shrinks the text size so the whole text fits the view's padded measured area, searching between
 * a minimum size and the requested size. Text changes, size changes, line-limit changes and a new
 * minimum all go through resizeText. It runs a binary search whose probe sets a copied paint to
 * each candidate size and measures the text, either as one line or as a StaticLayout wrapped at
 * the padded width. The requested size is kept separately from the size applied through the
 * superclass. Results are cached by text length, and the cache is cleared when the requested size
 * or the view size changes.
 */
package br.com.normevia.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.support.v7.widget.AppCompatTextView
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.widget.TextView

class AutoResizeTextView : AppCompatTextView {

    /**
     * Padded content box the text must fit; only right and bottom are written, so left and top
     * stay 0.
     */
    private lateinit var availableSpace: RectF
    /**
     * Fitted sizes keyed by text length; SparseIntArray returns 0 for a missing key, which is read
     * as a cache miss.
     */
    private lateinit var textSizeCache: SparseIntArray
    /**
     * Copy of the view's paint, so probing sizes never changes the paint used for drawing.
     */
    private lateinit var textPaint: TextPaint
    /**
     * Requested size in pixels and the upper bound of the search; the size actually applied may be
     * smaller.
     */
    private var originalTextSize: Float = 0.0f
    private var lineSpacingAdd: Float = 0.0f
    private var layoutWidth: Int = 0
    private var maxLines: Int = 0
    /**
     * Stays false until init has created the cache and the paint, because TextView's constructor
     * can call the overridden setters first; resizeText does nothing while it is false.
     */
    private var sizeInitialized = false
    private val textBounds = RectF()
    private var lineSpacingMultiplier = 1.0f
    private var minTextSize = 20.0f
    private val mSizeTester = object : SizeTester {

        @TargetApi(16)
        override fun measure(suggestedSize: Int, availableSpace: RectF): Int {
            textPaint.textSize = suggestedSize.toFloat()
            val text = this@AutoResizeTextView.text.toString()
            val singleline = maxLines == 1
            if (singleline) {
                textBounds.bottom = textPaint.fontSpacing
                textBounds.right = textPaint.measureText(text)
            } else {
                val layout = StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true)
                // With a line limit, too many wrapped lines counts as too large, whatever the
                // height.
                if (maxLines != defaultMaxLines && layout.lineCount > maxLines) {
                    return 1
                }
                textBounds.bottom = layout.height.toFloat()
                var maxWidth = -1
                for (i in 0..layout.lineCount - 1) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = layout.getLineWidth(i).toInt()
                    }
                }
                textBounds.right = maxWidth.toFloat()
            }
            // Moving the bounds to the origin makes contains compare only width and height against
            // availableSpace, whose left and top are 0.
            textBounds.offsetTo(0f, 0f)
            if (availableSpace.contains(textBounds)) {
                return -1
            } else {
                return 1
            }
        }
    }
    private var cacheEnabled = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        textPaint = TextPaint(getPaint())
        originalTextSize = getTextSize()
        availableSpace = RectF()
        textSizeCache = SparseIntArray()
        // TextView's constructor stores the XML line spacing in its own fields, without calling
        // setLineSpacing, and the initializers above run after it; the spacing is read back here.
        lineSpacingMultiplier = getLineSpacingMultiplier()
        lineSpacingAdd = getLineSpacingExtra()
        // A count of 0 is taken as no limit and replaced by the -1 marker.
        if (maxLines == 0) {
            maxLines = defaultMaxLines
        }
        sizeInitialized = true
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        resizeText(text.toString())
    }

    /**
     * The value is stored as pixels with no unit conversion, unlike the two-argument overload.
     */
    override fun setTextSize(size: Float) {
        originalTextSize = size
        textSizeCache.clear()
        resizeText(getText().toString())
    }

    /**
     * super keeps TextView's own line limit, while the local copy drives the fit test.
     */
    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLines = maxlines
        refitText()
    }

    override fun getMaxLines(): Int {
        return maxLines
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLines = 1
        refitText()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        if (singleLine) {
            maxLines = 1
        } else {
            maxLines = defaultMaxLines
        }
        refitText()
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLines = lines
        refitText()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val context = getContext()
        val resources: Resources
        if (context == null) {
            resources = Resources.getSystem()
        } else {
            resources = context.getResources()
        }
        // For example, 16 sp at a scaled density of 2 gives 32 px.
        originalTextSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics())
        textSizeCache.clear()
        resizeText(getText().toString())
    }

    /**
     * Updates the spacing copies used by StaticLayout without refitting; the next resize picks
     * them up.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        lineSpacingMultiplier = mult
        lineSpacingAdd = add
    }

    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        refitText()
    }

    private fun refitText() {
        resizeText(getText().toString())
    }

    private fun resizeText(text: String) {
        if (sizeInitialized) {
            val startSize = minTextSize.toInt()
            // Uses the last measured size minus the compound padding, so the fit follows the
            // latest layout pass.
            val heightLimit = measuredHeight - compoundPaddingBottom - compoundPaddingTop
            layoutWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
            availableSpace.right = layoutWidth.toFloat()
            availableSpace.bottom = heightLimit.toFloat()
            // Sets the size through super in pixels, bypassing the override, so originalTextSize
            // and the cache keep the requested size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findCachedSize(startSize, originalTextSize.toInt(), mSizeTester, availableSpace).toFloat())
        }
    }

    private fun findCachedSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
        val size: Int
        if (!cacheEnabled) {
            size = binarySearchSize(start, end, sizeTester, availableSpace)
        } else {
            // Texts of equal length share one cached size.
            val key = getText().toString().length
            size = textSizeCache.get(key)
            if (size == 0) {
                val mySize = binarySearchSize(start, end, sizeTester, availableSpace)
                textSizeCache.put(key, mySize)
                return mySize
            }
        }
        return size;
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        refitText()
    }

    /**
     * The cache is cleared on every call, but the text is refitted only when the width or the
     * height actually changed.
     */
    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        textSizeCache.clear()
        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight) {
            refitText()
        }
    }

    private interface SizeTester {

        // Negative when the text at the given size fits the available space, positive otherwise.
        fun measure(suggestedSize: Int, availableSpace: RectF): Int
    }

    companion object {

        /**
         * -1 stands for no line limit.
         */
        private var defaultMaxLines = -1

        /**
         * Finds the largest size in start..end-1 that the tester accepts, keeping the last
         * accepted size in lastBest. For example, with start 20, end 40 and sizes up to 33
         * fitting, it probes 29, 34, 31, 32 and 33, then returns 33.
         */
        private fun binarySearchSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
            var lastBest = start
            var lo = start
            var hi = end - 1
            var mid: Int
            var midValCmp: Int
            while (lo <= hi) {
                // The unsigned shift keeps the midpoint correct even when lo + hi overflows Int.
                mid = (lo + hi).ushr(1)
                midValCmp = sizeTester.measure(mid, availableSpace)
                if (midValCmp < 0) {
                    lastBest = lo
                    lo = mid + 1
                } else if (midValCmp > 0) {
                    hi = mid - 1
                    lastBest = hi
                } else {
                    return mid
                }
            }
            return lastBest
        }
    }

}
