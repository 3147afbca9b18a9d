/*
 * Shows a popup whose text, icons and background depend on type and on whether it is in recommend
 * mode. In recommend mode it shows a tagline picked by type, a random share of players and an
 * animated GIF in place of the unlock icon. Otherwise it shows fixed labels, and isShowTry decides
 * whether the try button is visible. Button clicks go to the listener set through
 * setOnSelectButtonListener and then dismiss the dialog.
 */
package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ellenor.camera.kaleidoscope.R
import java.util.Random
import common.ui.view.ImageBackgroundHelper

/**
 * 功能简介：立即使用弹窗
 */
class QBUseSpecialEffectDialog(context: Context, var type: Int, var isRecommend: Boolean, var isShowTry : Boolean) : QBBaseDialog(context) {
    override fun getContentViewId(): Int = R.layout.dialog_use_effect

    /**
     * The views reflect type, isRecommend and isShowTry as they are when this runs. Changing those
     * vars later does not update the views unless init runs again.
     */
    override fun init() {
        val sHint = findViewById<TextView>(R.id.tv_hint)
        val sUnLock = findViewById<TextView>(R.id.tv_unlock_home_pop)
        val sTipTry = findViewById<TextView>(R.id.tv_try_home_popup)
        val ivUnlock = findViewById<ImageView>(R.id.iv_unlock_home_popup)
        val ivGif = findViewById<ImageView>(R.id.iv_gif_recommend)

        var sTip: String
        if (isRecommend) {
            // Any type outside 1..5, such as 0 or 7, gets the same tagline as type 2, which
            // matches the background fallback in setImagebg.
            sTip = when (type) {
                1 -> {
                    "风格转换 任你挑选"
                }
                2 -> {
                    "网红打卡 爆款漫画"
                }
                3 -> {
                    "黑白上色 轻松一键"
                }
                4 -> {
                    "任意照片 大片处理"
                }
                5 -> {
                    "想要变美 一键搞定"
                }
                else -> {
                    "网红打卡 爆款漫画"
                }

            }

            sHint.setText(sTip)
            sUnLock.setText("试试看")
            // share of players shown in the hint: 80..100
            var percent = Random().nextInt(21) + 80

            // nextInt(21) returns 0..20, so a draw of 0 shows 80% and a draw of 20 shows 100%.
            sTipTry.setText("" + percent + "%" + "的用户都在玩");
            // isShowTry is never read in this branch, so the try button keeps the visibility the
            // layout gives it.
            ivUnlock.visibility = View.GONE
            ivGif.visibility = View.VISIBLE

            Glide.with(context).asGif().load(R.mipmap.gif_recommend).into(ivGif)

        } else {
            sHint.setText("")
            sUnLock.setText("立即使用")
            sTipTry.setText("先试试");
            ivUnlock.visibility = View.VISIBLE
            ivGif.visibility = View.GONE
            // isShowTry only affects the try button in non-recommend mode.
            if (isShowTry) {
                sTipTry.visibility = View.VISIBLE
            } else {
                sTipTry.visibility = View.GONE
            }
        }

        // Runs in both modes, so the background always follows type.
        setImagebg(type)

        // Both action buttons call the listener only if one is set, then always dismiss. With no
        // listener they just close the dialog.
        findViewById<LinearLayout>(R.id.ll_unlock_home_popup).setOnClickListener {
            if (null != listener) {
                listener?.sure()
            }
            dismiss()
        }

        // This is the same view as sTipTry. Its label changes with the mode, but a click always
        // calls tryIt.
        findViewById<TextView>(R.id.tv_try_home_popup).setOnClickListener {
            if (null != listener) {
                listener?.tryIt()
            }
            dismiss()
        }
        // Closing fires neither callback.
        findViewById<ImageView>(R.id.iv_close_home_popup).setOnClickListener {
            dismiss()
        }



    }

    override fun setEnterAnim(): Int? = null

    override fun setExitAnim(): Int? = null

    override fun setWidthScale(): Float = 0.8f

    /**
     * This stays null until setOnSelectButtonListener is called.
     */
    var listener: OnSelectQuitListener?= null
    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()
    }

    /**
     * If the background view is missing, the safe call skips it silently. A type outside 1..5 uses
     * bg_popup_2.
     */
    fun setImagebg(type : Int){
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_1)
                }
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_2)
                }
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_3)
                }
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_4)
                }
            }
            5 -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_5)
                }
            }
            else -> {
                findViewById<ImageView>(R.id.iv_bg_home_popup)?.let {
                    ImageBackgroundHelper.setImageBackground(it, R.mipmap.bg_popup_2)
                }

            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnSelectButtonListener(l: OnSelectQuitListener) {
        listener = l
    }
}
