/*
 * The home tab's fragment, which only inflates fragment_home; both init hooks do nothing.
 */
package com.ellenor.camera.kaleidoscope.ui.home

import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.ui.base.BaseFragment

class HomeFragment : BaseFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_home

    override fun initFView() {}

    override fun initFData() {}
}
