// Stand-in for BRV's DividerOrientation (com.github.liangjingkanji:BRV, not served): where the divider
// spacing goes: below each row (HORIZONTAL), right of each column (VERTICAL) or between cells (GRID).
package com.drake.brv.annotaion

enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
