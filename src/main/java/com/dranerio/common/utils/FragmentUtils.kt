/*
 * Creates a Fragment by reflection from its fully qualified class name and attaches the optional
 * arguments bundle. If the class is missing, it returns an error fragment naming that class
 * instead.
 */
package com.dranerio.common.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dranerio.common.base.fragment.ZKErrorFragment

object FragmentUtils {

    fun getFragment(fragmentName: String, data: Bundle? = null): Fragment {
        var fragment: Fragment
        try {
            fragment = (Class.forName(fragmentName)).newInstance() as Fragment
            data?.let {
                fragment.arguments = it
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            fragment = ZKErrorFragment.newInstance("ClassNotFound:\n" + fragmentName)
        }
        return fragment
    }
}
