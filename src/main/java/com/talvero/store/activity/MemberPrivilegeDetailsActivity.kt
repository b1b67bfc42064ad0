/*
 * Shows a tab list of privileges received in the "list" extra and renders the selected privilege's
 * HTML description in a WebView. selectedPosition is state shared by the adapter and
 * selectPrivilege: the adapter marks a row selected when its position equals it, and
 * selectPrivilege updates it before refreshing every row. It starts at 0, matching the first
 * description that initViews loads. onDestroy tears the WebView down after the activity's own
 * teardown.
 */
package com.talvero.store.activity

import android.view.View
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.MemberLevelBean
import com.talvero.store.view.MTitleBar
import app.binding.PrivilegeItemBinding
import app.binding.WebListBinding

class MemberPrivilegeDetailsActivity : BaseActivity2() {

    private var selectedPosition = 0

    fun getSelectedPosition(): Int {
        return selectedPosition
    }


    lateinit var layoutBinding: WebListBinding

    lateinit var mAdapter: HeaderFooterAdapter<MemberLevelBean.Privilege>

    private fun selectPrivilege(activity: MemberPrivilegeDetailsActivity, v: View?, position: Int) {
        activity.selectedPosition = position
        activity.layoutBinding.recyclerView.smoothScrollToPosition(position)
        // A full refresh is needed because both the old and the new selected row must re-evaluate
        // position == selectedPosition; for example, moving from 0 to 2 redraws row 0 as
        // unselected and row 2 as selected.
        activity.mAdapter.notifyDataSetChanged()
        // The description is read from the adapter item at the clicked position and loaded as an
        // HTML string with UTF-8 encoding.
        activity.layoutBinding.webView.loadData(activity.mAdapter.getItem(position).description, "text/html", "UTF-8")
    }

    override fun initViews() {
        layoutBinding =
                DataBindingUtil.setContentView<WebListBinding>(this, R.layout.activity_member_privilege_details)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1627372006c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        mAdapter = object : HeaderFooterAdapter<MemberLevelBean.Privilege>(R.layout.layout_item_member_privilege_details_tab, null) {
            override fun convertItem(holder: CommonViewHolder?, item: MemberLevelBean.Privilege?, position: Int) {
                val itemView = holder?.itemView
                val binding: PrivilegeItemBinding? =
                        DataBindingUtil.bind<PrivilegeItemBinding>(itemView!!)
                binding?.apply {
                    setSelected(position == selectedPosition)
                    setPrivilege(item)
                    executePendingBindings()
                }

            }
        }

        layoutBinding.recyclerView.adapter =mAdapter
        mAdapter.itemClickListener = HeaderFooterAdapter.OnItemClickListener { view, position -> selectPrivilege(this, view, position) }
        if (intent.hasExtra("list")) {
            val list: MutableList<MemberLevelBean.Privilege>? = intent.getSerializableExtra("list") as MutableList<MemberLevelBean.Privilege>?
            mAdapter.setItems(list)
            // With an empty list nothing is loaded and the WebView stays blank.
            if (mAdapter.items.size>0){
                layoutBinding.webView.loadData(mAdapter.getItem(0).description, "text/html", "UTF-8")
            }
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        val webView = layoutBinding.webView
        webView.removeAllViews()
        webView.destroy()
    }
}
