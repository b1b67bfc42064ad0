/*
 * Lists followed accounts from FeedAccountBean items. Tapping a row opens its details through
 * FollowingDetailsActivity.Launcher. Tapping phoneText sends a guest to login, and passes a
 * logged-in user to onFollowClick. That hook is meant to be supplied by a subclass.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.activity.FollowingDetailsActivity
import com.talvero.store.activity.LoginActivity
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.MyApplication
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.model.FeedAccountBean
import app.binding.FeedAccountBinding

open class FollowingUserAdapter(private val context: Context) : SimpleRecyclerAdapter<FeedAccountBean>(context) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_following_user
    }

    override fun bindItem(holder: BaseViewHolder?, position: Int) {
        val binder = DataBindingUtil.getBinding<FeedAccountBinding>(holder?.itemView!!)
        binder?.feedAccount = items[position]
        // The click reads items[position] when tapped, using the position captured at bind time.
        binder?.root?.setOnClickListener {
            val launcher = FollowingDetailsActivity.Launcher
            launcher.launchWithAccount(context, items[position])
        }
        binder?.executePendingBindings()
        // Only a logged-in user reaches onFollowClick; otherwise LoginActivity is started and no
        // follow action runs.
        binder?.phoneText?.setOnClickListener {
            if (MyApplication.getInstance().isLoggedIn()) {
                onFollowClick(position)
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    /**
     * The base version throws NullPointerException, so a subclass must override it before a
     * logged-in follow tap can succeed.
     */
    open fun onFollowClick(position: Int) {
        throw NullPointerException()
    }
}
