/*
 * Base for models, with onCleared as an empty hook that subclasses may override.
 */
package com.dranerio.common.base.viewmodel

open class ZKBaseModel {
    open fun onCleared() {
    }
}
