/*
 * Android helpers for the app's display name and for composing an email. sendEmail builds an
 * ACTION_SEND intent, and createChooser limits the chooser to apps that also handle mailto links.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import io.pridevia.colonialinternacional.R
import java.util.Stack

object CommonUtils {
    @JvmStatic
    fun getAppName(context: Context): String {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val stringId: Int = applicationInfo.labelRes
        // A labelRes of 0 means the label is not a resource. A null nonLocalizedLabel then gives
        // the text "null".
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
    }
    @JvmStatic
    fun sendEmail(context: Context, email: String, subject: String?, text: String?) {
        val intent: Intent = Intent(Intent.ACTION_SEND)
        // EXTRA_EMAIL takes a String array of recipients, hence arrayOf.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(createChooser(context, intent, context.getString(R.string.send_email)))
    }
    private fun createChooser(context: Context, intent: Intent, title: CharSequence): Intent {
        val intentStack: Stack<Intent> = Stack<Intent>()

        val unsupportedIntent: Intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@domain.com", null))
        // The mailto query is used only to find packages that handle email. A copy of the send
        // intent is pinned to each such package.
        val resolveInfoList: List<ResolveInfo> = context.getPackageManager().queryIntentActivities(unsupportedIntent, 0)
        for (resInfo: ResolveInfo in resolveInfoList) {
            val packageName: String = resInfo.activityInfo.packageName
            val newIntent: Intent = Intent(intent)
            newIntent.setPackage(packageName)
            intentStack.add(newIntent)
        }
        if (!intentStack.isEmpty()) {
            // The first copy is the chooser's target and the rest go in as initial intents. If no
            // mailto handler exists, the chooser falls back to every ACTION_SEND handler.
            val chooserIntent: Intent = Intent.createChooser(intentStack.removeAt(0), title)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentStack.toTypedArray<Parcelable>())
            return chooserIntent
        }
        return Intent.createChooser(intent, title)
    }
}
