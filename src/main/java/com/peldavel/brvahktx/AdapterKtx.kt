/*
 * Computes a DiffUtil result for a BaseQuickAdapter on the IO dispatcher and then applies it, so
 * that comparing the lists does not block the caller.
 */
package com.peldavel.brvahktx

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T : Any, K : BaseViewHolder> BaseQuickAdapter<T, K>.setNewDiffDataAsync(
    baseQuickDiffCallback: BaseQuickDiffCallback<T>,
    detectMoves: Boolean) {
   baseQuickDiffCallback.setOldList(data)
    // the diff is calculated off the main thread
    val diffResult = withContext(Dispatchers.IO) {
        DiffUtil.calculateDiff(baseQuickDiffCallback, detectMoves)
    }
    // This line resumes on the caller's context, so the function should be called from the main
    // thread.
    this.setNewDiffData(diffResult, baseQuickDiffCallback.newList)

}
