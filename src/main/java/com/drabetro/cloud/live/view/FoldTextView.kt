/*
 * Collapses long text to mDefaultLines lines ending in "..." and animates the view between folded
 * and full height. setText keeps the original text and buffer type and clears earlier
 * measurements. onMeasure then records the full height, measures again at mDefaultLines lines to
 * get the folded height, and caps maxHeight there. A global-layout listener builds the folded text
 * and hides foldView when the text fits. After setFoldView, tapping either view calls fold, which
 * animates MaxHeight, swaps the text at the start and notifies the listener at the end.
 */
package com.drabetro.cloud.live.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import app.core.util.log.LogUtils

/**
 *
 *自动折叠
 *
 */
class FoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val TAG = "AutoFoldTextView"

    /**
     * Assigned in setText; reading it before then throws.
     */
    private lateinit var mOrigText: CharSequence

    private var mBufferType = BufferType.NORMAL

    private var mFoldText: CharSequence = ""

    private var mDefaultLines = 2

    /**
     * Starts true; onMeasure clears it when the text already fits in mDefaultLines lines.
     */
    private var folded = true

    private var mFoldHeight = 0

    /**
     * Zero means the current text has not been measured yet; setText puts it back to zero.
     */
    private var mUnFoldHeight = 0

    private var mFoldDuration = 300L

    private var mHeightObjectAnimator: ObjectAnimator? = null

    private var mOnFoldListener: ((isFolded: Boolean) -> Unit)? = null

    private var foldView:View?=null

    init {

        // While the text fits, the listener returns before removing itself, so later layouts are
        // checked again; it is removed once the text overflows.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (layout.lineCount <= mDefaultLines) {
                    foldView?.visibility = View.GONE
                    return
                }else{
                    foldView?.visibility = View.VISIBLE
                }

                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val stringBuffer = StringBuffer(mOrigText.subSequence(0, layout.getLineEnd(mDefaultLines-1)))


                stringBuffer.append("...")
                mFoldText = stringBuffer
                setTextInternal(if (folded) mFoldText else mOrigText, mBufferType)
            }
        })
    }

    private fun fold(isFolded: Boolean) {
        if (layout.lineCount <= mDefaultLines) {
            foldView?.visibility = View.GONE
            return
        }

        folded = isFolded

        mHeightObjectAnimator?.let {
            // Cancelling first stops two animators from driving MaxHeight at once.
            if (it.isRunning) it.cancel()
        }

        val stringBuffer = StringBuffer(mOrigText.subSequence(0, layout.getLineEnd(mDefaultLines-1)))
        stringBuffer.append("...")
        mFoldText = stringBuffer


        // Given one value, ofInt animates from the current getMaxHeight to the target, so folding
        // goes from mUnFoldHeight down to mFoldHeight.
        mHeightObjectAnimator =
            if (folded) ObjectAnimator.ofInt(
                this,
                "MaxHeight",
                mFoldHeight
            ) else ObjectAnimator.ofInt(
                this,
                "MaxHeight",
                mUnFoldHeight
            )

        mHeightObjectAnimator?.duration = mFoldDuration

        mHeightObjectAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) { }

            override fun onAnimationEnd(animation: Animator?) {
                notifyListener()
            }

            override fun onAnimationCancel(animation: Animator?) { }

            // Because the text is swapped at the start, unfolding shows the full text while the
            // height grows, and folding shows the short text while it shrinks.
            override fun onAnimationStart(animation: Animator?) {
                setTextInternal(if (folded) mFoldText else mOrigText, mBufferType)
            }
        })

        mHeightObjectAnimator?.start()
    }

    private fun notifyListener() {
        mOnFoldListener?.invoke(folded);
    }

    /***
     * 设置展开与折叠显示文本
     */
    private fun setTextInternal(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHeightObjectAnimator?.let {
            if (it.isRunning) {
                it.cancel()
                it.removeAllListeners()
                mHeightObjectAnimator = null
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured while mUnFoldHeight is zero; setText resets it so new text is measured again.
        // getLineTop(lineCount) is the bottom of the last line.
        if (mUnFoldHeight == 0) {
            val desired =
                layout.getLineTop(lineCount) + compoundPaddingTop + compoundPaddingBottom
            mUnFoldHeight = desired
            // 再次的测量才能获取到mFoldHeight(根据设置的行数进行测量)
            maxLines = mDefaultLines
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            mFoldHeight = measuredHeight;
            LogUtils.d(
                TAG,
                "onMeasure() called with: mUnFoldHeight = [$mUnFoldHeight], mFoldHeight = " + "[$mFoldHeight]"
            )

            if (mUnFoldHeight == mFoldHeight) {
                folded = false
            } else {
                // 恢复最大的行数
                maxLines = Int.MAX_VALUE
                // The line limit is lifted and the folded pixel height takes over, which fold
                // later animates up to mUnFoldHeight.
                maxHeight = mFoldHeight
            }
        }
    }

    fun setFoldView(foldView:View){
        this.foldView = foldView
        foldView.setOnClickListener {
            fold(!folded)
        }
        setOnClickListener {
            fold(!folded)
        }
    }

    fun setOnFoldListener(listener: ((isFolded: Boolean) -> Unit)?) {
        this.mOnFoldListener = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        this.mOrigText = text ?: ""
        this.mBufferType = type ?: BufferType.NORMAL
        // Zeroing mUnFoldHeight makes the next onMeasure measure the new text, with the fold state
        // and height limits reset first.
        if (mUnFoldHeight != 0) {
            mUnFoldHeight = 0
            folded = true
            maxLines = Int.MAX_VALUE
            maxHeight = Int.MAX_VALUE
        }
        setTextInternal(text, this.mBufferType)
    }
}
