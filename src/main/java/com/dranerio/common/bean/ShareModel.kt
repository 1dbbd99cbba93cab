/*
 * Holds one share entry whose itemPosition field satisfies the BRV ItemPosition interface.
 */
package com.dranerio.common.bean

import com.drake.brv.item.ItemPosition

data class ShareModel(
    var id: Int?,
    var resId: Int?,
    var iconName: String?,
    override var itemPosition: Int = 0
) : ItemPosition
