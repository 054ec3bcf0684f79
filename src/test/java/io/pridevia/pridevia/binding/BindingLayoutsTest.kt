/*
 * Finds every class whose name ends in Binding in two packages by scanning their class-path
 * directories, then loads each one by reflection. It calls either its static three-argument
 * inflate or bind on a layout inflated from a name derived from the class. Exceptions thrown
 * inside these calls are collected, so all broken bindings are reported in one failure. The second
 * assertion keeps an empty scan from passing.
 */
package io.pridevia.pridevia.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import io.pridevia.colonialinternacional.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Inflates and binds every binding class in the build: a layout that lacks a view its binding looks up, or holds
 * it under another type, fails here. Bindings without inflate (only included by other layouts) bind their own
 * layout, named after the class.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var bound = 0
        for (name in bindingClassNames()) {
            val type = Class.forName(name)
            try {
                // Takes the first public three-argument inflate and skips the two-argument
                // overload.
                val inflate = type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                if (inflate != null) {
                    inflate.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    val bind = type.getMethod("bind", View::class.java)
                    // For example, ItemFileRowBinding becomes ItemFileRow, then item_file_row. An
                    // underscore goes before each capital that follows a lowercase letter or
                    // digit.
                    val layout = type.simpleName.removeSuffix("Binding")
                        .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
                    // A name with no matching layout gives id 0. inflater.inflate runs before
                    // bind.invoke, so its exception is not an InvocationTargetException and ends
                    // the test at once instead of being listed.
                    val id = context.resources.getIdentifier(layout, "layout", context.packageName)
                    bind.invoke(null, inflater.inflate(id, FrameLayout(context) as ViewGroup, false))
                }
                bound++
            } catch (e: InvocationTargetException) {
                // targetException is what inflate or bind itself threw.
                failures += "${type.simpleName}: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("no binding class found", bound > 0)
    }

    /**
     * Each resource URL is read as a directory on disk. The names are sorted so the failures
     * always come in the same order.
     */
    private fun bindingClassNames(): List<String> =
        listOf("io/pridevia/pridevia/binding", "io/pridevia/pridevia/databinding").flatMap { dir ->
            javaClass.classLoader!!.getResources(dir).toList().flatMap { File(it.toURI()).list()!!.toList() }
                .filter { it.endsWith("Binding.class") }
                .map { dir.replace('/', '.') + "." + it.removeSuffix(".class") }
        }.sorted()
}
