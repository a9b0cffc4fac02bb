package cn.melberix.nctcontest.base.ui.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of a pager taken from a SparseArray by their keys 0, 1, 2, … */
class BaseFragmentAdapter(fragmentManager: FragmentManager, private val fragments: SparseArray<Fragment>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size()

    override fun getItem(position: Int): Fragment = fragments.get(position)
}
