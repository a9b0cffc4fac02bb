/*
 * Produces a device-scoped pseudo id string and keeps it in a field of the singleton, in the app's
 * internal files directory and in a file on external storage. init() concatenates three lazy
 * sources in order: a per-Source memory copy, the stored files, and fresh generation. It takes the
 * first id emitted, so a later source runs only when the earlier ones complete empty. Generation
 * picks a system or hardware id in an order that depends on the SDK level, falls back to the
 * serial or a random code, and hashes it with a build-derived digit string into a UUID. Callers
 * get an empty string until the asynchronous init has stored a value.
 */
package cn.melberix.android.account.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.PermissionChecker;

import cn.melberix.nctcontest.privacy.ProxyProxyField;
import cn.melberix.nctcontest.privacy_proxy.PrivacyProxyCall;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 生成伪device id，结果缓存在内存及内部/外部存储中，
 * 通过getUniquePseudoId方法获取，单例即可
 */
public class UniqueId {

  /**
   * Every diagnostic message in this class goes through here; the body is empty, so the messages
   * are discarded.
   */
  private static void log(String message) {
  }

  /**
   * 当WifiManager处于“wifi disabled”时候会返回极值“02:00:00:00:00:00”
   */
  private static final String INVALID_MAC_02 = "02:00:00:00:00:00";
  /**
   * Also rejected by isLegalMacAddress, alongside the value above.
   */
  private static final String INVALID_MAC_00 = "00:00:00:00:00:00";
  /**
   * 部分设备会返回非法的SERIAL“unknown”
   */
  private static final String INVALID_SERIAL = "unknown";
  /**
   * An android_id value that isLegalAndroidId rejects, so the lookup moves on to the next
   * candidate.
   */
  private static final String INVALID_ANDROID_ID = "9774d56d682e549c";


  /**
   * Same file name for the internal and the external copy, so both locations hold the id under one
   * name.
   */
  private static final String FILE_NAME = "CM_PSEUDO_DI";
  /**
   * Evaluated once, when the class is initialized.
   */
  private static final String EXTERNAL_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + ".melberix";

  /**
   * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class loading makes
   * that creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final UniqueId INSTANCE = new UniqueId();
  }

  public static UniqueId getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * volatile so a value written by the subscriber on an io thread is visible to callers on other
   * threads.
   */
  private volatile String uniqueId;
  /**
   * Prevents a second load from starting while one is running; it is read and written only inside
   * synchronized(this).
   */
  private boolean initializing;
  /**
   * Holds the init subscriptions so release() can dispose them.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  private UniqueId() {
  }

  /**
   * 内存中没有缓存时会触发init，并返回空字符串
   *
   * @return 缓存的uniqueId，或空字符串
   */
  public String getUniquePseudoId() {
    // Null and "" both count as "not loaded yet".
    if (!TextUtils.isEmpty(uniqueId)) {
      log("getUniquePseudoId找到内存缓存=" + uniqueId);
      return uniqueId;
    }
    log("getUniquePseudoId没有内存缓存，开始从disk读取或者生成");
    // init returns at once and the id arrives later on a background thread, so this call still
    // returns empty; callers must ask again after the load finishes.
    init();
    return "";
  }

  public void init() {
    // Check-and-set under the lock, so two threads cannot both start a load; the flag is cleared
    // in both callbacks and in release().
    synchronized (this) {
      if (initializing) {
        return;
      }
      initializing = true;
    }
    log("uniqueId now init~");
    // A new Source is created on every init, so its memory field starts null and memory()
    // completes empty on this run.
    Source sourceReceiver = new Source();
    // concat subscribes to each source only after the previous one completes. first("") keeps the
    // first id and disposes the rest, so generation is skipped when disk yields an id. If nothing
    // is emitted, "" is stored, and the next getUniquePseudoId call starts init again.
    Disposable disposable = Observable.concat(sourceReceiver.memory(), sourceReceiver.disk(), sourceReceiver.generate())
            .first("")
            .subscribe((id) -> {
              this.uniqueId = id;
              synchronized (this) {
                initializing = false;
              }
              log("init uniqueId=" + uniqueId);
            }, (throwable) -> {
              synchronized (this) {
                initializing = false;
              }
              log("init uniqueId failed: " + throwable);
            });
    // Kept so that release() can cancel a pending load.
    compositeDisposable.add(disposable);
  }

  public void release() {
    // clear disposes the pending loads but leaves the container usable. Resetting the flag is
    // needed because a disposed load never reaches the callbacks that would otherwise clear it.
    compositeDisposable.clear();
    synchronized (this) {
      initializing = false;
    }
  }

  /**
   * Bundles id lookup, generation and file storage with a per-instance memory copy; its three
   * Observables are meant to be concatenated in the order memory, disk, generate.
   */
  private static final class Source {

    /**
     * Returns true only when the permission is granted; a null context or any exception yields
     * false. On M and later it calls Context.checkSelfPermission through reflection; below M it
     * asks the PackageManager about this package.
     */
    private boolean checkPermission(Context context, String permission) {
      if (context == null) {
        return false;
      }
      boolean res;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          boolean tryInvokeSuccess = true;
          Class<?> contextClass = Class.forName("android.content.Context");
          Method checkPermission = contextClass.getMethod("checkSelfPermission", String.class);
          int permissionResult = (int) checkPermission.invoke(context, permission);
          if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            tryInvokeSuccess = false;
          }
          res = tryInvokeSuccess;
        } catch (Throwable e) {
          res = false;
        }
      } else {
        int perm = context.getPackageManager().checkPermission(permission, context.getPackageName());
        res = perm == PackageManager.PERMISSION_GRANTED;
      }
      return res;
    }

    private String generateUniquePseudoId() {
      // A null context from PlatformConfig yields DEFAULT with an empty id, which leads to the
      // serial or random fallback below.
      Pair<DeviceTypeEnum, String> deviceInfo = getDeviceId(PlatformConfig.getContext());
      DeviceTypeEnum deviceType = deviceInfo.first;
      //生成hashCode组装伪imei
      String id = deviceInfo.second;
      if (TextUtils.isEmpty(id)) {
        //为空则获取serial
        String serial = ProxyProxyField.proxySerial;
        log("serial=" + serial);
        // A legal serial gets the manufacturer appended, the same shape as a SERIALNO id from
        // getDeviceId.
        if (isLegalSerialNumber(serial)) {
          id = serial + Build.MANUFACTURER;
        } else {
          //serial不合法时，生成16位随机数
          id = getRandomCode(16);
        }
      } else if (deviceType == DeviceTypeEnum.SERIALNO) {
        id = id + Build.MANUFACTURER;
      }
      // 伪造一个15位的数字字符串，正常的imei长度是15位数字。
      String fakeImei = makeFakeImeiNumber();
      log("fakeImei=" + fakeImei);
      // Each 32-bit hashCode is sign-extended to a long and used as one half of the UUID; for
      // example, a hashCode of 1 gives the high half 0x0000000000000001. The same inputs always
      // give the same UUID string.
      id = new UUID(fakeImei.hashCode(), id.hashCode()).toString();
      log("uuid=" + id);
      return id;
    }

    //尝试获取android_id，不做其他处理
    private String getAndroidId(Context context) {
      String androidId = null;
      try {
        // Any exception leaves null, which isLegalAndroidId rejects.
        androidId = PrivacyProxyCall.Proxy.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      } catch (Exception e) {
        // 获取失败时返回null
      }
      return androidId;
    }

    /**
     * 获取设备id，依系统版本按不同顺序尝试MAC、android_id、序列号；
     * 都获取不到合法值时返回DEFAULT类型和空字符串
     */
    private Pair<DeviceTypeEnum, String> getDeviceId(Context context) {
      if (context == null) {
        return new Pair<>(DeviceTypeEnum.DEFAULT, "");
      }
      String tmpDeviceId = "";
      DeviceTypeEnum deviceTypeEnum = DeviceTypeEnum.DEFAULT;
      // Each branch tries its candidates in turn and returns the first that passes its isLegal
      // check. deviceTypeEnum is set before each check, so the catch below reports the candidate
      // that was being tried. That value may be null or unchecked; the caller's isEmpty test then
      // falls back to the serial.
      try {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.M) {
          // 6.0以下：系统接口MAC -> android_id -> 序列号
          tmpDeviceId = getMacBySystemInterface(context);
          deviceTypeEnum = DeviceTypeEnum.MAC;
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getAndroidId(context);
          deviceTypeEnum = DeviceTypeEnum.ANDROIDID;
          if (isLegalAndroidId(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getSerialNo();
          deviceTypeEnum = DeviceTypeEnum.SERIALNO;
          if (isLegalSerialNumber(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          return new Pair<>(DeviceTypeEnum.DEFAULT, "");//获取不到所有的id
        } else if (sdkInt == Build.VERSION_CODES.M) {//23
          // 6.0：Java API MAC -> 系统接口MAC -> android_id -> 序列号
          tmpDeviceId = getMacByJavaAPI();
          deviceTypeEnum = DeviceTypeEnum.MAC;
          // The WifiManager path is consulted only when the Java API result is illegal; a legal
          // result from either path is reported as MAC.
          if (!isLegalMacAddress(tmpDeviceId)) {
            tmpDeviceId = getMacBySystemInterface(context);
          }
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getAndroidId(context);
          deviceTypeEnum = DeviceTypeEnum.ANDROIDID;
          if (isLegalAndroidId(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getSerialNo();
          deviceTypeEnum = DeviceTypeEnum.SERIALNO;
          if (isLegalSerialNumber(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          return new Pair<>(DeviceTypeEnum.DEFAULT, "");//获取不到所有的id
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
          // 10.0及以上：android_id -> 序列号 -> Java API MAC -> 系统接口MAC
          tmpDeviceId = getAndroidId(context);
          deviceTypeEnum = DeviceTypeEnum.ANDROIDID;
          if (isLegalAndroidId(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getSerialNo();
          deviceTypeEnum = DeviceTypeEnum.SERIALNO;
          if (isLegalSerialNumber(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getMacByJavaAPI();
          deviceTypeEnum = DeviceTypeEnum.MAC;
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getMacBySystemInterface(context);
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          return new Pair<>(DeviceTypeEnum.DEFAULT, "");//获取不到所有的id
        } else {
          // 7.0到9.0：序列号 -> android_id -> Java API MAC -> 系统接口MAC
          tmpDeviceId = getSerialNo();
          deviceTypeEnum = DeviceTypeEnum.SERIALNO;
          if (isLegalSerialNumber(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getAndroidId(context);
          deviceTypeEnum = DeviceTypeEnum.ANDROIDID;
          if (isLegalAndroidId(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getMacByJavaAPI();
          deviceTypeEnum = DeviceTypeEnum.MAC;
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          tmpDeviceId = getMacBySystemInterface(context);
          if (isLegalMacAddress(tmpDeviceId)) {
            return new Pair<>(deviceTypeEnum, tmpDeviceId);
          }
          return new Pair<>(DeviceTypeEnum.DEFAULT, "");//获取不到所有的id
        }
      } catch (Throwable e) {
        // 出现异常时返回当前已获取到的值
        return new Pair<>(deviceTypeEnum, tmpDeviceId);
      }
    }

    /**
     * The first interface named wlan0 or eth0 decides the result: its address is formatted as
     * lowercase, colon-separated hex, for example bytes 0x0A,0x1B give "0a:1b". Returns null if no
     * such interface exists, if its address is empty, or on any exception.
     */
    private String getMacByJavaAPI() {
      String macSerial = null;
      try {
        Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        if (null == networkInterfaceEnumeration) {
          return null;
        }
        while (networkInterfaceEnumeration.hasMoreElements()) {
          NetworkInterface nif = networkInterfaceEnumeration.nextElement();
          String name = nif.getName();
          if ("wlan0".equals(name) || "eth0".equals(name)) {
            byte[] macBytes = PrivacyProxyCall.Proxy.getHardwareAddress(nif);
            if (macBytes == null || macBytes.length == 0) {
              return null;
            }
            StringBuilder macBuilder = new StringBuilder();
            for (byte b : macBytes) {
              // For a byte argument, %02X prints the unsigned value, so -1 prints as FF rather
              // than a sign-extended number.
              macBuilder.append(String.format("%02X:", b));
            }

            // Removes the trailing colon left by the loop.
            if (macBuilder.length() > 0) {
              macBuilder.deleteCharAt(macBuilder.length() - 1);
            }
            macSerial = macBuilder.toString().toLowerCase(Locale.getDefault());
            break;
          }
        }
      } catch (Throwable e) {
        // 获取失败时返回已得到的值
      }
      return macSerial;
    }

    private String getMacBySystemInterface(Context context) {
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      // Returns "" without ACCESS_WIFI_STATE or when the service is missing; isLegalMacAddress
      // treats "" as illegal.
      if (!checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE) || wifi == null) {
        return "";
      }
      WifiInfo info = wifi.getConnectionInfo();
      return PrivacyProxyCall.Proxy.getMacAddress(info);
    }

    private String getRandomCode(int length) {
      char[] base = "0123456789qwertyuiopasdfghjklzxcvbnmABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
      char[] code = new char[length];
      for (int i = 0; i < length; i++) {
        // Math.random() is in [0,1), so multiplying by 62 gives [0,62), and truncation yields an
        // index from 0 to 61. That matches the 62 characters of base; the % 62 leaves the range
        // unchanged.
        int index = (int) (Math.random() * 62 % 62);
        code[i] = base[index];
      }
      return new String(code);
    }

    private String getSerialNo() {
      // From O onward the serial comes from Build.getSerial() through reflection, and any failure
      // returns null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        String ret = null;
        try {
          Class<?> c = Class.forName("android.os.Build");
          Method get = c.getMethod("getSerial");
          ret = (String) get.invoke(c);
        } catch (Throwable e) {
          return null;
        }
        return ret;
      } else {
        return ProxyProxyField.proxySerial;
      }
    }

    /* Checks if external storage is available for read */
    private boolean isExternalStorageReadable() {
      String state = Environment.getExternalStorageState();
      return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
      String state = Environment.getExternalStorageState();
      return Environment.MEDIA_MOUNTED.equals(state);
    }

    private boolean isLegalAndroidId(String aid) {
      // Null, "" and the listed constant are all illegal.
      return !TextUtils.isEmpty(aid) && !INVALID_ANDROID_ID.equals(aid);
    }

    private boolean isLegalMacAddress(String maddress) {
      return !TextUtils.isEmpty(maddress) && !(INVALID_MAC_02.equals(maddress) || INVALID_MAC_00.equals(maddress));
    }

    private boolean isLegalSerialNumber(String value) {
      return !TextUtils.isEmpty(value) && !INVALID_SERIAL.equals(value);
    }

    /**
     * 伪造一个15位的数字字符串，正常的imei长度是15位数字。
     *
     * @return 伪造的imei
     */
    private String makeFakeImeiNumber() {
      // Appends "35" and then the last digit of the length of each of thirteen Build fields,
      // giving exactly 15 digits. For example, a BRAND of length 7 adds "7" and a MODEL of length
      // 12 adds "2". The same build values always give the same string.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("35");
      stringBuilder.append(Build.BOARD.length() % 10);
      stringBuilder.append(Build.BRAND.length() % 10);
      stringBuilder.append(Build.CPU_ABI.length() % 10);
      stringBuilder.append(Build.DEVICE.length() % 10);
      stringBuilder.append(Build.DISPLAY.length() % 10);
      stringBuilder.append(Build.HOST.length() % 10);
      stringBuilder.append(Build.ID.length() % 10);
      stringBuilder.append(Build.MANUFACTURER.length() % 10);
      stringBuilder.append(Build.MODEL.length() % 10);
      stringBuilder.append(Build.PRODUCT.length() % 10);
      stringBuilder.append(Build.TAGS.length() % 10);
      stringBuilder.append(Build.TYPE.length() % 10);
      stringBuilder.append(Build.USER.length() % 10);
      return stringBuilder.toString();
    }

    private String readExternalStorage() {
      log("try to readExternalStorage");
      // Without READ_EXTERNAL_STORAGE this returns null, which the disk source treats like an
      // empty file.
      if (!(PermissionChecker.checkSelfPermission(PlatformConfig.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED)) {
        return null;
      }
      return readFile(new File(EXTERNAL_FILE_PATH, FILE_NAME));
    }

    private String readFile(File file) {
      // A missing file, null content or empty content all give "", so callers need only an isEmpty
      // check. Bytes are decoded with the platform charset, matching getBytes on save.
      if (file.exists()) {
        byte[] bytes = FileUtils.file2byte(file.getAbsolutePath());
        if (bytes != null && bytes.length > 0) {
          return new String(bytes);
        }
      }
      return "";
    }

    private String readInternalStorage() {
      log("readInternalStorage");
      return readFile(new File(PlatformConfig.getContext().getFilesDir(), FILE_NAME));
    }

    private void saveIdToExternalStorage(String uniqueId) {
      log("try to saveIdToExternalStorage");
      // 检测是否授权
      if (!(PermissionChecker.checkSelfPermission(PlatformConfig.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED && isExternalStorageWritable())) {
        return;
      }
      log("saveIdToExternalStorage");
      writeFile(uniqueId.getBytes(), new File(EXTERNAL_FILE_PATH, FILE_NAME));
    }

    private void saveIdToInternalStorage(String uniqueId) {
      log("saveIdToInternalStorage");
      File file = new File(PlatformConfig.getContext().getFilesDir(), FILE_NAME);
      writeFile(uniqueId.getBytes(), file);
    }

    private void writeFile(byte[] bytes, File file) {
      // Creates the file first when it is absent, then writes the bytes.
      if (!file.exists()) {
        FileUtils.createNewFile(file);
      }
      FileUtils.byte2File(bytes, file);
    }

    // -------- cache source
    private String memory = null;

    /**
     * Resets the per-instance copy so that memory() completes empty.
     */
    public void clearMemory() {
      System.out.println("Wiping memory...");
      memory = null;
    }

    public Observable<String> disk() {
      return Observable.wrap((ObservableSource<String>) observer -> {
                // Internal storage is read first. An empty internal copy is restored from a
                // non-empty external one; a present internal copy is written outward when the
                // external one is empty. Each run therefore tries to leave both locations holding
                // the id.
                String uniqueId = readInternalStorage();
                if (TextUtils.isEmpty(uniqueId)) {
                  // 内部存储为空
                  log("内部存储没有uniqueId");
                  uniqueId = readExternalStorage();
                  if (!TextUtils.isEmpty(uniqueId)) {
                    //外部存储有uniqueId
                    log("外部存储有uniqueId，备份到内部存储");
                    saveIdToInternalStorage(uniqueId);
                  } else {
                    log("外部存储也没有uniqueId，尝试生成");
                  }
                } else {
                  log("内部存储有uniqueId");
                  String extra = readExternalStorage();
                  if (TextUtils.isEmpty(extra)) {
                    log("外部存储没有uniqueId，备份到外部存储");
                    saveIdToExternalStorage(uniqueId);
                  } else {
                    log("外部存储也有uniqueId，无需备份");
                  }
                }
                if (!TextUtils.isEmpty(uniqueId)) {
                  // Emits without completing; init's first() takes this item and disposes the
                  // chain. An empty result completes instead, so concat moves on to generate.
                  observer.onNext(uniqueId);
                } else {
                  observer.onComplete();
                }
              }).subscribeOn(Schedulers.io())
              .doOnNext(uniqueId -> memory = uniqueId)
              .compose(logSource("DISK"));
    }

    public Observable<String> generate() {
      return Observable
              .wrap((ObservableSource<String>) observer -> {
                observer.onNext(generateUniquePseudoId());
                observer.onComplete();
              }).subscribeOn(Schedulers.io())
              .doOnNext(uniqueId -> {
                // Caches the new id and saves it to both locations before init's subscriber sees
                // it; the external save is skipped without permission.
                memory = uniqueId;
                saveIdToInternalStorage(uniqueId);
                saveIdToExternalStorage(uniqueId);
              })
              .subscribeOn(Schedulers.io())
              .compose(logSource("GENERATE"));
    }

    public Observable<String> memory() {
      return Observable
              .create((ObservableOnSubscribe<String>) emitter -> {
                if (!TextUtils.isEmpty(memory)) {
                  emitter.onNext(memory);
                } else {
                  emitter.onComplete();
                }
              }).compose(logSource("MEMORY"));
    }

    /**
     * Adds a log line tagged with the source name for each emitted item.
     */
    private ObservableTransformer<String, String> logSource(String tag) {
      return stringObservable -> stringObservable
              .doOnNext(s -> {
                if (!TextUtils.isEmpty(memory)) {
                  log(tag + " has the data you are looking for!");
                } else {
                  log(tag + " does not have any data.");
                }
              });
    }

    /*
     * 设备id的可能类型：imei、oaid、android_id、mac地址、序列号、idfa。
     */
    private enum DeviceTypeEnum {
      IMEI("imei", "imei"),
      OAID("oaid", "oaid"),
      ANDROIDID("android_id", "android_id"),
      MAC("mac", "mac"),
      SERIALNO("serial_no", "serial_no"),
      IDFA("idfa", "idfa"),
      /**
       * Marks that no candidate passed; getDeviceId pairs it with an empty id.
       */
      DEFAULT("null", "null");

      private String description;
      private String deviceIdType;

      /**
       * Takes the type first and the description second; every constant passes the same string for
       * both.
       */
      DeviceTypeEnum(String deviceIdType, String description) {
        this.deviceIdType = deviceIdType;
        this.description = description;
      }

      public String getDescription() {
        return description;
      }

      public String getDeviceIdType() {
        return deviceIdType;
      }
    }
  }
}
