package cn.melberix.mediaplayer;

/** The bar sizes under another name; they are measured in BarUtils. */
public class ScreenUtils extends BarUtils {
}
