// Stand-in for the UI library's helper: puts a drawable resource behind an ImageView.
package common.ui.view

import android.widget.ImageView

object ImageBackgroundHelper {
    fun setImageBackground(imageView: ImageView, resId: Int) = imageView.setBackgroundResource(resId)
}
