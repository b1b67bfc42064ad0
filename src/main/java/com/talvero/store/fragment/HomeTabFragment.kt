/*
 * Builds the home tab: a white title bar with a logo, a message icon and a favourites icon, above
 * a two-page pager of feed fragments linked to a tab strip. initViews sets up the title bar,
 * creates the Following and For You pages, attaches them through TabFragmentAdapter with the child
 * fragment manager, and opens on the second page. It reads layoutBinding, so onCreateView's
 * inflation must come first.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.TabPagerBinding
import app.util.TextFormatter
import com.talvero.store.R
import com.talvero.store.activity.LoginActivity
import com.talvero.store.activity.MessageCenterActivity
import com.talvero.store.activity.MyMarkedFeedActivity
import com.talvero.store.adapter.TabFragmentAdapter
import com.talvero.store.base.BaseFragment
import com.talvero.store.view.MTitleBar

class HomeTabFragment : BaseFragment() {

    lateinit var layoutBinding: TabPagerBinding

    /**
     * Holds the pager's pages in tab order; it is filled in initViews before the adapter is
     * created.
     */
    private val pages: MutableList<BaseFragment> = ArrayList()

    override fun initViews() {
        this.layoutBinding.titleBar.container.setBackgroundColor(Color.WHITE)
        this.layoutBinding.titleBar.setCenterImage(R.drawable.img_logo_black)
        // The logo only decorates the bar, so its click is switched off and the centre text
        // cleared.
        this.layoutBinding.titleBar.ivCenter.setClickable(false)
        this.layoutBinding.titleBar.setCenterText("")

        val padding = TextFormatter.dpToPx(requireContext(), 10f)
        this.layoutBinding.titleBar.ivLeft.setPadding(padding, padding, padding, padding)
        // The icon requires login: a logged-in user goes to the message centre, and anyone else
        // goes to the login screen.
        this.layoutBinding.titleBar.setLeftImageAndClick(
            R.drawable.ic_email,
            object : MTitleBar.LeftClickListener {
                override fun onClick() {
                    if (app.isLoggedIn()) {
                        startActivity(Intent(activity, MessageCenterActivity::class.java))
                    } else {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }
                }
            }
        )
        this.layoutBinding.titleBar.ivRight.setPadding(padding, padding, padding, padding)
        // Same login check as the left icon, leading to the marked feed instead.
        this.layoutBinding.titleBar.setRightImageAndClick(
            R.drawable.ic_favorite,
            object : MTitleBar.RightIconClickListener {
                override fun onClick() {
                    if (app.isLoggedIn()) {
                        startActivity(Intent(activity, MyMarkedFeedActivity::class.java))
                    } else {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }
                }
            }
        )

        val fragment1 = FollowingFragment()
        fragment1.setTitle(getString(R.string.KEYNAME_1645601025c1))
        this.pages.add(fragment1)

        val fragment2 = ForYouFragment()
        fragment2.setTitle(getString(R.string.KEYNAME_1645600242c1))
        this.pages.add(fragment2)

        // The pages are nested inside this fragment, so childFragmentManager manages them.
        this.layoutBinding.viewPager.adapter = TabFragmentAdapter(childFragmentManager, this.pages)
        // Index 1 is the For You page, so the tab opens there rather than on Following.
        this.layoutBinding.viewPager.setCurrentItem(1)

        // 1 is TabLayout's GRAVITY_CENTER, which centres the tabs in the strip.
        this.layoutBinding.tabLayout.setTabGravity(1)
        // Links the tabs to the pager, so selecting a tab or swiping a page moves the other to
        // match.
        this.layoutBinding.tabLayout.setupWithViewPager(this.layoutBinding.viewPager)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.layoutBinding = DataBindingUtil.inflate(
            inflater, R.layout.activity_viewpager, null,
            false
        )
        return this.layoutBinding.root
    }

    override fun loadData(msgKey: Int) {
    }
}
