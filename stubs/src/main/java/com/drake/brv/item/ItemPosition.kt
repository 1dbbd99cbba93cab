// Stand-in for BRV's ItemPosition (com.github.liangjingkanji:BRV, not served): a model that is told its
// position in the list each time it is bound.
package com.drake.brv.item

interface ItemPosition {
    var itemPosition: Int
}
