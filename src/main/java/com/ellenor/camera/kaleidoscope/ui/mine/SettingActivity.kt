/*
 * Builds a settings screen whose rows open the about and feedback screens, web pages, an update
 * check and two account-exit flows. Clicks are wired once in initV, and the update result comes
 * back asynchronously through the view model's updateData, which startObserve watches. Both exit
 * flows, a two-step account removal and a one-step agreement revocation, end by posting the same
 * delayed runnable on a main-looper handler. That runnable resets stored flags, clears shared
 * preferences and pops every activity. Dialog instances are created lazily and kept in fields, so
 * repeated clicks reuse them.
 */
package com.ellenor.camera.kaleidoscope.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.bean.QBUpdateBean
import com.ellenor.camera.kaleidoscope.bean.QBUpdateInfoBean
import com.ellenor.camera.kaleidoscope.bean.QBUpdateRequest
import com.ellenor.camera.kaleidoscope.dialog.QBDeleteDialog
import com.ellenor.camera.kaleidoscope.dialog.QBDeleteUserDialog
import com.ellenor.camera.kaleidoscope.dialog.QBNewVersionDialog
import com.ellenor.camera.kaleidoscope.model.MainViewModel
import com.ellenor.camera.kaleidoscope.ui.base.BaseVMActivity
import com.ellenor.camera.kaleidoscope.ui.webview.WebConfig
import com.ellenor.camera.kaleidoscope.util.AppSizeUtils
import com.ellenor.camera.kaleidoscope.util.ChannelUtil
import com.ellenor.camera.kaleidoscope.util.MmkvUtil
import com.ellenor.camera.kaleidoscope.util.RxUtils
import com.ellenor.camera.kaleidoscope.util.SharedPreUtils
import com.ellenor.camera.kaleidoscope.util.StatusBarUtil
import com.ellenor.camera.kaleidoscope.util.XIActivityUtil

import app.base.core.util.AppInfoUtils
import app.base.core.util.ToastUtils
import app.user.data.local.store.UserState
import org.koin.androidx.viewmodel.ext.android.getViewModel
import lib.ui.core.internals.ActivityStarter

class SettingActivity : BaseVMActivity<MainViewModel>() {
    /**
     * The dialog fields start null and are filled on first use; each later click reuses the
     * instance but sets a fresh listener.
     */
    private var deleteUserDialog: QBDeleteUserDialog? = null
    private var unRegistAccountDialog: QBDeleteDialog? = null
    private var unRegistAccountDialogTwo: QBDeleteDialog? = null
    private var versionDialog: QBNewVersionDialog? = null
    /**
     * Bound to the main looper so the delayed exit task runs on the UI thread; both exit flows
     * share this one handler.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    // Clears the local user data and closes all activities
    private val mGoUnlockTask = Runnable {
        // Drops any other pending posting of this task, so if both exit flows queued it, the
        // cleanup runs only once.
        mHandler.removeCallbacksAndMessages(null)
        MmkvUtil.set("permission", 0L)
        UserState.instance.setActive(false)
        // Resetting this key also means the switch in initV starts unchecked the next time the
        // screen opens.
        MmkvUtil.set("person_p", false)
        SharedPreUtils.getInstance().clearAllData()
        // Stored data is cleared before the activities are popped.
        XIActivityUtil.popAllActivity()
    }

    override fun initV(bundle: Bundle?) {
        val topLayout = findViewById<RelativeLayout>(R.id.rl_pro_top)
        // Pads the top bar so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(this, topLayout)
        StatusBarUtil.darkMode(this, false)
        val versionView = findViewById<TextView>(R.id.tv_version)
        versionView.text = "V " + AppInfoUtils.getVersionName()

        val aboutLayout = findViewById<RelativeLayout>(R.id.rl_about)
        RxUtils.doubleClick(aboutLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityStarter.startActivity(this@SettingActivity, QBAboutUsActivity::class.java, arrayOf())
            }
        })

        val switchBox = findViewById<CheckBox>(R.id.cb_switch)
        // The saved value is applied before the listener is attached, so this initial assignment
        // does not write back to storage.
        switchBox.isChecked = MmkvUtil.getBoolean("person_p")
        switchBox.setOnCheckedChangeListener { _, isChecked -> MmkvUtil.set("person_p", isChecked) }

        val privacyLayout = findViewById<RelativeLayout>(R.id.rl_ys)
        RxUtils.doubleClick(privacyLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Passes a page key, a title and a trailing 0 to WebConfig.showWeb.
                WebConfig.showWeb(this@SettingActivity, "privacy_agreement", "\u9690\u79c1\u653f\u7b56", 0)
            }
        })

        val agreementLayout = findViewById<RelativeLayout>(R.id.rl_xy)
        RxUtils.doubleClick(agreementLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebConfig.showWeb(this@SettingActivity, "user_agreement", "\u7528\u6237\u534f\u8bae", 0)
            }
        })

        val feedbackLayout = findViewById<RelativeLayout>(R.id.rl_fb)
        RxUtils.doubleClick(feedbackLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityStarter.startActivity(this@SettingActivity, QBFeedbackActivity::class.java, arrayOf())
            }
        })

        val backView = findViewById<ImageView>(R.id.iv_back)
        RxUtils.doubleClick(backView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        val updateLayout = findViewById<RelativeLayout>(R.id.rl_update)
        RxUtils.doubleClick(updateLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The request only names a source, a channel and a config key; the reply arrives
                // later through updateData, not as a return value.
                val request = QBUpdateRequest()
                request.appSource = "qbxj"
                // The channel is read from ChannelUtil for this context on every click.
                request.channelName = ChannelUtil.getChannel(this@SettingActivity)
                request.configKey = "version_message_info"
                mViewModel.checkUpdate(request)
            }
        })

        val deleteLayout = findViewById<RelativeLayout>(R.id.rl_delete)
        RxUtils.doubleClick(deleteLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = QBDeleteDialog(this@SettingActivity, 0)
                }
                // Replacing the listener on each click keeps exactly one agree handler on the
                // reused dialog.
                unRegistAccountDialog!!.setSureListen(object : QBDeleteDialog.OnClickListen {
                    override fun onClickAgree() {
                        // Agreeing here does not exit yet; it opens a second confirmation dialog,
                        // so removal needs two confirmations.
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

        val deleteUserLayout = findViewById<RelativeLayout>(R.id.rl_delete_user)
        RxUtils.doubleClick(deleteUserLayout, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = QBDeleteUserDialog(this@SettingActivity)
                }
                deleteUserDialog!!.setSureListen(object : QBDeleteUserDialog.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(this@SettingActivity,
                            "\u5df2\u64a4\u9500\u534f\u8bae\uff0c3s\u540e\u5c06\u81ea\u52a8\u9000\u51fa\u5e94\u7528", Toast.LENGTH_SHORT).show()
                        // The activity stays open for the 3000 ms between the toast and the
                        // cleanup task.
                        mHandler.postDelayed(mGoUnlockTask, 3000L)
                    }
                })
                deleteUserDialog!!.show()
            }
        })
    }

    /**
     * Second step of account removal; it uses a separate dialog instance built with mode 1 instead
     * of 0.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = QBDeleteDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : QBDeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@SettingActivity,
                    "\u5df2\u6ce8\u9500\uff0c3s\u540e\u5c06\u81ea\u52a8\u9000\u51fa\u5e94\u7528", Toast.LENGTH_SHORT).show()
                // Same delayed exit as agreement revocation, so both flows end in identical
                // cleanup.
                mHandler.postDelayed(mGoUnlockTask, 3000L)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun startObserve() {
        mViewModel.let { viewModel ->
            viewModel.updateData.observe(this, Observer<QBUpdateBean> { bean ->
                val infoBean = Gson().fromJson(bean.configValue, QBUpdateInfoBean::class.java)
                // Only status 1 reaches the version comparison; any other status shows the same
                // toast as the no-update branch below.
                if (bean.status == 1) {
                    // With status 1 but a missing info object or versionId, neither a dialog nor a
                    // toast is shown.
                    if (infoBean != null && infoBean.versionId != null) {
                        // AppSizeUtils.isUpdata compares the installed version name with the
                        // server's versionId, and a dialog appears only when it returns true.
                        if (AppSizeUtils.isUpdata(AppInfoUtils.getVersionName(), infoBean.versionId)) {
                            // Each qualifying emission builds a new dialog and replaces the
                            // previous reference.
                            versionDialog = QBNewVersionDialog(this, infoBean.versionId, infoBean.versionBody!!,
                                infoBean.downloadUrl!!, infoBean.mustUpdate!!)
                            versionDialog!!.show()
                        } else {
                            ToastUtils.show("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
                        }
                    }
                } else {
                    ToastUtils.show("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
                }
            })
        }
    }

    override fun initVM(): MainViewModel {
        // The view model is obtained through Koin's getViewModel for MainViewModel.
        return getViewModel(clazz = MainViewModel::class)
    }

    /**
     * No data loading is done here; the update check runs only when the user clicks.
     */
    override fun initD() {}

    override fun setLayoutId(): Int {
        // Supplies the layout resource that the base activity inflates before initV looks up its
        // views.
        return R.layout.activity_setting
    }
}
