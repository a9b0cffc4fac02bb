/*
 * Hosts two pages, a simulation page and a real mock page, in a ViewPager2 whose swiping is
 * disabled, so the two header labels are the only way to switch. A tap calls updateTabs(), which
 * moves the pager and restyles the background, label colors and underlines together. The view
 * binding exists only from onCreateView() to onDestroyView(), and every use goes through a
 * null-safe call.
 */
package cn.melberix.nctcontest.module.reparation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentReparationBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.reparation.realmock.RealMockFragment
import cn.melberix.nctcontest.module.reparation.simulation.SimulationFragment

class ReparationFragment : Fragment() {

    private var binding: FragmentReparationBinding? = null

    companion object {
        fun newInstance(): ReparationFragment {
            val args = Bundle()
            val fragment = ReparationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Switches between the mock exam tab (page 0) and the real mock exam tab (page 1)
    private fun updateTabs(isBaseNormal: Boolean) {
        binding?.apply {
            // Inside apply this resolves to the fragment's context, which is null when detached;
            // in that case only the background is skipped and the rest still runs.
            val context = context
            if (context != null) {
                rootLayout.background = if (isBaseNormal) {
                    ContextCompat.getDrawable(context, R.drawable.layout_reparation_real_mock_bg)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.layout_reparation_mock_mock_bg)
                }
            }

            // True selects page 1, the RealMockFragment, and false selects page 0, the
            // SimulationFragment; tapping ivRealMockExam calls updateTabs(true) and lands on page
            // 1.
            pager.setCurrentItem(if (isBaseNormal) 1 else 0, true)
            // The active label takes the first color and the other label the second, and the two
            // swap with isBaseNormal.
            ivRealMockExam.setTextColor(Color.parseColor(if (isBaseNormal) "#4C6EF5" else "#5E6E82"))
            ivMockExam.setTextColor(Color.parseColor(if (isBaseNormal) "#5E6E82" else "#4C6EF5"))
            ivMockExamLine.visibility = if (isBaseNormal) View.GONE else View.VISIBLE
            ivRealExamLine.visibility = if (isBaseNormal) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReparationBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared in onDestroyView, so it does not outlive the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            ivMockExam.setDebouncedClickListener {
                updateTabs(false)
            }

            ivRealMockExam.setDebouncedClickListener {
                updateTabs(true)
            }

            // The fragment itself, not an activity, is handed to the adapter, so the pages are
            // child fragments tied to this fragment's lifecycle.
            pager.adapter =
                this@ReparationFragment.let { activity ->
                    ReparationPagerAdapter(activity)
                }
            // No updateTabs() call happens here, so the pager starts on page 0.
            pager.isUserInputEnabled = false
        }
    }

    class ReparationPagerAdapter(
        fm: Fragment
    ) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                SimulationFragment.newInstance()
            } else {
                RealMockFragment.createInstance()
            }
        }
    }
}
