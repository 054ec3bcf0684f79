/*
 * Shows typed text as bullets, the way a password field does, but reveals a character wherever the
 * pattern holds a non-mask character at that index. The pattern sits in the companion object, so
 * all instances share it and the one constructed last decides masking for every field.
 */
package io.pridevia.pridevia.presentation.views

import android.text.method.PasswordTransformationMethod
import android.view.View

class PatternMaskTransformation(format: String):PasswordTransformationMethod(){
    companion object{
        private var pattern : String? = null

        fun getPattern(): String? {
            return pattern
        }
    }

    init {
        pattern = format
    }
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    private class MaskedCharSequence(
            private val source: CharSequence
    ): CharSequence{

        override val length: Int
            get() = source.length

        override fun get(index: Int): Char {
            return maskCharAt(index)
        }


        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // Indexes here are source positions, each masked as in get.
            return (startIndex until endIndex).map { maskCharAt(it) }.joinToString("")
        }

        /**
         * Returns a bullet when no pattern is set, when the index is past the pattern's end, or
         * when the pattern character there is a mask character. For example, with a 4-character
         * pattern, index 6 is always a bullet.
         */
        private fun maskCharAt(index: Int): Char{
            val maskCandidate = source[index]

            val maskPattern = getPattern()

            return if (maskPattern != null){
                if (maskPattern.length > index) {
                    if (MaskInputFormatter.isMaskChar(maskPattern[index]))
                        '\u2022'
                    else maskCandidate
                }else '\u2022'
            }else{
                '\u2022'
            }
        }
    }






}
