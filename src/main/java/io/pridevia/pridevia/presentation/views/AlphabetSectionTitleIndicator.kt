/*
 * Shows a fast-scroller section title whose sections are plain strings.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator

class AlphabetSectionTitleIndicator : SectionTitleIndicator<String> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The section string becomes the indicator's title unchanged, and null is passed straight on
     * to setTitleText.
     */
    override fun setSection(section: String?) {
        setTitleText(section)
    }
}
