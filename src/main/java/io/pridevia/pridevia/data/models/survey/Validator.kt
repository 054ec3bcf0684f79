/*
 * Models an answer validator made of a constraint kind and optional parameters. The parameters are
 * either an EmptyParams holding only a message or a RegexParams that adds a pattern. Validator
 * writes its params as a nested Parcelable, then the constraint code, with -1 for null.
 * EmptyParams.writeToParcel starts with the runtime class name, so its CREATOR can rebuild a
 * RegexParams when the name matches. RegexParams.CREATOR discards that name itself. Gson fills the
 * same fields from JSON keys.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Validator : Parcelable {

    @SerializedName("params")
    var params: EmptyParams? = null

    @SerializedName("constraint")
    var constraint: ConstraintType? = null

    constructor()

    protected constructor(parcel: Parcel) {
        // writeParcelable records the concrete class, so readParcelable uses RegexParams.CREATOR
        // for regex parameters and EmptyParams.CREATOR otherwise. Both then read the class name
        // that EmptyParams.writeToParcel wrote.
        params = parcel.readParcelable<EmptyParams>(EmptyParams::class.java.classLoader)
        val tmpConstraint = parcel.readInt()
        constraint = if (tmpConstraint == -1) null else ConstraintType.fromValue(tmpConstraint)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Validator) return false

        // This is a null-safe comparison of params, followed by a plain comparison of the
        // constraint enum.
        if (if (params != null) params != other.params else other.params != null) return false
        if (constraint != other.constraint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = params?.hashCode() ?: 0
        result = 31 * result + (constraint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Validator{params_=$params, constraint_=$constraint}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(params, flags)

        val t = constraint
        // -1 stands for a null constraint, and the parcel constructor turns it back into null.
        dest.writeInt(if (t == null) -1 else t.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Validator> {
            override fun createFromParcel(source: Parcel): Validator = Validator(source)

            override fun newArray(size: Int): Array<Validator?> = arrayOfNulls(size)
        }
    }

    enum class ConstraintType(val value: Int) {
        @SerializedName("RegExpr")
        REGEX(0),

        @SerializedName("")
        NONE(1);

        companion object {
            fun fromValue(v: Int): ConstraintType {
                for (e in values()) {
                    if (e.value == v) return e
                }
                // An unknown code falls back to NONE.
                return NONE
            }
        }
    }

    /**
     * Base parameters that hold only a message. The class is open so RegexParams can extend it and
     * share its parcel layout of class name followed by message.
     */
    open class EmptyParams() : Parcelable {

        @SerializedName("message")
        private var message: String? = null

        override fun toString(): String {
            return "Params{message_='$message'}"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmptyParams> {
                override fun createFromParcel(parcel: Parcel): EmptyParams {
                    // The class name read first decides whether a RegexParams is built, and any
                    // other or null name gives a plain EmptyParams. Either way the name is already
                    // used up, which suits both constructors, since they start at the message.
                    return if (parcel.readString() == RegexParams::class.java.name)
                        RegexParams(parcel)
                    else
                        EmptyParams(parcel)
                }

                override fun newArray(size: Int): Array<EmptyParams?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.javaClass.name)
            dest.writeString(message)
        }

        protected constructor(parcel: Parcel) : this() {
            message = parcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Parameters for a regex constraint. Its parcel layout is the EmptyParams layout (class name,
     * then message) followed by the pattern.
     */
    class RegexParams : EmptyParams {

        @SerializedName("pattern")
        private var pattern: String? = null

        constructor()

        override fun toString(): String {
            return "RegexprParams{pattern_='$pattern'}"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(pattern)
        }

        /**
         * Strips one leading and one trailing slash, changing the field in place, and returns the
         * result, so "/^[0-9]+$/" becomes "^[0-9]+$". pattern must be non-null. A later call
         * removes more slashes only if the pattern still starts or ends with one.
         */
        fun normalizePattern(): String? {
            if (pattern!!.startsWith("/")) {
                // replaceFirst with the regex "/" removes only the first slash, which the
                // startsWith check has placed at index 0.
                pattern = pattern!!.replaceFirst("/".toRegex(), "")
            }
            if (pattern!!.endsWith("/")) {
                pattern = pattern!!.substring(0, pattern!!.length - 1)
            }

            return pattern
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * super reads the message and this constructor then reads the pattern, in the same order
         * writeToParcel writes them.
         */
        constructor(parcel: Parcel): super(parcel) {
            pattern = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RegexParams> {
                override fun createFromParcel(source: Parcel): RegexParams {
                    // The class name is discarded here because readParcelable reaches this CREATOR
                    // directly, without going through EmptyParams.CREATOR.
                    source.readString()
                    return RegexParams(source)
                }

                override fun newArray(size: Int) :Array<RegexParams?> = arrayOfNulls(size)
            }
        }
    }

}
