/*
 * Shows an icon that opens a bubble popup with underlined text, and hands taps on the bubble to
 * the listener set through setOnClickListener. showBubble builds a new popup on each open and
 * shows it at the icon's window position. On the bubble's first layout, once its size is known, it
 * moves the popup above the icon, or below it when there is no room. Dismissing swaps the icon
 * back and blocks reopening for 200 ms.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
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

class TooltipClickableView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0):
        FrameLayout(context, attrs, defStyle){

    private var imageView: ImageView


    private var text:String = "text"
    private var popupWindow:PopupWindow?=null
    private var isPositioned =false
    private var checkedIconRes:Int = R.drawable.tooltip_checked
    private var uncheckedIconRes:Int = R.drawable.tooltip_unchecked
    /**
     * -1 means no tint; only a resource id read from the attributes enables it.
     */
    private var tintColorRes:Int = -1
    private var isDismissing = false
    private var  clickListener: OnClickListener? = null

    /**
     * The listener is kept rather than passed to FrameLayout, so tapping this view does nothing
     * and the listener fires only from a bubble tap, receiving the bubble view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    companion object{
        private val TAG = TooltipClickableView::class.java.simpleName
    }

    init {
        // Attribute index 0 is the unchecked icon, 1 the checked icon and 2 the tint color; each
        // keeps its default when unset.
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
                // Guarding on isPopupVisible means a tap never opens a second popup over a visible
                // one.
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
        if (TextUtils.isEmpty(text)) {
            XLog.tag(TAG).d("showTooltip: the text_ is empty")
            return
        }

        isPositioned = false

        val anchor = imageView
        val customView = LayoutInflater.from(context).inflate(R.layout.view_tooltip_ckickable_bubble, null)
        val bubbleLayout : BubbleLayout = customView as BubbleLayout
        val tooltipText = bubbleLayout.findViewById<TextView>(R.id.viewTooltipBubbleLayoutTextView)

        tooltipText.paintFlags = tooltipText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tooltipText.text = text

        popupWindow = BubblePopupHelper.create(context,bubbleLayout)

        bubbleLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener runs first, then dismiss fires the dismiss listener below.
                clickListener?.onClick(v)
                popupWindow!!.dismiss()
            }
        })


        imageView.setImageResource(checkedIconRes)
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                // Briefly ignore icon clicks after the popup is dismissed
                isDismissing = true
                Handler().postDelayed(object: Runnable{
                    override fun run() {
                        isDismissing = false
                    }
                }, 200)
                imageView.setImageResource(uncheckedIconRes)
            }

        })

        // Window coordinates of the icon's top-left corner, used both for the first placement and
        // for measuring room left, right and above.
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        bubbleLayout.viewTreeObserver.addOnGlobalLayoutListener(object:
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stays registered and runs on every layout pass, so this flag limits
                // repositioning to the first one.
                if (!isPositioned) {
                    val screenWidth = resources.displayMetrics.widthPixels
                    val tooltipWidth = bubbleLayout.width
                    val tooltipHeight = bubbleLayout.height
                    val maxMargin = resources.getDimension(R.dimen.element_small_medium_margin)
                    // Center the bubble over the icon when it fits, otherwise keep it at the screen margin
                    var centered = false
                    var newXPosition = (maxMargin - x).toInt()
                    // Example: screen 1080, margin 32, icon x 900 and width 60, bubble width 400.
                    // The icon center 930 is past 540, and 232 does not fit in the 150 px to its
                    // right, so offsetX is 148 - 400 = -252. The bubble then spans 648 to 1048 and
                    // ends at the margin.
                    if(x+anchor.width/2 > screenWidth/2) {
                        newXPosition = (screenWidth - x - maxMargin).toInt() - tooltipWidth
                        if (tooltipWidth / 2 + maxMargin < screenWidth - (x + anchor.width / 2))
                            centered = true
                    } else if (tooltipWidth / 2 + maxMargin < x + anchor.width / 2)
                        centered = true

                    // Centering gives (-tooltipWidth + anchor.width) / 2; with a 400 px bubble and
                    // a 60 px icon that is -170, which lines up both middles.
                    val offsetX = if (centered) (-tooltipWidth + anchor.width) / 2 else newXPosition


                    val arrowAndImageGap = resources.getDimension(R.dimen.tooltip_arrow_and_image_gap)

                    // Show the bubble below the icon if there is no room above it
                    var offsetY = (-tooltipHeight-anchor.height-arrowAndImageGap).toInt()
                    // update measures the offset from the icon's bottom edge, so the bubble
                    // height, icon height and gap are all subtracted. When the result would go
                    // above the window top, the bubble flips below the icon with an upward arrow.
                    if(y+offsetY < 0){
                        bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                        offsetY = arrowAndImageGap.toInt()
                    }

                    // This is the distance from the bubble's left edge to the start of the arrow,
                    // which centers the arrow on the icon. With offsetX -252, icon 60 and arrow
                    // 24, it is 252 + 18 = 270, so the arrow starts at 918 and is centered on 930.
                    val arrowPosition = -offsetX + (anchor.width - bubbleLayout.arrowWidth)/2

                    bubbleLayout.setArrowPosition(arrowPosition)

                    // MATCH_PARENT equals -1, which update treats as keeping the current width and
                    // height.
                    popupWindow!!.update(imageView, offsetX, offsetY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    isPositioned = true
                }
            }
        })

        popupWindow!!.showAtLocation(imageView, Gravity.TOP or Gravity.START, x, y)
    }



}
