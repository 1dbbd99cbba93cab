/*
 * An exception that carries a numeric error code and an optional message.
 */
package com.dranerio.core.http.httpbase.exception

class AppException(val errCode: Int, val errorMsg: String?, cause: Throwable? = null) : Exception(errorMsg, cause)
