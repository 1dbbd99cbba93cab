// Stand-in for UpdateAppUtils' Md5CheckResultListener (listener.*, not served): told whether a
// downloaded package passed its MD5 check.
package listener

interface Md5CheckResultListener {
    fun onResult(result: Boolean)
}
