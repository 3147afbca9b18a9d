/*
 * Shows a three-column grid of saved pictures, whose file paths come from the list stored under
 * "templates" in SharedPreUtils; `getData` rebuilds that grid and skips any path whose file is
 * missing. `initFView` creates the adapter and then loads the data, and `initFData` wires up
 * settings, pull-to-refresh, the edit toggle and delete. In edit mode, taps gather paths into
 * `chooseDeletePicture`. Delete, once confirmed, removes those paths from the stored list and
 * reloads. A separate permission flow asks for storage and camera access and then opens the camera
 * or picker screen, chosen by a numeric type.
 */
package com.ellenor.camera.kaleidoscope.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.toast.util.ToastUtils
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.adapter.QBMinePictureAdapter
import com.ellenor.camera.kaleidoscope.bean.QBMinePicBean
import com.ellenor.camera.kaleidoscope.dialog.QBMineDeleteDialog
import com.ellenor.camera.kaleidoscope.dialog.QBPermissionsTipDialogD
import com.ellenor.camera.kaleidoscope.ui.base.BaseFragment
import com.ellenor.camera.kaleidoscope.ui.camera.QBSelectPictureActivity
import com.ellenor.camera.kaleidoscope.ui.camera.QBTakeCamActivity
import com.ellenor.camera.kaleidoscope.util.PermissionUtil
import com.ellenor.camera.kaleidoscope.util.RxUtils
import com.ellenor.camera.kaleidoscope.util.SharedPreUtils
import com.ellenor.camera.kaleidoscope.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.me_fragment.*
import java.io.File

class MeFragment : BaseFragment() {

    /**
     * Created in initFView; `getData` and every click handler dereference it with !!, so they must
     * not run before initFView.
     */
    var dMinePictureAdapter: QBMinePictureAdapter? = null
    /**
     * Decides whether tapping a grid item toggles its selection (true) or opens the picture viewer
     * (false).
     */
    var isEdit = false
    var wmMineDeleteDialog: QBMineDeleteDialog? = null
    private var wmPermissionsDialog: QBPermissionsTipDialogD? = null


    /**
     * Overwritten with the caller's type on every permission result, before the branch that reads
     * it.
     */
    private var pos = 1

    /**
     * Paths picked for deletion. Each tap toggles membership, so a path is never added twice.
     */
    val chooseDeletePicture = mutableListOf<String>()

    /**
     * The same list instance is handed to the adapter's constructor and later assigned to its
     * data, so clearing it here also empties the adapter's view of the data.
     */
    var dataList = mutableListOf<QBMinePicBean>()


    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type:Int) {
        // requestEachCombined emits one result for all three permissions, and it counts as granted
        // only if every one was granted.
        val rxPermissions = RxPermissions(this)
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
            .subscribe {
                this.pos = type
                if (it.granted) {
                    when (pos) {
                        // Types 1, 2, 4, 5 and 8 open the camera with isTake set. Types 3, 6 and 7
                        // open the picture picker. Any other type is ignored.
                        1, 2, 4, 5, 8 -> {
                            startActivity(
                                Intent(
                                    activity,
                                    QBTakeCamActivity::class.java
                                ).putExtra("type", type)
                                    .putExtra("isTake", true)
                            )
                        }
                        3, 6, 7 -> {
                            startActivity(
                                Intent(
                                    activity,
                                    QBSelectPictureActivity::class.java
                                ).putExtra("type", type)
                            )
                        }
                    }

                } else if (it.shouldShowRequestPermissionRationale) {
                    showPermissionDialog(1,type)
                } else {
                    showPermissionDialog(2,type)
                }
            }
    }

    private fun showPermissionDialog(type: Int,pos :Int) {
        // The dialog is created once and reused. The listener is replaced on each call, so sure()
        // acts on the latest mode and type.
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = QBPermissionsTipDialogD(requireContext())
        }
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            QBPermissionsTipDialogD.OnSelectQuitListener {
            override fun sure() {
                if (type == 1) {
                    checkAndRequestPermission(pos)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        wmPermissionsDialog!!.show()
    }

    val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)


    /**
     * Rebuilds dataList from the stored paths, then syncs the edit UI and the adapter.
     */
    fun getData(){
        dataList.clear()
        SharedPreUtils.getInstance().getDataList("templates").forEach {
            val bean = QBMinePicBean()
            // A path whose file no longer exists is left out of the grid but stays in the stored
            // list.
            if (File(it).exists()){
                bean.picUrl = it
                dataList.add(bean)

            }

        }

        // With nothing left to show, edit mode is forced off and the selection is cleared, so the
        // delete bar can't remain open over an empty grid.
        if (dataList.size == 0){
            isEdit = false
            tv_edit.visibility = View.GONE
            tv_edit.text = "编辑"
            tv_edit.background = resources.getDrawable(R.drawable.shape_mine_edit_normal)
            rl_delete.visibility = View.GONE
            tv_delete_number.text = "未选择照片"
            dMinePictureAdapter!!.isEdit(false)
            dMinePictureAdapter!!.setAllPictureNoChoose()
            chooseDeletePicture.clear()
        }else{
            tv_edit.visibility = View.VISIBLE
        }
        dMinePictureAdapter!!.data = dataList
        dMinePictureAdapter!!.notifyDataSetChanged()
    }

    override fun initFData() {
        iv_setting.setOnClickListener { startActivity(Intent(activity, SettingActivity::class.java)) }
        refresh.setOnRefreshListener {
            // After 2000 ms the refresh spinner stops and the grid reloads.
            Handler().postDelayed({
                refresh.isRefreshing = false  //取消刷新样式 关闭刷新动画
                getData()
            }, 2000)
        }
        tv_edit.setOnClickListener {
            // Leaving edit mode clears both this fragment's selection and the adapter's selection
            // marks. Entering edit mode keeps the selection list, which is already empty after any
            // earlier exit.
            if (isEdit){
                isEdit = false
                tv_edit.text = "编辑"
                tv_edit.background = resources.getDrawable(R.drawable.shape_mine_edit_normal)
                rl_delete.visibility = View.GONE
                tv_delete_number.text = "未选择照片"
                chooseDeletePicture.clear()
                dMinePictureAdapter!!.setAllPictureNoChoose()
                dMinePictureAdapter!!.isEdit(false)
                dMinePictureAdapter!!.notifyDataSetChanged()
            }else{
                isEdit = true
                tv_edit.text = "取消"
                tv_edit.background = resources.getDrawable(R.drawable.shape_mine_edit_select)
                rl_delete.visibility = View.VISIBLE
                tv_delete_number.text = "未选择照片"
                dMinePictureAdapter!!.isEdit(true)
                dMinePictureAdapter!!.notifyDataSetChanged()
            }

        }
        RxUtils.doubleClick(tv_delete, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The confirm dialog opens only when at least one picture is selected; otherwise a
                // toast asks the user to choose first.
                if (chooseDeletePicture.size > 0){


                    if (wmMineDeleteDialog == null) {
                        wmMineDeleteDialog = QBMineDeleteDialog(activity!!)
                    }
                    wmMineDeleteDialog!!.setOnSelectButtonListener(object :
                        QBMineDeleteDialog.OnSelectQuitListener {
                        override fun sure() {
                            // This local list shadows the field and is read fresh from storage.
                            // removeAll drops every entry equal to a chosen path; for example,
                            // stored [a, b, c] with chosen [b] becomes [a, c]. Only the stored
                            // path list is rewritten here; no file is deleted.
                            val dataList = SharedPreUtils.getInstance().getDataList("templates")
                            dataList.removeAll(chooseDeletePicture)
                            SharedPreUtils.getInstance().setDataList("templates",dataList)

                            tv_delete_number.text = "未选择照片"
                            chooseDeletePicture.clear()
                            // The selection is cleared before reloading, so if the list is now
                            // empty the reset inside getData finds nothing left selected.
                            getData()
                            dMinePictureAdapter!!.setAllPictureNoChoose()
                            ToastUtils.show("删除成功")
                        }
                    })
                    wmMineDeleteDialog!!.show()
                }else{
                    ToastUtils.show("请先选择要删除的图片~")
                }


            }
        })

    }

    override fun initFView() {
        StatusBarUtil.setPaddingSmart(activity!!, rl)
        StatusBarUtil.darkMode(activity!!)


        // Three columns per row.
        val gridLayoutManager = GridLayoutManager(activity!!,3)

        rv_mine_fragment.layoutManager = gridLayoutManager
        dMinePictureAdapter = QBMinePictureAdapter(activity!!,dataList)
        rv_mine_fragment.adapter =  dMinePictureAdapter
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_list_tip_d, null)
        view .findViewById<TextView>(R.id.textView).text =
            "暂无照片内容\n快去首页试用特色相机吧"
        // Shown by the adapter when dataList has no items.
        dMinePictureAdapter!!.setEmptyView(view)


        dMinePictureAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // adapter.data is the list that getData filled, so position indexes into dataList.
                val minePicBean = adapter.data[position] as QBMinePicBean
                if (isEdit){

                    // Tapping a selected path unselects it, and tapping an unselected one selects
                    // it; the adapter's mark for that position is updated to match.
                    if (chooseDeletePicture.contains(minePicBean.picUrl)){
                        chooseDeletePicture.remove(minePicBean.picUrl)
                        dMinePictureAdapter!!.deleteChooseDeletePicture(position)
                    }else{
                        chooseDeletePicture.add(minePicBean.picUrl!!)

                        dMinePictureAdapter!!.setChooseDeletePicture(position,true)
                    }

                    dMinePictureAdapter!!.notifyItemChanged(position)
                    if (chooseDeletePicture.size == 0){
                        tv_delete_number.text = "未选择照片"
                    }else{
                        // The label shows the current count, e.g. after selecting three pictures
                        // it reads 选择3张照片.
                        tv_delete_number.text = "选择" + chooseDeletePicture.size + "张照片"
                    }

                }else{
                    startActivity(
                        Intent(
                            context!!,
                            QBShowPicActivity::class.java
                        ).putExtra("url", minePicBean.picUrl)
                    )
                }
            }
        })

        getData()

    }

    /**
     * Reloads each time the fragment resumes, so pictures saved or removed elsewhere show up. The
     * null check skips this until the adapter exists, because getData dereferences it.
     */
    override fun onResume() {
        super.onResume()
        if (dMinePictureAdapter != null) {
            getData()
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.me_fragment
    }
}
