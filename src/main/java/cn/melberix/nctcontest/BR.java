/*
 * Maps each data-binding variable name to a fixed int id, numbered consecutively from 0 in name
 * order, which binding code passes to calls such as setVariable and notifyPropertyChanged.
 */
package cn.melberix.nctcontest;

/** The binding variable ids of the app module, as its DataBinderMapperImpl numbers them. */
public class BR {
  /**
   * Id 0 is data binding's reserved id for all properties: notifying it makes bindings re-read
   * every variable at once.
   */
  public static final int _all = 0;
  /**
   * Each id must match what the generated binding classes were built with; renumbering here
   * without regenerating them makes a binding set or refresh the wrong variable.
   */
  public static final int QRVM = 1;
  public static final int actor = 2;
  public static final int bean = 3;
  public static final int can_reset = 4;
  public static final int click = 5;
  public static final int collectDeleteAble = 6;
  public static final int current_style_id = 7;
  public static final int dashboardItemVM = 8;
  public static final int data = 9;
  public static final int deleteSelect = 10;
  public static final int downlaodStatus = 11;
  public static final int editStatus = 12;
  public static final int isFirst = 13;
  public static final int isLogin = 14;
  public static final int isPad = 15;
  public static final int isPadMode = 16;
  public static final int isSelect = 17;
  public static final int landscapeStage = 18;
  public static final int listener = 19;
  public static final int locked = 20;
  public static final int mineViewModel = 21;
  public static final int name = 22;
  public static final int observer = 23;
  public static final int openManagerMode = 24;
  public static final int progress = 25;
  public static final int rotation = 26;
  public static final int scale = 27;
  public static final int selected = 28;
  public static final int self = 29;
  public static final int showEmpty = 30;
  public static final int showThemeNewVersion = 31;
  public static final int sidebar = 32;
  public static final int status = 33;
  public static final int type = 34;
  public static final int uploading = 35;
  public static final int userInfoBean = 36;
  public static final int versionBean = 37;
  public static final int visible = 38;
  public static final int vm = 39;
  public static final int x = 40;
  public static final int y = 41;
}
