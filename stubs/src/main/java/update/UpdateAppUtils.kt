// Stand-in for UpdateAppUtils (update.*, not served). Nothing is downloaded or installed here: update()
// shows the update request (title, content and package URL) in a dialog, which a forced update keeps
// open. There is one look, and with no download there is no MD5 check, so the UiConfig and the
// Md5CheckResultListener are taken and not used.
package update

import android.app.AlertDialog
import android.content.Context
import listener.Md5CheckResultListener
import model.UiConfig
import model.UpdateConfig

object UpdateAppUtils {
    private var context: Context? = null
    private var apkUrl = ""
    private var title = ""
    private var content = ""
    private var updateConfig = UpdateConfig()

    /** [context] is the one the dialog shows in. */
    fun init(context: Context) {
        this.context = context
    }

    fun getInstance() = this

    fun apkUrl(url: String) = apply { apkUrl = url }

    fun updateTitle(title: String) = apply { this.title = title }

    fun updateContent(content: String) = apply { this.content = content }

    fun uiConfig(config: UiConfig) = this

    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }

    fun setMd5CheckResultListener(listener: Md5CheckResultListener) = this

    fun update() {
        val builder = AlertDialog.Builder(context ?: throw IllegalStateException("UpdateAppUtils.init not called"))
            .setTitle(title)
            .setMessage("$content\n$apkUrl")
            .setCancelable(!updateConfig.force)
        if (!updateConfig.force) builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }
}
