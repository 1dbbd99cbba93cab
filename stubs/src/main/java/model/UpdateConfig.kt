// Stand-in for UpdateAppUtils' UpdateConfig (model.*, not served): how an update is carried out.
package model

class UpdateConfig {
    var checkWifi = false
    var needCheckMd5 = false
    var alwaysShowDownLoadDialog = false
    var showNotification = true
    var showDownloadingToast = true
    /** A forced update cannot be put off: its dialog has no cancel. */
    var force = false
}
