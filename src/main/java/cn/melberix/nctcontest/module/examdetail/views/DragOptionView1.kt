/*
 * A drag-question view that inflates `view_drag_option_1` and adds a demo image, a small animated
 * tip image, and a full-screen overlay of that tip. `initViews` looks up the layout's widgets,
 * fills the fields inherited from `DragOptionView2`, sizes several views from `availableWidth`,
 * and wires the sound and full-screen buttons. `bindQuestion` lets the parent bind first, then
 * loads the two tip images from the question's URIs. The overlay opens from the full-screen button
 * and closes on its own tap.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.utils.ImageLoader
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.roundToInt

class DragOptionView1 @JvmOverloads constructor(
    context: Context,
    question: DragQuestion,
    discoverMediaManager: AudioPlayerManager,
) : DragOptionView2(context, question, discoverMediaManager),
    View.OnDragListener, View.OnTouchListener {

    private lateinit var btFullScreen: Button
    private lateinit var ivDemo: ImageView
    private lateinit var ivGif: ImageView

    private lateinit var gifContainer: ConstraintLayout
    private lateinit var ivCenterGif: ImageView

    /**
     * Parsed anew on each read from `tipImageName`; the small image and the overlay show the same
     * source.
     */
    private val ivDemoImageUri: Uri
        get() = Uri.parse(question.tipImageName)

    /**
     * The parent binds first; afterwards `tipBgImgName` goes into `ivDemo` with a border set from
     * the dp30 dimension.
     */
    override fun bindQuestion(question: DragQuestion) {
        super.bindQuestion(question)
        ImageLoader.getInstance()
            .loadBorderImage(
                context,
                Uri.parse(question.tipBgImgName),
                ivDemo,
                resources.getDimension(R.dimen.dp30),
                0f,
                0
            )
        ImageLoader.getInstance().loadImage(context, ivDemoImageUri, ivGif)
    }

    /**
     * Each opening sets a one-shot tap listener that hides the overlay and clears itself, and
     * reloads the image into the centered view.
     */
    private fun showFullScreenGif() {
        gifContainer.visibility = View.VISIBLE

        gifContainer.setOnClickListener {
            gifContainer.visibility = View.GONE
            gifContainer.setOnClickListener(null)
        }

        ImageLoader.getInstance()
            .loadImage(context, ivDemoImageUri, ivCenterGif)
    }

    /**
     * Inflates straight into this view and assigns both the inherited fields and this class's own
     * views.
     */
    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_drag_option_1, this).run {
            ivSound = findViewById<LottieAnimationView>(R.id.iv_sound)
            tvDesc = findViewById<TextView>(R.id.tv_desc)
            tvOptionLayout = findViewById<RecyclerView>(R.id.option_layout)
            btFullScreen = findViewById<Button>(

                R.id.bt_full_screen
            )
            ivDemo = findViewById<ImageView>(R.id.iv_demo)
            ivGif = findViewById<ImageView>(

                R.id.iv_gif
            )

            flQuestion = findViewById<FrameLayout>(R.id.fl_question_container)
            ivCenterGif = findViewById<ImageView>(

                R.id.iv_gif_center
            )

            gifContainer = findViewById<ConstraintLayout>(R.id.gif_container)

            // The Lottie sound animation and its images come from the app's assets folder.
            ivSound.setImageAssetsFolder("lottie")
            ivSound.setAnimation("lottie/sound.json")

            // Tapping the sound icon plays the question's audio.
            ivSound.setOnClickListener { playQuestionVoice() }
            btFullScreen.setOnClickListener { showFullScreenGif() }

            ivQuestion = findViewById<ImageView>(
                R.id.iv_question
            )

            // Widths and heights scale with `availableWidth`: at 1000 px, `ivGif` becomes 164 px
            // square and the button 148 px square. `ivDemo` gets only the width, so its height
            // stays as the layout sets it.
            ivGif.layoutParams.width = (availableWidth * 0.1637931f).roundToInt()
            ivDemo.layoutParams.width = (availableWidth * 0.1637931f).roundToInt()
            ivGif.layoutParams.height = (availableWidth * 0.1637931f).roundToInt()
            btFullScreen.layoutParams.width = (availableWidth * 0.14778325f).roundToInt()
            btFullScreen.layoutParams.height = (availableWidth * 0.14778325f).roundToInt()

            // Fills the inherited zoom fields with the layout's zoom container and its
            // `PhotoView`.
            zoomContainer = findViewById<ConstraintLayout>(R.id.zoom_container)
            zoomView = findViewById<PhotoView>(R.id.iv_zoom_view)

            // This view handles drag events on itself through its own listener.
            setOnDragListener(this@DragOptionView1)
        }
    }


    companion object
}
