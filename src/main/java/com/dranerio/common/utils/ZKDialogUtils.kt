/*
 * Declares a singleton object whose body holds no members at all.
 */
package com.dranerio.common.utils

object ZKDialogUtils {

}
