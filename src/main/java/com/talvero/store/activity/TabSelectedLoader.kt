/*
 * Selecting a product floor's sub-tab resets that grid's paging and loads the chosen sub-floor's
 * first page as a replacement list.
 */
package com.talvero.store.activity

import app.binding.BooleanStateBinding
import com.google.android.material.tabs.TabLayout
import com.talvero.store.model.FloorBean
import kotlin.jvm.internal.Ref

class TabSelectedLoader(
    private val binding: Ref.ObjectRef<BooleanStateBinding>,
    private val activity: DiyThematicActivity,
) : TabLayout.OnTabSelectedListener {

    /**
     * The tab must carry its FloorBean as its tag. Resetting the tag to 0 makes loadFloorProducts
     * request page 1.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        binding.element.recyclerView.tag = 0
        val floor: FloorBean = tab?.tag as FloorBean
        activity.loadFloorProducts(floor, binding.element, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
