/*
 * Adds a view model to BaseActivity: initVM runs before the base onCreate, so initV can use
 * mViewModel, and startObserve runs after initD.
 */
package com.ellenor.camera.kaleidoscope.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
