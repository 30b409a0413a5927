/*
 * Reads a NewItem and a title from the launching intent, closes when the item lacks a contentid,
 * and otherwise shows a goods fragment given both values inside R.id.container of the shared chat
 * layout. The fragment is built in afterViewInit from fields that initData must already have
 * filled.
 */
package com.drabetro.cloud.live

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.live.fragment.LiveShoppingVerticalGoodsFragment
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.wondertek.cj_yun.R

class LiveGoodsDialogActivity:BaseActivity(){
    private var newItem: NewItem? = null
    private var title: String? = null


    override fun initView() {

    }


    override fun afterViewInit() {
        val fragment = LiveShoppingVerticalGoodsFragment()
        val bundle = Bundle()
        bundle.putSerializable("newItem",newItem)
        bundle.putString("title",title)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.container,fragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_vertical_chat_activity
    }

    override fun finish() {
        super.finish()
        AnimationUtil.setActivityAnimation(this, 7)
    }

    override fun onClick(v: View?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        newItem = intent?.getSerializableExtra("newItem") as? NewItem
        title = intent?.getStringExtra("title")
        // A null item, whether the extra is absent or of another type after the safe cast, counts
        // as empty here and ends the screen.
        if (TextUtils.isEmpty(newItem?.contentid)) {
            finishActi(this, 1)
        }
    }

}
