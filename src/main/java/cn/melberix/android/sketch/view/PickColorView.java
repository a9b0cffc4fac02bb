/*
 * Builds a color-picker panel from a wheel of main colors and a horizontal row of shade swatches.
 * A static table maps each main-color key to a list of eight shades. Picking a wheel color loads
 * that key's shades into the row. Tapping a swatch or the close button is forwarded to the
 * listener given to setAction. setSelectColor works the other way: it finds the group holding a
 * color, turns the wheel to that group's key and marks the swatch position. A task posted after
 * layout sizes the preview container to the wheel and shifts the indicator by the wheel's
 * selection rectangle.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.adapter.ColorChooseAdapter;
import cn.melberix.android.sketch.listener.ItemClickListener;
import cn.melberix.android.sketch.utils.UiUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The type Pick color view.
 */
public class PickColorView extends RelativeLayout {

    /**
     * The constant colorGroups.
     */
    public static SparseArray<List<Integer>> colorGroups = new SparseArray<>();

    static {
        // Each key is a main color for the wheel, and its list is the eight shades shown in the
        // swatch row. In most rows the key also appears in its own list, so setSelectColor on a
        // key marks that key's own swatch.
        colorGroups.put(-14934094, Arrays.asList(-16316830, -16249980, -14934094, -15262757, -15262465, -12302081, -9078789, -5723393));
        colorGroups.put(-12708433, Arrays.asList(-14416773, -13957486, -12708433, -12777267, -12121614, -10146305, -7313410, -5402625));
        colorGroups.put(-11267667, Arrays.asList(-13761943, -12909182, -11267667, -9630992, -7917573, -6466305, -4684546, -3233281));
        colorGroups.put(-9368662, Arrays.asList(-13040808, -11729547, -10811765, -9368662, -7731245, -6155789, -4637186, -3047681));
        colorGroups.put(-5963099, Arrays.asList(-12320700, -10420127, -8912776, -5963099, -1765659, -112642, -32257, -21505));
        colorGroups.put(-3407244, Arrays.asList(-11927511, -9764803, -7536561, -3407244, -1045876, -114774, -36408, -18977));
        colorGroups.put(-1899962, Arrays.asList(-11599848, -8847323, -5570508, -1899962, -385953, -50057, -33885, -21307));
        colorGroups.put(-65536, Arrays.asList(-12910592, -10813183, -7929856, -4521984, -784633, -248523, -37266, -157801));
        colorGroups.put(-111101, Arrays.asList(-13758976, -11724798, -9494271, -5294847, -111101, -36555, -25228, -16734));
        colorGroups.put(-100605, Arrays.asList(-13428992, -11590656, -8767488, -4040192, -100605, -95448, -22177, -13667));
        colorGroups.put(-93181, Arrays.asList(-13033216, -11128319, -8107007, -3771646, -93181, -154839, -15504, -74578));
        colorGroups.put(-87037, Arrays.asList(-12966144, -11323391, -7578112, -4226815, -87037, -17616, -12435, -7515));
        colorGroups.put(-82173, Arrays.asList(-13359360, -12044800, -7838207, -3762944, -82173, -11700, -7542, -2869));
        colorGroups.put(-77053, Arrays.asList(-13160960, -11517440, -6388992, -3101440, -77053, -8640, -6025, -3144));
        // This key is not in its own list, so setSelectColor(-71677) matches no group and takes
        // the fallback to the -87037 group.
        colorGroups.put(-71677, Arrays.asList(-13291264, -11975936, -7569664, -2768128, -4813, -4007, -2944, -2139));
        colorGroups.put(-393981, Arrays.asList(-13026816, -11315968, -8092160, -3551998, -393981, -196816, -131198, -65592));
        colorGroups.put(-3607549, Arrays.asList(-13089792, -11377664, -8809726, -5780480, -3607549, -2162870, -1179749, -458790));
        colorGroups.put(-6493181, Arrays.asList(-13810432, -12689664, -10052608, -7679488, -6493181, -4718802, -2818174, -1769551));
        colorGroups.put(-10166013, Arrays.asList(-14793728, -14000128, -12743936, -11289344, -10166013, -7471307, -4653183, -2818126));
        // The key appears twice in this list, so indexOf in setSelectColor returns the first
        // occurrence, index 3.
        colorGroups.put(-16529392, Arrays.asList(-16762364, -16753914, -16743159, -16529392, -16529392, -15272155, -9831309, -5242956));
        colorGroups.put(-16535963, Arrays.asList(-16765927, -16694233, -16752328, -16613558, -16535963, -15402088, -9306174, -6225962));
        colorGroups.put(-16541544, Arrays.asList(-16767707, -16762567, -16759740, -16752801, -16541544, -16659509, -16711681, -7929857));
        colorGroups.put(-15834972, Arrays.asList(-16767418, -16764325, -16761490, -15900766, -16747051, -15034114, -12474374, -8075009));
        colorGroups.put(-15449429, Arrays.asList(-16704682, -16571022, -16437879, -15449429, -16562724, -15114501, -11237121, -7031554));
    }

    /**
     * The Color listener.
     */
    private ColorPickListener colorListener;
    /**
     * Holds the shade list currently shown; refreshColors and setSelectColor swap its data, and it
     * is never replaced.
     */
    private ColorChooseAdapter colorAdapter;
    private View previewContainer;
    private ImageView closeButton;
    private RecyclerView colorRecycler;
    private WheelColorView wheelView;
    private View indicatorView;

    /**
     * Instantiates a new Pick color view.
     *
     * @param context the context
     */
    public PickColorView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Pick color view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PickColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Pick color view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public PickColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, and the findViewById calls below depend on
        // those children already existing.
        inflate(context, R.layout.layout_pick_color, this);
        closeButton = findViewById(R.id.iv_close);
        previewContainer = findViewById(R.id.ll_preview_container);
        colorRecycler = findViewById(R.id.rv_colors);
        wheelView = findViewById(R.id.v_wheel_color);
        indicatorView = findViewById(R.id.color_indicator);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which UiUtils.isFastClick returns true are dropped before they reach
                // the listener.
                if (UiUtils.isFastClick()) {
                    return;
                }
                // colorListener stays null until setAction is called, and taps before then do
                // nothing.
                if (colorListener != null) {
                    colorListener.onClose();
                }
            }
        });

        // reverseLayout is true, so the first shade in a list sits at the right end and later
        // shades run leftward.
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        colorRecycler.setHasFixedSize(true);
        final int itemSpacing = UiUtils.dpToPx(getContext(), 11);
        colorRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                // Each swatch gets 11 dp on its right and none on its left, which spaces
                // neighbours evenly in the reversed row.
                outRect.right = itemSpacing;
            }
        });
        // The row starts on the -87037 group, the same group setSelectColor falls back to.
        colorAdapter = new ColorChooseAdapter(colorGroups.get(-87037), getContext(), false, UiUtils.dpToPx(getContext(), 26));
        colorRecycler.setAdapter(colorAdapter);

        // The wheel reports the chosen main color, which refreshColors uses directly as a key into
        // colorGroups.
        wheelView.setOnColorSelectedListener(this::refreshColors);

        colorAdapter.setColorSelectListener(new ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if (colorListener != null) {
                    // The cast expects every item view from ColorChooseAdapter to be a
                    // CircleColorView. The second argument is always false here.
                    CircleColorView colorView = (CircleColorView) view;
                    colorListener.onColorSelected(colorView.getColor(), false);
                }
            }
        });
        // Runs after the wheel listener is attached, so any callback this selection triggers
        // reaches refreshColors.
        wheelView.setSelectColor(-82173);
        // Posted so the code runs after layout, when wheelView.getWidth() and getSelRect() have
        // real values.
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
                params.width = wheelView.getWidth() + UiUtils.dpToPx(getContext(), 4);
                previewContainer.setLayoutParams(params);
                if (wheelView.getSelRect() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
                    // Adds 190 dp minus the selection centre x to the current margin. If the
                    // centre sits exactly at 190 dp, the margin is unchanged. If it sits 30 px
                    // short of that, the indicator moves 30 px right. It is added rather than
                    // assigned, and it runs once per construction.
                    layoutParams.leftMargin = (int) (layoutParams.leftMargin + (UiUtils.dpToPx(getContext(), 190) - wheelView.getSelRect().centerX()));
                    indicatorView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * A color that is not a key leaves the current shade list as it is.
     */
    private void refreshColors(int color) {
        List<Integer> integers = colorGroups.get(color);
        if (integers != null) {
            colorAdapter.setColors(integers);
        }
    }


    /**
     * Sets action.
     *
     * @param colorListener the color listener
     */
    public void setAction(ColorPickListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * Sets select color.
     *
     * @param color the color
     */
    public void setSelectColor(int color) {
        // mainKey first holds the index of the matching group and is then replaced by that group's
        // key.
        int mainKey = -1;
        for (int i = 0; i < colorGroups.size(); i++) {
            List<Integer> colors = colorGroups.valueAt(i);
            // Groups are scanned in SparseArray key order, and the first list containing the color
            // wins; contains compares by Integer.equals.
            if (colors.contains(color)) {
                mainKey = i;
                break;
            }
        }
        if (mainKey == -1) {
            mainKey = -87037;
        } else {
            mainKey = colorGroups.keyAt(mainKey);
        }

        wheelView.resetToColor(mainKey);
        List<Integer> integers = colorGroups.get(mainKey);
        // In the fallback case the color is usually absent from the list, so index is -1 and is
        // passed to the adapter unchanged.
        int index = integers.indexOf(color);
        colorAdapter.setSelectedPosition(index);
        colorAdapter.setColors(integers);
    }

    /**
     * The interface Color pick listener.
     */
    public interface ColorPickListener {
        /**
         * On color selected.
         *
         * @param color      the color
         * @param isContinue the is continue
         */
        void onColorSelected(int color, boolean isContinue);

        /**
         * On close.
         */
        void onClose();
    }
}
