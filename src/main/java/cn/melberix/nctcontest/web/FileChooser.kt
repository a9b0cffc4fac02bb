/*
 * Serves a WebView page's file-input requests by letting the user pick a file from a chooser, the
 * gallery or the camera, then hands the result back to the page's ValueCallback. showFileChooser
 * stores the callback and routes on the first accepted MIME type. Image and video types show a
 * bottom-sheet dialog, then ask for a runtime permission, then start an activity for a result. The
 * host activity must forward its onActivityResult here, where the request code picks the handler.
 * Camera and gallery images are compressed with Luban into the external cache, while videos and
 * other files are mapped to a file path. The handlers end by delivering a Uri array or null and
 * clearing fileCallback, so a request is answered once.
 */
package cn.melberix.nctcontest.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import androidx.fragment.app.FragmentActivity

import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.utils.FileUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.UriPathUtils

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Takes the activity that starts the camera and chooser intents; that same activity has to pass
 * its results on to onActivityResult.
 */
open class FileChooser(context: FragmentActivity) {

	private val activity: FragmentActivity
	/**
	 * Created once in init from the activity; the permission requests answer null when it is
	 * absent.
	 */
	private var rxPermissions: RxPermissions?

	// 文件回调(file)
	private var fileCallback: ValueCallback<Array<Uri>>? = null

	// 相机拍照/录像输出的Uri
	private var outputUri: Uri? = null

	// Request Code
	private val imageRequestCode = 100
	/**
	 * Each launch uses its own code so onActivityResult can tell a camera photo (101) from a
	 * gallery image (100), a recorded video (201) from a chosen one (200), and any file (300).
	 */
	private val cameraRequestCode = 101
	private val videoChooserRequestCode = 200
	private val videoCaptureRequestCode = 201
	private val anyChooserRequestCode = 300

	// Mime Type
	private val anyType: String = "*/*"
	/**
	 * These are compared by exact string with the page's first accept type, so a value such as
	 * image/png falls to the unsupported branch in dispatchFileType.
	 */
	private val videoType: String = "video/*"
	private val imageType: String = "image/*"

	init {
		activity = context
		rxPermissions = RxPermissions(activity)
	}

	/**
	 * 压缩后返回
	 */
	private fun compressAndDeliverImage() {
		// Runs after a camera photo returns OK; with no pending callback there is nothing to
		// answer, and a null outputUri means no capture target was recorded.
		val callback = fileCallback ?: return

		if (outputUri == null) {
			callback.onReceiveValue(null)
			fileCallback = null
			return
		}

		// Luban maps the capture Uri to a Pictures path, uses 200 as its ignoreBy threshold,
		// writes output into imageCacheDir and calls the listener asynchronously; the filter keeps
		// GIF and empty paths out of compression.
		Luban.with(NctApplication.application)
			.load(UriPathUtils.buildPicturesFilePath(NctApplication.application, outputUri))
			.ignoreBy(200)
			.setTargetDir(imageCacheDir)
			.filter { s ->
				isNotGifFile(
					s
				)
			}
			.setCompressListener(object : OnCompressListener {
				override fun onStart() {}
				override fun onSuccess(file: File?) {
					// A result of 10 bytes or fewer counts as failed and is answered with null;
					// both branches clear outputUri and fileCallback.
					if (file != null && file.length() > 10) {
						val results = arrayOf(Uri.fromFile(file))
						fileCallback?.onReceiveValue(results)
						outputUri = null
						fileCallback = null
					} else {
						fileCallback?.onReceiveValue(null)
						outputUri = null
						fileCallback = null
					}
				}

				// Compression errors are answered with null so the page's input is not left
				// waiting.
				override fun onError(e: Throwable?) {
					fileCallback?.onReceiveValue(null)
					outputUri = null
					fileCallback = null
				}
			}).launch()
	}

	/**
	 * 录制视频完成
	 */
	private fun onTakePhotoResult() {
		// Handles a finished video recording: there is no compression, and the capture Uri is only
		// mapped back to an absolute path.
		val callback = fileCallback ?: return

		if (outputUri == null) {
			callback.onReceiveValue(null)
			fileCallback = null
			return
		}

		val absolutePath = UriPathUtils.buildPicturesFilePath(NctApplication.application, outputUri!!)
		if (TextUtils.isEmpty(absolutePath)) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
			return
		}

		// The page receives a file Uri built from that path, not the FileProvider Uri that was
		// handed to the camera.
		val safeUri = Uri.fromFile(File(absolutePath))
		fileCallback?.onReceiveValue(arrayOf(safeUri))
		outputUri = null
		fileCallback = null
	}

	/**
	 * 点击分类
	 *
	 * @param fileType String
	 */
	private fun dispatchFileType(fileType: String) {
		// File Chooser（文件）
		when (fileType) {
			// Any-type requests skip the dialog and go straight to the system chooser, with no
			// storage permission request on this path.
			anyType -> {
				launchGallery(anyType)
			}

			imageType, videoType -> {
				// picture chooser dialog（图片）
				showPickerDialog(fileType)
			}

			else -> {
				// 不支持~
				fileCallback?.onReceiveValue(null)
				// Unsupported types are answered with null at once, so no callback stays pending.
				fileCallback = null
			}
		}
	}

	/**
	 * 显示Dialog
	 */
	private fun showPickerDialog(fileType: String) {
		val dialog = BottomSheetDialog(activity, R.style.dialog)

		// 加载Dialog布局
		val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_h5_take_photo, null)
		dialog.setContentView(view)
		// Back and outside touches cannot close the sheet, so each exit goes through one of the
		// three buttons, and each button answers the callback or passes it on.
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)

		val cameraView = view.findViewById<TextView>(R.id.tv_camera)
		val galleryView = view.findViewById<TextView>(R.id.tv_gallery)
		val cancelView = view.findViewById<TextView>(R.id.tv_cancel)

		// 根据类型变化Text
		if (videoType == fileType) {
			// The camera button's label depends on the type; any other type keeps the layout's
			// text.
			cameraView.text = dialog.context.getString(R.string.file_camera_text)
		} else if (imageType == fileType) {
			cameraView.text = dialog.context.getString(R.string.file_photo_text)
		}

		// 取消按钮
		cancelView.setOnClickListener {
			dialog.dismiss()
			fileCallback?.onReceiveValue(null)
			fileCallback = null
		}

		// 从相册选取
		galleryView.setOnClickListener {
			dialog.dismiss()
			requestStoragePermission(fileType)
		}

		// 相机拍照
		cameraView.setOnClickListener {
			dialog.dismiss()
			requestCameraPermission(fileType)
		}

		// 全屏沉浸式显示，状态栏出现时重新隐藏
		dialog.window?.decorView?.apply {
			systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏
					or View.SYSTEM_UI_FLAG_FULLSCREEN  // 全屏
					or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
			setOnSystemUiVisibilityChangeListener {
				// A result of 0 means the system cleared the fullscreen bit, for example when the
				// status bar is revealed, so the immersive flags are set again.
				if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏
							or View.SYSTEM_UI_FLAG_FULLSCREEN  // 全屏
							or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
				}
			}
		}

		// 显示
		dialog.show()
	}

	/**
	 * 请求拍照
	 */
	@SuppressLint("CheckResult")
	private fun requestCameraPermission(fileType: String) {
		if (rxPermissions == null) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
		} else {
			// 请求相机权限
			rxPermissions?.request(Manifest.permission.CAMERA)
				?.subscribe(object : Observer<Boolean> {
					override fun onSubscribe(d: Disposable) {}
					// RxPermissions emits one Boolean for the single permission; true launches the
					// camera, and false shows a toast for image or video and answers null.
					override fun onNext(aBoolean: Boolean) {
						if (aBoolean) {
							launchCamera(fileType)
						} else {
							if (fileType == imageType) {
								ToastHelper.showToastText("您拒绝访问相机的权限了，拍照失败")
							} else if (fileType == videoType) {
								ToastHelper.showToastText("您拒绝访问相机的权限了，录制视频失败")
							}
							if (fileCallback != null) {
								fileCallback?.onReceiveValue(null)
								fileCallback = null
							}
						}
					}

					// A failed permission stream is answered with null in the same way as a
					// denial.
					override fun onError(t: Throwable) {
						if (fileCallback != null) {
							fileCallback?.onReceiveValue(null)
							fileCallback = null
						}
					}

					override fun onComplete() {}
				})
		}
	}

	/**
	 * 请求相册
	 */
	@SuppressLint("CheckResult")
	private fun requestStoragePermission(fileType: String) {
		if (rxPermissions == null) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
		} else {
			// 请求SD卡读写权限
			rxPermissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				?.subscribe(object : Observer<Boolean> {
					override fun onSubscribe(d: Disposable) {}
					// Storage permission gates the gallery; on denial the toast wording differs
					// for the any-type case, and the callback gets null.
					override fun onNext(aBoolean: Boolean) {
						if (aBoolean) {
							launchGallery(fileType)
						} else {
							if (fileType == anyType) {
								ToastHelper.showToastText("您拒绝访问文件的权限了，获取文件失败")
							} else {
								ToastHelper.showToastText("您拒绝访问相册的权限了，打开相册失败")
							}
							fileCallback?.onReceiveValue(null)
							fileCallback = null
						}
					}

					override fun onError(t: Throwable) {
						fileCallback?.onReceiveValue(null)
						fileCallback = null
					}

					override fun onComplete() {}
				})
		}
	}

	/**
	 * Names the file as a yyyyMMdd_HHmmss timestamp plus .mp4 or .jpg in the app's external
	 * Pictures directory. It empties that directory first, creates it if missing, and returns null
	 * when the storage holding the file is not mounted.
	 */
	@Throws(IOException::class)
	private fun createMediaFile(fileType: String): File? {
		// 指向一个SD卡应用私有目录的绝对路径（当程序卸载时同时也会清除这个目录），会在/sdcard/Android/data/包名/ 下
		// 设置文件名称
		val fileName = if (fileType == videoType) {
			val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
			timeStamp + ".mp4"
		} else if (fileType == imageType) {
			val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
			timeStamp + ".jpg"
		} else {
			""
		}

		// 创建文件夹
		val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

		// Clearing here deletes any earlier capture in the directory, including one from a
		// previous request.
		if (dir != null && dir.exists()) {
			// 清空文件夹
			FileUtils.clearDirectory(dir)
		}
		if (dir != null && !dir.exists()) {
			dir.mkdir()
		}

		val file = File(dir, fileName)
		// 外部存储未挂载时返回null
		val videoPath = EnvironmentCompat.getStorageState(file)
		return if (Environment.MEDIA_MOUNTED != videoPath) null else file
	}

	/**
	 * 获取压缩后图片保存路径
	 *
	 * @return String
	 */
	private val imageCacheDir: String
		get() {
			// Computed on each access: mkdirs creates the images folder under the external cache,
			// and an empty string is returned when there is no application context.
			val mContext = NctApplication.application
			if (mContext == null) {
				return ""
			}
			val path = "${mContext.externalCacheDir}/images"
			val imgFile = File(path)
			imgFile.mkdirs()
			return path
		}

	/**
	 * 启动相机
	 */
	private fun launchCamera(fileType: String) {
		val storeIntent = Intent()

		if (fileType == imageType) {
			storeIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
		} else if (fileType == videoType) {
			storeIntent.action = MediaStore.ACTION_VIDEO_CAPTURE
			// Under MediaStore, a quality extra of 1 asks for high-quality video.
			storeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
		}

		val appContext: Context? = NctApplication.application
		if (appContext == null) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
			return
		}
		// 确保这个Intent 有CAMERA应用来处理
		if (storeIntent.resolveActivity(appContext.packageManager) != null) {
			// 创建文件
			var mediaFile: File? = null
			// An IOException is logged and treated like a null file, which leads to the null
			// answer below.
			try {
				mediaFile = createMediaFile(fileType)
			} catch (e: IOException) {
				e.printStackTrace()
			}

			if (mediaFile != null) {
				// Android N及以上，跨包传递文件需要通过FileProvider获取Uri
				outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// The authority has to match a FileProvider registered with this exact suffix,
					// or getUriForFile throws.
					val authority = appContext.packageName + ".takePhoto.fileprovider"
					FileProvider.getUriForFile(appContext, authority, mediaFile)
				} else {
					Uri.fromFile(mediaFile)
				}
			}

			// outputUri stays set after launch because the camera result handlers read it to find
			// the saved file; the write grant lets the camera app write through a content Uri.
			if (outputUri != null) {
				storeIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
				storeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
				if (fileType == imageType) {
					activity.startActivityForResult(storeIntent, cameraRequestCode)
				} else if (fileType == videoType) {
					activity.startActivityForResult(storeIntent, videoCaptureRequestCode)
				}
			} else {
				// 文件失败（回调置空）
				fileCallback?.onReceiveValue(null)
				fileCallback = null
			}
		} else {
			// 没有可处理的相机应用（回调置空）
			fileCallback?.onReceiveValue(null)
			fileCallback = null
		}
	}

	/**
	 * 启动相册
	 */
	private fun launchGallery(fileType: String) {
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to content that can be opened
		// as a stream, and wrapping the intent in a chooser always shows an app picker.
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.addCategory(Intent.CATEGORY_OPENABLE)

		if (fileType == imageType) {
			// 选择特定类型的数据，比如图片等
			intent.type = imageType
			activity.startActivityForResult(
				Intent.createChooser(intent, "image Chooser"),
				imageRequestCode
			)
		} else if (fileType == videoType) {
			// 选择特定类型的数据，比如视频等
			intent.type = videoType
			activity.startActivityForResult(
				Intent.createChooser(intent, "video Chooser"),
				videoChooserRequestCode
			)
		} else if (fileType == anyType) {
			// 选择任意类型的数据
			intent.type = anyType
			activity.startActivityForResult(
				Intent.createChooser(intent, "any Chooser"),
				anyChooserRequestCode
			)
		}
	}

	/**
	 * 相册选取后的数据
	 *
	 * @param intent Intent
	 */
	private fun handleGalleryResult(intent: Intent?) {
		// Used for picked videos and any-type picks: the content Uri is turned into an absolute
		// path and returned as a file Uri, and an empty path yields null.
		if (fileCallback == null) {
			return
		}
		if (intent == null || intent.data == null) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
			return
		}
		val uri = intent.data
		if (uri != null) {
			val absolutePath = UriPathUtils.getPathFromUri(
				NctApplication.application,
				uri
			)
			if (TextUtils.isEmpty(absolutePath)) {
				fileCallback?.onReceiveValue(null)
				fileCallback = null
				return
			}
			val safeUri = Uri.fromFile(File(absolutePath))
			fileCallback?.onReceiveValue(arrayOf(safeUri))
		} else {
			fileCallback?.onReceiveValue(null)
		}

		fileCallback = null
	}

	/**
	 * 回调后开始解析和压缩图片
	 *
	 * @param intent intent
	 */
	private fun compressPickedFile(intent: Intent?) {
		// Gallery images go through the same Luban pipeline as camera photos, but start from the
		// picked content Uri turned into a path.
		if (fileCallback == null) return

		if (intent == null || intent.data == null) {
			fileCallback?.onReceiveValue(null)
			fileCallback = null
			return
		}

		// 压缩
		val data = intent.data
		Luban.with(NctApplication.application)
			.load(UriPathUtils.getPathFromUri(NctApplication.application, data))
			.ignoreBy(200)
			.setTargetDir(imageCacheDir)
			.filter { s ->
				isNotGifPath(
					s
				)
			}
			.setCompressListener(object : OnCompressListener {
				override fun onStart() {}
				override fun onSuccess(file: File?) {
					// As with camera photos, output of 10 bytes or fewer is answered with null.
					if (file != null && file.length() > 10) {
						// 返回给网页
						fileCallback?.onReceiveValue(
							arrayOf(
								Uri.fromFile(
									file
								)
							)
						)
					} else {
						fileCallback?.onReceiveValue(null)
					}

					fileCallback = null
				}

				override fun onError(e: Throwable?) {
					fileCallback?.onReceiveValue(null)
					fileCallback = null
				}
			})
			.launch()
	}

	/**
	 * Results with other request codes or a non-OK result code fall to the last branch and are
	 * answered with null; for example, code 101 with RESULT_CANCELED ends there.
	 */
	fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		if (requestCode == imageRequestCode && resultCode == Activity.RESULT_OK) {
			// 相册图片选取完成
			compressPickedFile(intent)
		} else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
			// 相机返回，压缩后回传
			compressAndDeliverImage()
		} else if (requestCode == videoChooserRequestCode && resultCode == Activity.RESULT_OK) {
			// 视频选取完成
			handleGalleryResult(intent)
		} else if (requestCode == videoCaptureRequestCode && resultCode == Activity.RESULT_OK) {
			// 录像完成
			onTakePhotoResult()
		} else if (requestCode == anyChooserRequestCode && resultCode == Activity.RESULT_OK) {
			// 任何文件类型选取完成
			handleGalleryResult(intent)
		} else {
			// 取消或错误，回调置空
			fileCallback?.onReceiveValue(null)
			fileCallback = null
		}
	}

	/**
	 * Meant as the body of onShowFileChooser; returning true tells the WebView that this object
	 * will answer the callback.
	 */
	fun showFileChooser(
		view: WebView?,
		fileChooserCallback: ValueCallback<Array<Uri>>?,
		fileChooserParams: WebChromeClient.FileChooserParams?
	): Boolean {
		// A new request replaces any callback still pending without answering it.
		fileCallback = fileChooserCallback

		// 获取弹出类型
		var fileType = ""
		if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size != 0) {
			fileType = fileChooserParams.acceptTypes[0]
		} else {
			fileType = anyType
		}

		// 只能在回到主线程执行ui操作
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// 分发选择文件类型(只能在主线程显示弹窗)
			dispatchFileType(fileType)
		} else {
			// Off the main thread, the dispatch is posted to the WebView's message queue so the
			// dialog is shown on the UI thread.
			view?.post {
				// 分发选择文件类型（只能在主线程显示弹窗）
				dispatchFileType(fileType)
			}
		}
		return true
	}

	companion object {
		/**
		 * Both helpers return false for null or empty paths and for names ending in .gif in any
		 * letter case, such as IMG.GIF; Luban uses them as its compression filter.
		 */
		private fun isNotGifPath(s: String?): Boolean {
			if (TextUtils.isEmpty(s)) {
				return false
			}
			return !s!!.lowercase(Locale.getDefault()).endsWith(".gif")
		}

		private fun isNotGifFile(file: String?): Boolean {
			if (TextUtils.isEmpty(file)) {
				return false
			}
			return !file!!.lowercase(Locale.getDefault()).endsWith(".gif")
		}
	}
}
