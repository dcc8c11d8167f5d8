/*
 * Asks the update service whether a newer build exists and reports two flags, available and
 * forced, to an optional callback. The installed version code and name are read first, with
 * fallbacks when the package lookup fails. The decision then runs on the main thread, so the
 * dialog and the callback both run on the UI thread.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkForUpdate(manager: AppUpdateManager, callback: ((Boolean, Boolean) -> Unit)?) {
    try {
        val context = manager.context
        val currentVersionCode = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode also carries the major version in its upper 32 bits; toInt keeps
                // only the lower 32.
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            1
        }

        val currentVersionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.0"
        }

        val response = ApiClient.service.checkUpdate(currentVersionCode, currentVersionName)

        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body?.success == true) {
                val update = response.body?.update
                if (update != null && update.isAvailable && update.versionCode > currentVersionCode) {
                    if (update.versionName.isBlank()) {
                        // Missing required data, treat as no update
                        callback?.invoke(false, false)
                        return@withContext
                    }

                    // A missing key reads as 0, so an update with code 12 passes unless a code of
                    // 12 or higher was skipped.
                    val skippedVersion = manager.prefs.getInt(
                        "skipped_server_version_code", 0
                    )

                    // Forced updates ignore the skipped code.
                    if (update.isForced || update.versionCode > skippedVersion) {
                        manager.showUpdateDialog(update)
                        callback?.invoke(true, update.isForced)
                        return@withContext
                    }

                    callback?.invoke(false, false)
                    manager.noUpdateCallback?.invoke()
                } else {
                    callback?.invoke(false, false)
                }
            } else {
                callback?.invoke(false, false)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception, including network errors, still reports false and false on the main
        // thread.
        withContext(Dispatchers.Main) {
            callback?.invoke(false, false)
        }
    }
}
