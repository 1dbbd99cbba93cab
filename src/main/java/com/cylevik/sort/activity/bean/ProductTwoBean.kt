/*
 * Nullable, mutable data holder for one product-type entry with its nested ProductThreeBean list.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so ProductThreeBean must be parcelable too.
 */
@Parcelize
data class ProductTwoBean(
    var id: String?,
    var productTypeTitle: String?,
    var productTypeParentId: String?,
    var productTypeSort: String?,
    var productId1: String?,
    var productId2: String?,
    var productIdState1: String?,
    var productIdState2: String?,
    var productId3: String?,
    var check: Boolean?,
    var productIndo3OutputList: List<ProductThreeBean>?
) : Parcelable
