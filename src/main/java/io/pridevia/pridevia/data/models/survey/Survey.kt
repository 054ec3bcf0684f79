/*
 * Survey extends the survey summary with its pages, a current page index and a label, and is
 * parceled by writing the parent's fields first and then its own in the order the parcel
 * constructor reads them back. Private lookups walk pages, then groups, then elements, matching by
 * name, and setChecked uses them to flip hidden flags so that an unchecked target becomes hidden.
 * The navigation methods then skip hidden pages when picking the next or previous index, and
 * indexOfTarget maps a target to the index of the page that holds it.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Survey : SurveyShortDescription, Parcelable {

    @SerializedName("pages")
    var pages: ArrayList<Page>? = null
        private set

    @SerializedName("currentPage")
    private var currentPage: Int = 0

    /**
     * Carried through parcels but left out of equals and hashCode.
     */
    var label: String? = null

    constructor() : super()

    /**
     * Reads must follow writeToParcel's order: parent fields, then pages, currentPage and label.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        pages = parcel.createTypedArrayList(Page.CREATOR)
        currentPage = parcel.readInt()
        label = parcel.readString()
    }

    /**
     * Matches target.name against group names and ignores target.groupName, so two same-named
     * groups on different pages resolve to the first one.
     */
    private fun findGroup(target: SurveyTarget): FormGroup? {
        var group: FormGroup? = null
        for (page in pages!!) {
            for (p in page.groups!!) {
                if (p.name != null && p.name == target.name) {
                    group = p
                    break
                }
            }
            if (group != null) {
                break
            }
        }
        return group
    }

    private fun findPage(target: SurveyTarget): Page? {
        var p: Page? = null
        for (page in pages!!) {
            if (page.pageName != null && page.pageName == target.name) {
                p = page
                break
            }
        }

        return p
    }

    private fun findElement(target: SurveyTarget): Element? {
        var el: Element? = null
        for (page in pages!!) {
            for (group in page.groups!!) {
                // An element matches only if its group name equals target.groupName and its name
                // equals target.name. The first match across pages wins.
                if (group.name != null && group.name == target.groupName) {
                    for (element in group.elements!!) {
                        if (element.name != null && element.name == target.name) {
                            el = element
                            break
                        }
                    }
                }
                if (el != null) {
                    break
                }
            }
            if (el != null)
                break
        }
        return el
    }

    /**
     * Searches strictly after the given index, so passing -1 starts at page 0; with hidden flags
     * [false, true, false] and after = 0, index 1 is skipped and 2 is returned.
     */
    fun nextPageIndexAfter(after: Int): Int {
        pages?.let {
            for (i in (after + 1) until it.count()) {
                if (!it[i].hidden) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Searches strictly before the given index; with hidden flags [false, true, false] and before
     * = 2 it returns 0, and before = 0 returns -1 at once.
     */
    fun previousPageIndexBefore(before: Int): Int {
        pages?.let {
            var i = before - 1
            while (i >= 0) {
                if (!it[i].hidden) {
                    return i
                }
                i--
            }
        }
        return -1
    }

    /**
     * Unlike nextPageIndexAfter, this includes currentPage itself, so a visible current page is
     * returned unchanged.
     */
    fun nextPageIndex(): Int {
        pages?.let {
            for (i in currentPage until it.count()) {
                if (!it[i].hidden) {
                    return i
                }
            }
        }

        return -1
    }

    fun findGroupByName(name: String): FormGroup? {
        // forEach is inline, so the return inside the lambda exits findGroupByName with the first
        // matching group.
        pages!!.forEach {
            it.groups!!.forEach {currentGroup ->
                if (currentGroup.name != null && currentGroup.name == name) {
                    return currentGroup
                }
            }
        }
        return null
    }

    /**
     * newState true clears the hidden flag and false sets it; a target that matches nothing, or
     * has a null type, leaves the survey unchanged.
     */
    fun setChecked(target: SurveyTarget, newState: Boolean) {
        when (target.type) {
            SurveyTarget.TargetType.ELEMENT -> {
                findElement(target)?.isHidden = !newState
            }
            SurveyTarget.TargetType.GROUP -> {
                findGroup(target)?.isHidden = !newState
            }
            SurveyTarget.TargetType.PAGE -> {
                findPage(target)?.hidden = !newState
            }
            else -> {
                return
            }
        }
    }

    /**
     * Returns the index of the first page that contains the target, using the same matching rules
     * as the find helpers, or -1 when nothing matches or the type is null.
     */
    fun indexOfTarget(target: SurveyTarget): Int {
        var result = -1
        when (target.type) {
            SurveyTarget.TargetType.ELEMENT -> {
                for (i in pages!!.indices) {
                    val p = pages!![i]
                    for (g in p.groups!!) {
                        if (g.name != null && g.name == target.groupName) {
                            for (e in g.elements!!) {
                                if (e.name != null && e.name == target.name) {
                                    result = i
                                    break
                                }
                            }
                        }
                        // These checks carry the match out of every enclosing loop so the earliest
                        // page index is kept.
                        if (result >= 0) {
                            break
                        }
                    }
                    if (result >= 0) {
                        break
                    }
                }
            }
            SurveyTarget.TargetType.GROUP -> {
                for (i in pages!!.indices) {
                    val p = pages!![i]
                    for (g in p.groups!!) {
                        if (g.name != null && g.name == target.name) {
                            result = i
                            break
                        }
                    }
                    if (result >= 0) {
                        break
                    }
                }
            }
            SurveyTarget.TargetType.PAGE -> {
                for (i in pages!!.indices) {
                    val p = pages!![i]
                    if (p.pageName != null && p.pageName == target.name) {
                        result = i
                        break
                    }

                }
            }
            else -> {
            }
        }

        return result
    }


    /**
     * Status is compared through its getter, so a null status equals NOT_STARTED; label is not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Survey) return false
        if (!super.equals(other)) return false

        if (currentPage != other.currentPage) return false
        if (if (pages != null) pages != other.pages else other.pages != null) return false
        return status == other.status

    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (pages?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + currentPage
        return result
    }

    /**
     * The parent's text follows the pages with no separator between them.
     */
    override fun toString(): String {
        return "Survey{" +
                "pages=" + pages +
                super.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(pages)
        dest.writeInt(currentPage)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android looks up to
     * rebuild a Survey.
     */
    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            return Survey(parcel)
        }

        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }


}
