/*
 * Shows a drag-option question in answer-review mode with a small preview image, an animated tip
 * image and a full-screen button, on top of the parent class's behaviour. initViews fills the
 * inherited view fields from this layout and scales the preview sizes to availableWidth.
 * bindQuestion runs the parent binding, then loads the tip images. The full-screen button opens an
 * overlay with the tip image, and tapping the overlay closes it.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.utils.ImageLoader
import kotlin.math.roundToInt

class DragOptionViewAnswers1(
    context: Context,
    data: ViewAnswersData,
    discoverMediaManager: AudioPlayerManager
) : DragOptionViewAnswers2(context, data, discoverMediaManager) {

    private lateinit var btFullScreen: Button
    private lateinit var ivDemo: ImageView
    private lateinit var ivGif: ImageView
    private lateinit var ivCenterGif: ImageView
    private lateinit var gifContainer: ConstraintLayout

    /**
     * Assigns the inherited fields (sound, description, options, question container and zoom
     * views) from view_drag_option_1, so the parent's logic runs against this layout.
     */
    override fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_drag_option_1, this)
        ivSound = view.findViewById(R.id.iv_sound)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvOptionLayout = view.findViewById(R.id.option_layout)
        btFullScreen = view.findViewById(R.id.bt_full_screen)
        ivDemo = view.findViewById(R.id.iv_demo)
        ivGif = view.findViewById(R.id.iv_gif)
        flQuestion = view.findViewById(R.id.fl_question_container)
        ivCenterGif = view.findViewById(R.id.iv_gif_center)
        gifContainer = view.findViewById(R.id.gif_container)

        ivSound.setImageAssetsFolder("lottie")
        ivSound.setAnimation("lottie/sound.json")
        ivSound.setOnClickListener {
            playQuestionVoice()
        }
        btFullScreen.setOnClickListener {
            showGif()
        }
        ivQuestion = view.findViewById(R.id.iv_question)

        // Sizes are proportional to the available width
        ivGif.layoutParams.width = (availableWidth * 0.1637931f).roundToInt()
        // Only ivDemo's width is set, so its height comes from the layout; with availableWidth
        // 1000, both images get 164 px and the button gets 148 px.
        ivDemo.layoutParams.width = (availableWidth * 0.1637931f).roundToInt()
        ivGif.layoutParams.height = (availableWidth * 0.1637931f).roundToInt()

        btFullScreen.layoutParams.width = (availableWidth * 0.14778325f).roundToInt()
        btFullScreen.layoutParams.height = (availableWidth * 0.14778325f).roundToInt()

        zoomContainer = view.findViewById(R.id.zoom_container)
        zoomView = view.findViewById(R.id.iv_zoom_view)
    }

    /**
     * The small preview and the full-screen overlay both read this URI, so they show the same
     * image.
     */
    private fun getIvDemoImageUri(): Uri = Uri.parse(question.tipImageName)

    private fun showGif() {
        gifContainer.isVisible = true
        // The overlay's click listener exists only while it is visible and is cleared again in
        // hideGif.
        gifContainer.setOnClickListener { hideGif() }
        ImageLoader.getInstance().loadImage(context, getIvDemoImageUri(), ivCenterGif)
    }

    private fun hideGif() {
        gifContainer.isVisible = false
        gifContainer.setOnClickListener(null)
    }

    override fun bindQuestion(question: DragQuestion) {
        super.bindQuestion(question)
        ImageLoader.getInstance().loadBorderImage(
            context,
            Uri.parse(question.tipBgImgName),
            ivDemo,
            resources.getDimension(R.dimen.dp_2),
            0f,
            0
        )

        ImageLoader.getInstance().loadImage(context, getIvDemoImageUri(), ivGif)
    }

    companion object
}
