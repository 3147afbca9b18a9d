/*
 * Base for fragments: the subclass's layout is inflated, and once the view is created initFView
 * runs before initFData.
 */
package com.ellenor.camera.kaleidoscope.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * Not attached to the container, since the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFView()
        initFData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initFView()

    abstract fun initFData()
}
