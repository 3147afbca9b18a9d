package com.ellenor.camera.kaleidoscope.ui.camera

import android.app.Activity

/** Reached only from MeFragment's permission flow, which nothing calls yet. */
class QBTakeCamActivity : Activity()
