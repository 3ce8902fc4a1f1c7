package development.ultimapp.footballnewsyeovil

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

/**
 * General view helpers shared across activities.
 */
object MethodsGeneral {

    //Method to prepare a dialog ready for view addition...
    fun prepareDialogView(activity: AppCompatActivity, rootView: ViewGroup, mainView: ViewGroup,
                          layout: Int, attach: Boolean) {
        //Remove old view...
        mainView.removeAllViews()
        //Add the dark background...
        activity.layoutInflater.inflate(R.layout.background_dark_dialog, rootView)
        //Add the dialog..
        activity.layoutInflater.inflate(layout, mainView, attach)
    }
}
