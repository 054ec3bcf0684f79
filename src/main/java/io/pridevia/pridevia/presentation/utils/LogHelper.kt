/*
 * Sets up XLog to write to one log.txt in the app's internal files directory, and lets the user
 * email that file. getLogFile, setUpLogging and sendLogsByEmail all use the same name in filesDir,
 * so the file that is emailed is the file the logger writes.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import java.io.File

object LogHelper {
    fun getLogFile(context: Context): File? {
        val filesDir = context.filesDir.toString() ?: return null
        // Only builds the path; it does not create the file.
        return File(filesDir, "log.txt")
    }

    @JvmStatic
    fun setUpLogging(context: Context) {
        val printLogcatLogger = LogConfiguration.Builder().logLevel(2).build()
        val printConsoleLogger = AndroidPrinter()
        // Lines are written as a millisecond timestamp, level, tag and message. Once log.txt
        // passes 10 × 1024 × 1024 = 10,485,760 bytes, the size backup strategy triggers.
        context.filesDir.toString()?.let { logsDir ->
            val printFileLogger = FilePrinter
                    .Builder(logsDir)
                    .fileNameGenerator(ChangelessFileNameGenerator("log.txt"))
                    .backupStrategy(FileSizeBackupStrategy(10L * 1024 * 1024))
                    .flattener(PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))
                    .build()
            // build flavor ("full") checked against the demo flavor
            if ("full" == "demo") {
                XLog.init(printLogcatLogger, printConsoleLogger, printFileLogger)
            } else {
                XLog.init(printLogcatLogger, printFileLogger)
            }
        } ?: if ("full" == "demo") {
            XLog.init(printLogcatLogger, printConsoleLogger)
        } else {
            XLog.init(7)
        }
    }

    @JvmStatic
    fun sendLogsByEmail(context: Context) {
        // The authority must match a FileProvider declared for the app whose paths cover filesDir,
        // otherwise getUriForFile throws IllegalArgumentException.
        context.filesDir.toString()?.let { logsDir ->
            val logFileUri = FileProvider.getUriForFile(
                context,
                "io.pridevia.colonialinternacional",
                File(logsDir, "log.txt")
            )
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "vnd.android.cursor.dir/email"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
                putExtra(Intent.EXTRA_STREAM, logFileUri)
                putExtra(Intent.EXTRA_SUBJECT, "App logs")
            }
            // The chooser lets the user pick the sending app, which reads the log through the
            // EXTRA_STREAM content URI. No FLAG_ACTIVITY_NEW_TASK is added, so context should be
            // an Activity.
            context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }
    }

}
