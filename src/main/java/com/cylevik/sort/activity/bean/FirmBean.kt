/*
 * Holds nullable id, name, short name and type strings for a purchasing institution.
 */
package com.cylevik.sort.activity.bean

data class FirmBean (
    var purchasingInstId : String?,
    var purchasingInstName : String?,
    var buyerPurchasinginstShortName : String?,
    var type : String?,
)
