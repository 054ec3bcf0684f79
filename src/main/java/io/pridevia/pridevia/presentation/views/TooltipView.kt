/*
 * Shows an icon that toggles a plain-text bubble popup. The bubble closes when it is tapped, and
 * the icon cannot reopen it for 200 ms after any dismissal. Icon resources and an optional tint
 * come from the TooltipView styleable attributes. Each showBubble call creates a fresh popup at
 * the icon's window position and repositions it once, on the bubble's first layout, using its
 * measured size.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.StyleableAttributes

class TooltipView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : FrameLayout(context, attrs, defStyle){
    /**
     * Public property backed by text; setting it or calling setTooltipText only affects the next
     * opened bubble.
     */
    var text_: String
        get() = text
        set(value){
            text = value
        }


    private var imageView: ImageView
    private var text:String = "text"
    private var popupWindow:PopupWindow?=null
    private var isPositioned =false
    private var checkedIconRes:Int = R.drawable.tooltip_checked
    private var uncheckedIconRes:Int = R.drawable.tooltip_unchecked
    /**
     * -1 leaves the icon untinted unless attribute index 2 supplies a color resource.
     */
    private var tintColorRes:Int = -1
    private var isDismissing = false

    init {
        // Index 0 sets the closed icon and index 1 the open icon; missing attributes keep the
        // defaults above.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.TooltipView, defStyle, 0)
        checkedIconRes = typedArray.getResourceId(1, checkedIconRes)
        uncheckedIconRes = typedArray.getResourceId(0, uncheckedIconRes)
        tintColorRes = typedArray.getResourceId(2, tintColorRes)
        typedArray.recycle()


        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_tooltip, this, true)

        imageView = findViewById(R.id.viewTooltipImageView)
        imageView.setImageResource(uncheckedIconRes)

        if (tintColorRes >= 0){
            imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imageView.context, tintColorRes))
        }

        imageView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Taps are ignored while a bubble shows or during the short post-dismiss window.
                if (!isDismissing && !isPopupVisible()) {
                    showBubble()
                }
            }

        })



    }

    fun setTooltipText(text: String){
        this.text = text
    }

    private fun isPopupVisible(): Boolean{
        return if(popupWindow != null){
            popupWindow!!.isShowing
        }else{
            false
        }
    }

    private fun showBubble(){
        // Empty text opens nothing and leaves the unchecked icon in place.
        if (TextUtils.isEmpty(text)) {
            XLog.tag(TAG).d("showTooltip: the text_ is empty")
            return
        }

        isPositioned = false

        val anchor = imageView
        val customView = LayoutInflater.from(context).inflate(R.layout.view_tooltip_bubble, null)
        val bubbleLayout : BubbleLayout = customView as BubbleLayout
        val tooltipText = bubbleLayout.findViewById<TextView>(R.id.viewTooltipBubbleLayoutTextView)

        tooltipText.text = text

        popupWindow = BubblePopupHelper.create(context,bubbleLayout)

        bubbleLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the bubble only closes it; the dismiss listener then restores the icon.
                popupWindow!!.dismiss()
            }
        })


        imageView.setImageResource(checkedIconRes)
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                // Briefly ignore icon clicks after the popup is dismissed
                isDismissing = true
                // The Handler binds to the calling thread's looper, so the flag is reset on that
                // thread after 200 ms.
                Handler().postDelayed(object: Runnable{
                    override fun run() {
                        isDismissing = false
                    }
                }, 200)
                imageView.setImageResource(uncheckedIconRes)
            }

        })

        // The icon's top-left corner in window coordinates becomes the popup's first position and
        // the reference for the room checks below.
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        bubbleLayout.viewTreeObserver.addOnGlobalLayoutListener(object:
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The flag makes only the first layout pass move the popup, even though the
                // listener stays attached.
                if (!isPositioned) {
                    val screenWidth = resources.displayMetrics.widthPixels
                    val tooltipWidth = bubbleLayout.width
                    val tooltipHeight = bubbleLayout.height
                    val maxMargin = resources.getDimension(R.dimen.element_small_medium_margin)
                    // Center the bubble over the icon when it fits, otherwise keep it at the screen margin
                    var centered = false
                    var newXPosition = (maxMargin - x).toInt()
                        // Example: screen 720, margin 16, icon x 40 and width 48, bubble width
                        // 300. The center 64 is left of 360, and 166 does not fit within 64, so
                        // offsetX is 16 - 40 = -24 and the bubble spans 16 to 316. With icon x
                        // 300, 166 < 324, so the bubble is centered instead.
                        if(x+anchor.width/2 > screenWidth/2) {
                        newXPosition = (screenWidth - x - maxMargin).toInt() - tooltipWidth
                        if (tooltipWidth / 2 + maxMargin < screenWidth - (x + anchor.width / 2))
                            centered = true
                    } else if (tooltipWidth / 2 + maxMargin < x + anchor.width / 2)
                        centered = true

                    // In that centered case, (-300 + 48) / 2 = -126 puts the bubble at 174 to 474,
                    // with its middle at 324.
                    val offsetX = if (centered) (-tooltipWidth + anchor.width) / 2 else newXPosition


                    val arrowAndImageGap = resources.getDimension(R.dimen.tooltip_arrow_and_image_gap)

                    // Show the bubble below the icon if there is no room above it
                    var offsetY = (-tooltipHeight-anchor.height-arrowAndImageGap).toInt()
                    // Example: bubble height 120, icon 48 and gap 8 give -176; with y 100 the sum
                    // is negative, so the bubble drops 8 px below the icon.
                    if(y+offsetY < 0){
                        bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                        offsetY = arrowAndImageGap.toInt()
                    }

                    // With offsetX -24, icon 48 and arrow 20, this is 24 + 14 = 38, so the arrow
                    // spans 54 to 74, centered on the icon's 64.
                    val arrowPosition = -offsetX + (anchor.width - bubbleLayout.arrowWidth)/2

                    bubbleLayout.setArrowPosition(arrowPosition)

                    // Passing -1 (MATCH_PARENT) for size keeps the popup's measured size and
                    // changes only its position.
                    popupWindow!!.update(imageView, offsetX, offsetY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    isPositioned = true
                }
            }
        })

        popupWindow!!.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
    }

    companion object{
        private val TAG = TooltipView::class.java.simpleName
    }
}
