/*
 * Pages a fixed list of already-built fragments in a ViewPager2, where the page count is the list
 * size and each position is the list index.
 */
package com.dranerio.common.widget.viewpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonViewPageAdapter(
    val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = fragments.size

    /**
     * The position must be in 0 until fragments.size. The instance stored in the list is returned
     * as is.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
