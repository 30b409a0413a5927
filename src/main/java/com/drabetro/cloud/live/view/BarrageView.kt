/*
 * Shows barrage messages in a RecyclerView that fills this layout and is backed by BarrageAdapter;
 * addBarrage appends one message and scrolls to the newest.
 */
package com.drabetro.cloud.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.live.adapter.BarrageAdapter
import com.drabetro.cloud.live.entity.BarrageEntity

/**
 * 跑马灯的view
 */
class BarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val recyclerView = RecyclerView(context)
    private val adapter = BarrageAdapter(context)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // stackFromEnd lays items out from the bottom, so a short list sits at the bottom
                // edge and new entries appear there.
                stackFromEnd = true
            }
        recyclerView.adapter = adapter
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(recyclerView)
    }

    fun addBarrage(barrage: BarrageEntity) {
        adapter.addItem(barrage)
        // Posted so the scroll runs after the current layout pass; count - 1 is the last index, so
        // with 5 messages it scrolls to position 4.
        post { recyclerView.scrollToPosition(adapter.count - 1) }
    }
}
