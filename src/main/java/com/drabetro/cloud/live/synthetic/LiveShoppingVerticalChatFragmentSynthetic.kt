/*
 * The views of layout live_shopping_vertical_chat_fragment as the fragment's properties, as the kotlin-android-extensions
 * plugin (Gradle only) gave them: each looks its id up in the fragment's view.
 */
package kotlinx.android.synthetic.main.live_shopping_vertical_chat_fragment

val androidx.fragment.app.Fragment.rootView: android.view.View get() = requireView().findViewById(com.wondertek.cj_yun.R.id.rootView)
val androidx.fragment.app.Fragment.writeCommentView: android.widget.TextView get() = requireView().findViewById(com.wondertek.cj_yun.R.id.writeCommentView)
val androidx.fragment.app.Fragment.closeView: android.widget.ImageView get() = requireView().findViewById(com.wondertek.cj_yun.R.id.closeView)
val androidx.fragment.app.Fragment.loadingView: com.drabetro.cloud.views.LoadingView get() = requireView().findViewById(com.wondertek.cj_yun.R.id.loadingView)
