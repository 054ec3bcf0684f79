/*
 * Feeds the intro carousel. Each IntroPage holds drawable ids for a background and a logo plus a
 * string id for its text, and createFragment turns a page into an IntroFragment built with the
 * stored context. The page list is handed to CircularFragmentPagerAdapter, and passing null for it
 * throws.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.fragments.IntroFragment
import io.pridevia.pridevia.presentation.utils.CircularFragmentPagerAdapter
import java.util.ArrayList

class IntroPagerAdapter constructor(
		private val mContext: Context,
		fragmentManager: FragmentManager?,
		introPages: List<IntroPage>?
) : CircularFragmentPagerAdapter<IntroPagerAdapter.IntroPage>(fragmentManager, introPages!!) {

	override fun createFragment(item: IntroPage): Fragment {
		return IntroFragment.newInstance(mContext, item)
	}

	class IntroPage internal constructor(@DrawableRes val background: Int, @DrawableRes val logo: Int, @StringRes val text: Int) {

		companion object {
			/**
			 * Returns four pages in display order, screens 1 to 4, as a new list on each call.
			 */
			fun getScreens(): List<IntroPage> {
				val result = ArrayList<IntroPage>()
				result.add(IntroPage(R.drawable.intro_screen_1_background, R.drawable.intro_screen_1_logo, R.string.intro_text_1))
				result.add(IntroPage(R.drawable.intro_screen_2_background, R.drawable.intro_screen_2_logo, R.string.intro_text_2))
				result.add(IntroPage(R.drawable.intro_screen_3_background, R.drawable.intro_screen_3_logo, R.string.intro_text_3))
				result.add(IntroPage(R.drawable.intro_screen_4_background, R.drawable.intro_screen_4_logo, R.string.intro_text_4))

				return result
			}
		}
	}
}
