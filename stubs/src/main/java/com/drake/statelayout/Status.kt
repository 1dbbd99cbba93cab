// Stand-in for StateLayout's Status (com.github.liangjingkanji:StateLayout, not served): the page a
// StateLayout shows.
package com.drake.statelayout

enum class Status { LOADING, EMPTY, ERROR, CONTENT }
