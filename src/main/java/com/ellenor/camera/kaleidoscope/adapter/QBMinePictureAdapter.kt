/*
 * Binds saved pictures into item views, loading each picUrl with Glide, and marks chosen items
 * while edit mode is on; choices are kept by layout position, not by picture.
 */
package com.ellenor.camera.kaleidoscope.adapter

import android.content.Context
import android.util.SparseBooleanArray
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.bean.QBMinePicBean

/** The saved pictures; in edit mode each chosen position shows its mark. */
class QBMinePictureAdapter(private val mContext: Context, list: MutableList<QBMinePicBean>) :
    BaseQuickAdapter<QBMinePicBean, BaseViewHolder>(R.layout.item_mine_picture, list) {
    private var edit = false
    private val chosen = SparseBooleanArray()

    override fun convert(holder: BaseViewHolder, item: QBMinePicBean) {
        Glide.with(mContext).load(item.picUrl).into(holder.getView(R.id.iv_pic))
        // Shown only when edit is on and the position is chosen; a chosen position with edit off
        // stays hidden.
        holder.setGone(R.id.v_choose, !(edit && chosen[holder.layoutPosition]))
    }

    /**
     * Items already bound keep their old mark until they are bound again.
     */
    fun isEdit(edit: Boolean) {
        this.edit = edit
    }

    fun setChooseDeletePicture(position: Int, choose: Boolean) = chosen.put(position, choose)

    fun deleteChooseDeletePicture(position: Int) = chosen.delete(position)

    fun setAllPictureNoChoose() = chosen.clear()
}
