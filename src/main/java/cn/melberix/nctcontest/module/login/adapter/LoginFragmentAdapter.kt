/*
 * Serves a fixed list of fragment instances to a ViewPager2, one page per fragment. A page's
 * position is the order in which its fragment was added.
 */
package cn.melberix.nctcontest.module.login.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LoginFragmentAdapter(fragmentManager: FragmentActivity) :
    FragmentStateAdapter(fragmentManager) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * This hands back the stored instance itself. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }


}
