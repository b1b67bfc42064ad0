/*
 * Hosts ShoppingCartFragment as a stand-alone cart screen. It gives the fragment a "type" argument
 * of 1 and puts it into frameLayout with replace, committing the transaction immediately.
 */
package com.talvero.store.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.fragment.ShoppingCartFragment

import app.binding.FrameBinding

class CartActivity : BaseActivity2() {

    lateinit var binding: FrameBinding

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cart)
        val fragment = ShoppingCartFragment()
        val b = Bundle()
        b.putInt("type",1)
        fragment.arguments = b
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, fragment)
            commit()
        }
    }
}
