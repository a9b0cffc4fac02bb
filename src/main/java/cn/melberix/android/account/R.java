package cn.melberix.android.account;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}
  }

  public static final class string {

    private string() {}
  }

  public static final class id {

    private id() {}
  }

  public static final class bool {

    private bool() {}
  }

  public static final class animator {

    private animator() {}
  }

  public static final class interpolator {

    private interpolator() {}
  }

  public static final class integer {

    private integer() {}
  }

  public static final class layout {

    private layout() {}
  }

  public static final class anim {

    private anim() {}
  }

  public static final class drawable {

    private drawable() {}
  }

  public static final class color {

    private color() {}
  }

  public static final class dimen {

    private dimen() {}
  }

  public static final class mipmap {

    private mipmap() {}
  }

  public static final class style {

    private style() {}
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] ActionBar = {
      0x7f040047,
      0x7f04004e,
      0x7f04004f,
      0x7f040138,
      0x7f040139,
      0x7f04013a,
      0x7f04013b,
      0x7f04013c,
      0x7f04013d,
      0x7f040181,
      0x7f040194,
      0x7f040195,
      0x7f0401b2,
      0x7f04021e,
      0x7f040225,
      0x7f04022d,
      0x7f04022e,
      0x7f040231,
      0x7f040247,
      0x7f04025a,
      0x7f0402f0,
      0x7f040361,
      0x7f04039b,
      0x7f0403a2,
      0x7f0403a3,
      0x7f040482,
      0x7f040486,
      0x7f0404f2,
      0x7f0404fe
    };
    public static final int[] ActionBarLayout = {
      0x010100b3
    };
    public static final int[] ActionMenuItemView = {
      0x0101013f
    };
    public static final int[] ActionMenuView = {
    };
    public static final int[] ActionMode = {
      0x7f040047,
      0x7f04004e,
      0x7f04010a,
      0x7f04021e,
      0x7f040486,
      0x7f0404fe
    };
    public static final int[] ActivityChooserView = {
      0x7f0401c8,
      0x7f04024d
    };
    public static final int[] AlertDialog = {
      0x010100f2,
      0x7f0400af,
      0x7f0400b0,
      0x7f0402dd,
      0x7f0402de,
      0x7f04035d,
      0x7f040407,
      0x7f040413
    };
    public static final int[] AnimatedStateListDrawableCompat = {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d
    };
    public static final int[] AnimatedStateListDrawableItem = {
      0x010100d0,
      0x01010199
    };
    public static final int[] AnimatedStateListDrawableTransition = {
      0x01010199,
      0x01010449,
      0x0101044a,
      0x0101044b
    };
    public static final int[] AppCompatImageView = {
      0x01010119,
      0x7f04042a,
      0x7f0404f0,
      0x7f0404f1
    };
    public static final int[] AppCompatSeekBar = {
      0x01010142,
      0x7f0404ea,
      0x7f0404eb,
      0x7f0404ec
    };
    public static final int[] AppCompatTextHelper = {
      0x01010034,
      0x0101016d,
      0x0101016e,
      0x0101016f,
      0x01010170,
      0x01010392,
      0x01010393
    };
    public static final int[] AppCompatTextView = {
      0x01010034,
      0x7f040040,
      0x7f040041,
      0x7f040042,
      0x7f040043,
      0x7f040044,
      0x7f0401a1,
      0x7f0401a2,
      0x7f0401a3,
      0x7f0401a4,
      0x7f0401a6,
      0x7f0401a7,
      0x7f0401a8,
      0x7f0401a9,
      0x7f0401e2,
      0x7f0401fb,
      0x7f040204,
      0x7f04027e,
      0x7f0402d6,
      0x7f0404b0,
      0x7f0404d2
    };
    public static final int[] AppCompatTheme = {
      0x01010057,
      0x010100ae,
      0x7f040002,
      0x7f040003,
      0x7f040004,
      0x7f040005,
      0x7f040006,
      0x7f040007,
      0x7f040008,
      0x7f040009,
      0x7f04000a,
      0x7f04000b,
      0x7f04000c,
      0x7f04000d,
      0x7f04000e,
      0x7f040010,
      0x7f040011,
      0x7f040012,
      0x7f040013,
      0x7f040014,
      0x7f040015,
      0x7f040016,
      0x7f040017,
      0x7f040018,
      0x7f040019,
      0x7f04001a,
      0x7f04001b,
      0x7f04001c,
      0x7f04001d,
      0x7f04001e,
      0x7f04001f,
      0x7f040020,
      0x7f040021,
      0x7f040022,
      0x7f040026,
      0x7f040029,
      0x7f04002a,
      0x7f04002b,
      0x7f04002c,
      0x7f04003f,
      0x7f040095,
      0x7f0400a8,
      0x7f0400a9,
      0x7f0400aa,
      0x7f0400ab,
      0x7f0400ac,
      0x7f0400b1,
      0x7f0400b2,
      0x7f0400d8,
      0x7f0400e1,
      0x7f040119,
      0x7f04011a,
      0x7f04011b,
      0x7f04011c,
      0x7f04011d,
      0x7f04011e,
      0x7f04011f,
      0x7f040126,
      0x7f040127,
      0x7f04012d,
      0x7f040147,
      0x7f040191,
      0x7f040192,
      0x7f040193,
      0x7f040199,
      0x7f04019b,
      0x7f0401ac,
      0x7f0401ad,
      0x7f0401af,
      0x7f0401b0,
      0x7f0401b1,
      0x7f04022d,
      0x7f04023c,
      0x7f0402d9,
      0x7f0402da,
      0x7f0402db,
      0x7f0402dc,
      0x7f0402df,
      0x7f0402e0,
      0x7f0402e1,
      0x7f0402e2,
      0x7f0402e3,
      0x7f0402e4,
      0x7f0402e5,
      0x7f0402e6,
      0x7f0402e7,
      0x7f04037e,
      0x7f04037f,
      0x7f040380,
      0x7f04039a,
      0x7f04039c,
      0x7f0403ab,
      0x7f0403ad,
      0x7f0403ae,
      0x7f0403af,
      0x7f0403e8,
      0x7f0403e9,
      0x7f0403ea,
      0x7f0403eb,
      0x7f040421,
      0x7f040422,
      0x7f04048f,
      0x7f0404bb,
      0x7f0404bd,
      0x7f0404be,
      0x7f0404bf,
      0x7f0404c1,
      0x7f0404c2,
      0x7f0404c3,
      0x7f0404c4,
      0x7f0404cc,
      0x7f0404cd,
      0x7f040500,
      0x7f040501,
      0x7f040502,
      0x7f040503,
      0x7f040526,
      0x7f040542,
      0x7f040543,
      0x7f040544,
      0x7f040545,
      0x7f040546,
      0x7f040547,
      0x7f040548,
      0x7f040549,
      0x7f04054a,
      0x7f04054b
    };
    public static final int[] ButtonBarLayout = {
      0x7f04002f
    };
    public static final int[] Capability = {
      0x7f0403a9,
      0x7f0403fc
    };
    public static final int[] ColorStateListItem = {
      0x010101a5,
      0x0101031f,
      0x7f040030
    };
    public static final int[] CompoundButton = {
      0x01010107,
      0x7f0400ad,
      0x7f0400b3,
      0x7f0400b4
    };
    public static final int[] CoordinatorLayout = {
      0x7f040272,
      0x7f040476
    };
    public static final int[] CoordinatorLayout_Layout = {
      0x010100b3,
      0x7f040284,
      0x7f040285,
      0x7f040286,
      0x7f0402b7,
      0x7f0402c4,
      0x7f0402c5
    };
    public static final int[] DrawerArrowToggle = {
      0x7f04003a,
      0x7f04003b,
      0x7f04006b,
      0x7f040118,
      0x7f0401a5,
      0x7f040213,
      0x7f040420,
      0x7f0404de
    };
    public static final int[] DrawerLayout = {
      0x7f0401b2
    };
    public static final int[] FontFamily = {
      0x7f0401fc,
      0x7f0401fd,
      0x7f0401fe,
      0x7f0401ff,
      0x7f040200,
      0x7f040201,
      0x7f040202
    };
    public static final int[] FontFamilyFont = {
      0x01010532,
      0x01010533,
      0x0101053f,
      0x0101056f,
      0x01010570,
      0x7f0401f9,
      0x7f040203,
      0x7f040204,
      0x7f040205,
      0x7f04051c
    };
    public static final int[] Fragment = {
      0x01010003,
      0x010100d0,
      0x010100d1
    };
    public static final int[] FragmentContainerView = {
      0x01010003,
      0x010100d1
    };
    public static final int[] GradientColor = {
      0x0101019d,
      0x0101019e,
      0x010101a1,
      0x010101a2,
      0x010101a3,
      0x010101a4,
      0x01010201,
      0x0101020b,
      0x01010510,
      0x01010511,
      0x01010512,
      0x01010513
    };
    public static final int[] GradientColorItem = {
      0x010101a5,
      0x01010514
    };
    public static final int[] LinearLayoutCompat = {
      0x010100af,
      0x010100c4,
      0x01010126,
      0x01010127,
      0x01010128,
      0x7f040195,
      0x7f04019a,
      0x7f04032c,
      0x7f040403
    };
    public static final int[] LinearLayoutCompat_Layout = {
      0x010100b3,
      0x010100f4,
      0x010100f5,
      0x01010181
    };
    public static final int[] ListPopupWindow = {
      0x010102ac,
      0x010102ad
    };
    public static final int[] MenuGroup = {
      0x0101000e,
      0x010100d0,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e0
    };
    public static final int[] MenuItem = {
      0x01010002,
      0x0101000e,
      0x010100d0,
      0x01010106,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e1,
      0x010101e2,
      0x010101e3,
      0x010101e4,
      0x010101e5,
      0x0101026f,
      0x7f04000f,
      0x7f040023,
      0x7f040025,
      0x7f040031,
      0x7f040137,
      0x7f040237,
      0x7f040238,
      0x7f04036a,
      0x7f0403fe,
      0x7f040505
    };
    public static final int[] MenuView = {
      0x010100ae,
      0x0101012c,
      0x0101012d,
      0x0101012e,
      0x0101012f,
      0x01010130,
      0x01010131,
      0x7f0403a0,
      0x7f040480
    };
    public static final int[] PopupWindow = {
      0x01010176,
      0x010102c9,
      0x7f040372
    };
    public static final int[] PopupWindowBackgroundState = {
      0x7f040470
    };
    public static final int[] RecycleListView = {
      0x7f040375,
      0x7f04037b
    };
    public static final int[] SearchView = {
      0x010100da,
      0x0101011f,
      0x01010220,
      0x01010264,
      0x7f040103,
      0x7f04012e,
      0x7f04018b,
      0x7f040215,
      0x7f040239,
      0x7f04027f,
      0x7f0403a7,
      0x7f0403a8,
      0x7f0403e6,
      0x7f0403e7,
      0x7f040481,
      0x7f04048a,
      0x7f04052c
    };
    public static final int[] Spinner = {
      0x010100b2,
      0x01010176,
      0x0101017b,
      0x01010262,
      0x7f04039b
    };
    public static final int[] StateListDrawable = {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d
    };
    public static final int[] StateListDrawableItem = {
      0x01010199
    };
    public static final int[] SwitchCompat = {
      0x01010124,
      0x01010125,
      0x01010142,
      0x7f040406,
      0x7f040423,
      0x7f04048d,
      0x7f04048e,
      0x7f040490,
      0x7f0404e4,
      0x7f0404e5,
      0x7f0404e6,
      0x7f04050a,
      0x7f040511,
      0x7f040512
    };
    public static final int[] TextAppearance = {
      0x01010095,
      0x01010096,
      0x01010097,
      0x01010098,
      0x0101009a,
      0x0101009b,
      0x01010161,
      0x01010162,
      0x01010163,
      0x01010164,
      0x010103ac,
      0x01010585,
      0x7f0401fb,
      0x7f040204,
      0x7f0404b0,
      0x7f0404d2
    };
    public static final int[] Toolbar = {
      0x010100af,
      0x01010140,
      0x7f0400ae,
      0x7f040112,
      0x7f040113,
      0x7f040138,
      0x7f040139,
      0x7f04013a,
      0x7f04013b,
      0x7f04013c,
      0x7f04013d,
      0x7f0402f0,
      0x7f0402f1,
      0x7f040323,
      0x7f04032d,
      0x7f04035e,
      0x7f04035f,
      0x7f04039b,
      0x7f040482,
      0x7f040484,
      0x7f040485,
      0x7f0404f2,
      0x7f0404f6,
      0x7f0404f7,
      0x7f0404f8,
      0x7f0404f9,
      0x7f0404fa,
      0x7f0404fb,
      0x7f0404fc,
      0x7f0404fd
    };
    public static final int[] View = {
      0x01010000,
      0x010100da,
      0x7f040377,
      0x7f04037a,
      0x7f0404dc
    };
    public static final int[] ViewBackgroundHelper = {
      0x010100d4,
      0x7f040050,
      0x7f040051
    };
    public static final int[] ViewStubCompat = {
      0x010100d0,
      0x010100f2,
      0x010100f3
    };
    public static final int[] gt3CustomTheme = {
      0x7f040219
    };
    public static final int[] gt3GifView = {
      0x7f040218,
      0x7f04021a
    };
  }
}
