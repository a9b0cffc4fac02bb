/*
 * Gives each bindable property and layout variable name a fixed int id, so binding code can name a
 * property by number instead of by string. The ids run without gaps from 0 to 55 and follow the
 * alphabetical order of the names, with _all first.
 */
package com.melberix.creativecenter;

/**
 * Ids of the bindable properties and layout variables of the editor's bindings.
 */
public class BR {
  /**
   * In androidx data binding, id 0 means that every property of an observable changed at once,
   * rather than one named property.
   */
  public static final int _all = 0;
  public static final int actionHandler = 1;
  public static final int active = 2;
  public static final int actor = 3;
  public static final int all = 4;
  public static final int bean = 5;
  public static final int bottomView = 6;
  public static final int callback = 7;
  public static final int can_reset = 8;
  public static final int checked = 9;
  public static final int clickListener = 10;
  public static final int collectDeleteAble = 11;
  public static final int currentStyleId = 12;
  public static final int dashboardData = 13;
  public static final int deleteSelect = 14;
  public static final int downloadStatus = 15;
  public static final int editMode = 16;
  public static final int editStatus = 17;
  public static final int enabled = 18;
  public static final int header = 19;
  public static final int headerInfo = 20;
  public static final int highlighted = 21;
  public static final int item = 22;
  public static final int itemSelected = 23;
  public static final int layerOrder = 24;
  public static final int listener = 25;
  public static final int locked = 26;
  public static final int name = 27;
  public static final int night = 28;
  public static final int nightMode = 29;
  public static final int openManagerMode = 30;
  public static final int playing = 31;
  public static final int presenter = 32;
  public static final int progress = 33;
  public static final int rotation = 34;
  public static final int scale = 35;
  public static final int selected = 36;
  public static final int showEmpty = 37;
  public static final int showThemeNewVersion = 38;
  public static final int shown = 39;
  public static final int sideBar = 40;
  public static final int sound = 41;
  public static final int stageView = 42;
  public static final int stateFlag = 43;
  public static final int status = 44;
  public static final int theme = 45;
  public static final int transformRotation = 46;
  public static final int transformScale = 47;
  public static final int transformX = 48;
  public static final int transformY = 49;
  public static final int type = 50;
  public static final int uploading = 51;
  public static final int viewModel = 52;
  public static final int visible = 53;
  public static final int x = 54;
  /**
   * y holds the highest id, so any id outside 0 to 55 names no property of this class.
   */
  public static final int y = 55;
}
