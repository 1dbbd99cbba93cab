/*
 * Bundles an optional ProductClientBean, an InterfaceUtils and an optional type code as a
 * LiveEvent.
 */
package com.cylevik.sort.activity.bean

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.cylevik.sort.utils.InterfaceUtils

data class LiveData(
    var data: ProductClientBean?,
    var interfaceUtils: InterfaceUtils,
    var type: Int?
) : LiveEvent
