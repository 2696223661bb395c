/*
 * Shows a captured photo in a uCrop-based crop view and lets the user switch between the original
 * and server-made variants (AI optimisation, unwrap, wipe, unwrap plus wipe), rotate, crop, save
 * or print. A mode click first sets selectedMode in updateButtonStatus; hasModeImageCheck then
 * shows a cached variant file through switchMode and reloadCropImage, or requestUpload uploads the
 * source once to obtain cosKey, after which submitModeRequest asks the view model for the variant.
 * Each result observer writes the variant into the cache directory and calls hasModeImageCheck
 * again, which displays it. The state shared by these steps is currentMode (image shown),
 * selectedMode (button highlight), requestMode (pending request) and cosKey. While work is pending
 * a scanning-bar ValueAnimator runs, and its isStarted flag makes every button except back ignore
 * clicks.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import com.baidu.homework.common.ui.util.ScreenUtil
import com.yalantis.ucrop.view.TransformImageView
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.cloudfile.aicamera.ucropext.AICameraCropView
import com.syronix.iot.union.ui.cloudfile.aicamera.ucropext.AICameraOverlayView
import com.syronix.iot.union.ui.cloudfile.aicamera.ucropext.CropImageView
import com.syronix.iot.union.ui.cloudfile.viewmodel.AICameraViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.dradenor.nlog.core.Constants
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.aicamera.camera.AICameraPreviewHandler
import app.analytics.EventTracker
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.util2.showShortToast
import app.util.PrefsStore
import e.z.l.g.u.appcontext.ApplicationHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 云相册 - AI拍图 - 预览页面
 */
class AIPictureActivity : BaseActivity() {
    /**
     * Container views that receive the clicks; the icon and label inside each are separate
     * lateinit fields assigned in onCreate, because only those change appearance.
     */
    private val aiOptLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_ai_optim) }
    private val originalPicLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_original_picture) }
    private val intelliCorrectLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_intelli_correct) }
    private val rmHandwritingLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_rm_handwriting) }
    private val rotateLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_rotate) }
    private val cropLayout by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.cl_crop) }
    private val printView by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.rtv_print) }
    private val saveView by lazy { findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.rtv_save) }
    /**
     * Assigned to this activity at the end of onCreate, after initCropViews has run, so it must
     * not be read during that setup; the companion getContext returns it.
     */
    private lateinit var context: Context
    private val aiCameraViewModel by viewModel<AICameraViewModel>()
    private val uploadViewModel by viewModel<UploadViewModel>()
    /**
     * Variant the crop view currently shows; only switchMode assigns it, and reloadCropImage reads
     * it to choose the file to load.
     */
    private var currentMode = PictureMode.ORIGINAL
    /**
     * Starts as the bundle's input URI and is replaced by reloadCropImage with the file of the
     * mode being shown; requestUpload uploads it and hasModeImageCheck treats ORIGINAL as
     * available while it is non-null.
     */
    private var sourceUri: Uri? = null
    /**
     * Destination handed to setImageUri for the crop result; the file behind it is deleted before
     * every save and again after copyToAlbum copies it.
     */
    private var outputUri: Uri? = null
    private lateinit var intentBundle: Bundle
    /**
     * Empty until the uploadTask observer stores the key of the uploaded photo; requestUpload
     * uploads only while it is empty, so a single upload serves every later variant request.
     */
    private var cosKey = ""
    private var imageUrl = ""
    private var uploadStatus = UploadStatus.COMPLETED
    /**
     * Mode of the server request in flight; requestUpload sets it, and submitModeRequest,
     * showErrorToast and the FAILED upload branch read it.
     */
    private var requestMode = PictureMode.ORIGINAL
    /**
     * Toggled by the crop button; while false the overlay is hidden and its crop rect is kept at
     * maxArea, so saving uses the whole image area.
     */
    private var cropEnabled = false
    /**
     * Starts as an unstarted animator so the isStarted checks in every listener read false before
     * any scan runs; startAnimation replaces it with the running instance.
     */
    private var animator: ValueAnimator = ValueAnimator()

    private lateinit var animationBg: ImageView
    private lateinit var cropView: AICameraCropView

    private lateinit var cropImageView: CropImageView
    private lateinit var overlayView: AICameraOverlayView

    private lateinit var aiOptIcon: ImageView
    private lateinit var aiOptLabel: TextView

    private lateinit var originalPictureIcon: ImageView
    private lateinit var originalPictureLabel: TextView

    private lateinit var intelliCorrectIcon: ImageView
    private lateinit var intelliCorrectLabel: TextView

    private lateinit var rmHandwritingIcon: ImageView
    private lateinit var rmHandwritingLabel: TextView

    private lateinit var rotateIcon: ImageView
    private lateinit var rotateLabel: TextView

    private lateinit var cropIcon: ImageView
    private lateinit var cropLabel: TextView

    /**
     * Passed unchanged with compressionQuality to cropAndSaveImage; no code in this class assigns
     * it after initialisation.
     */
    private var compressFormat = DEFAULT_COMPRESS_FORMAT
    /**
     * Default 90, overwritten by applyUcropOptions from the bundle's quality extra.
     */
    private var compressionQuality = 90
    /**
     * True until the first image load completes; that first onLoadComplete clears cached variants
     * and auto-clicks the AI button so the page opens on an AI request.
     */
    private var firstLoad = true
    /**
     * Mode the buttons show as selected; it can run ahead of currentMode while a request is
     * pending, and for UNWRAP and WIPE clicks it is the combined result used as the target mode.
     */
    private var selectedMode = PictureMode.ORIGINAL

    /**
     * setContentView must come before the lookups; initCropViews then binds listeners, loads the
     * intent bundle (which starts the first image load) and registers observers, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.syronix.iot.union.zoomimagelib2.R.layout.activity_ai_picture)

        aiOptIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_ai_optim)
        aiOptLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_ai_optim)

        originalPictureIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_original_picture)
        originalPictureLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_original_picture)

        intelliCorrectIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_intelli_correct)
        intelliCorrectLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_intelli_correct)

        rmHandwritingIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_rm_handwriting)
        rmHandwritingLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_rm_handwriting)

        rotateIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_rotate)
        rotateLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_rotate)

        cropIcon = findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_crop)
        cropLabel = findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_crop)

        initCropViews()

        initStatusBar()
        context = this
        Logger2.debug(TAG, "created===")
    }

    /**
     * Cancels the scan and removes all four cached variant files so a later launch cannot show a
     * variant from this photo.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator.cancel()
        deleteCachedImage("ai_camera_opt_img.jpg")
        deleteCachedImage("ai_camera_unwrap_img.jpg")
        deleteCachedImage("ai_camera_wipe_img.jpg")
        deleteCachedImage("ai_camera_unwrap_and_wipe_img.jpg")
    }

    /**
     * Sends the page-show tracking event on every resume, with the device type from the view
     * model.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.trackViewWithParams(
            EVENT_CAMERA_PICCLIP_SHOW,
            EVENT_TYPE,
            aiCameraViewModel.getDeviceType()
        )
    }

    /**
     * Copies uCrop extras from the intent bundle onto the crop image view and overlay, each with
     * its own default when the key is absent; cropImageView and overlayView must already be
     * assigned by initCropViews.
     */
    @SuppressLint("PrivateResource")
    private fun applyUcropOptions(bundle: Bundle) {
        cropImageView?.setMaxBitmapSize(
            bundle.getInt(
                "com.yalantis.ucrop.MaxBitmapSize",
                0
            )
        )
        cropImageView?.setMaxScaleMultiplier(
            bundle.getFloat(
                "com.yalantis.ucrop.MaxScaleMultiplier",
                10f
            )
        )
        cropImageView?.setImageToWrapCropBoundsAnimDuration(
            bundle.getInt(
                "com.yalantis.ucrop.ImageToCropBoundsAnimDuration",
                500
            ).toLong()
        )
        // The result size limit is applied only when both sizes are positive; for example X=1080
        // with Y absent (0) leaves both limits unset.
        val maxSizeX: Int = bundle.getInt("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY: Int = bundle.getInt("com.yalantis.ucrop.MaxSizeY", 0)
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView?.setMaxResultImageSizeX(maxSizeX)
            cropImageView?.setMaxResultImageSizeY(maxSizeY)
        }
        // Freestyle crop defaults to true, letting the user drag the crop frame's corners
        // independently instead of keeping a fixed ratio.
        overlayView?.setFreestyleCropEnabled(
            bundle.getBoolean(
                "com.yalantis.ucrop.FreeStyleCrop", true
            )
        )
        overlayView?.setDimmedColor(
            bundle.getInt(
                "com.yalantis.ucrop.DimmedLayerColor", resources.getColor(
                    com.syronix.iot.union.zoomimagelib2.R.color.ucrop_color_default_dimmed
                )
            )
        )
        overlayView?.setCircleDimmedLayer(bundle.getBoolean("com.yalantis.ucrop.CircleDimmedLayer", false))
        overlayView?.setShowCropFrame(bundle.getBoolean("com.yalantis.ucrop.ShowCropFrame", true))
        overlayView?.setCropFrameColor(
            bundle.getInt(
                "com.yalantis.ucrop.CropFrameColor", resources.getColor(
                    com.syronix.iot.union.zoomimagelib2.R.color.ucrop_color_default_crop_frame
                )
            )
        )
        overlayView?.setCropFrameStrokeWidth(
            bundle.getInt(
                "com.yalantis.ucrop.CropFrameStrokeWidth",
                resources.getDimensionPixelSize(
                    com.syronix.iot.union.zoomimagelib2.R.dimen.ucrop_default_crop_frame_stoke_width
                )
            )
        )
        overlayView?.setShowCropGrid(bundle.getBoolean("com.yalantis.ucrop.ShowCropGrid", false))
        overlayView?.setCropGridRowCount(bundle.getInt("com.yalantis.ucrop.CropGridRowCount", 2))
        overlayView?.setCropGridColumnCount(bundle.getInt("com.yalantis.ucrop.CropGridColumnCount", 2))
        overlayView?.setCropGridColor(
            bundle.getInt(
                "com.yalantis.ucrop.CropGridColor", resources.getColor(
                    com.syronix.iot.union.zoomimagelib2.R.color.ucrop_color_default_crop_grid
                )
            )
        )
        overlayView?.setCropGridStrokeWidth(
            bundle.getInt(
                "com.yalantis.ucrop.CropGridStrokeWidth",
                resources.getDimensionPixelSize(
                    com.syronix.iot.union.zoomimagelib2.R.dimen.ucrop_default_crop_grid_stoke_width
                )
            )
        )
        // Corner touch areas are fixed in dp (18 and 5) and converted to pixels for this screen,
        // not read from the bundle.
        overlayView?.mCropRectCornerTouchAreaLineLength = ScreenUtil.dp2px(this, 18f)
        overlayView?.mCropRectCornerTouchAreaRadius = ScreenUtil.dp2px(this, 5f)
        // An unknown format name makes Enum.valueOf throw IllegalArgumentException, which escapes
        // this method and the onCreate setup.
        val compressionFormatName: String? = bundle.getString("com.yalantis.ucrop.CompressionFormatName")
        if (!TextUtils.isEmpty(compressionFormatName)) {
            // 仅校验格式名，compressFormat 保持不变
            Bitmap.CompressFormat.valueOf(compressionFormatName!!)
        }
        // Default quality 90 matches the field's initial value, so an absent key leaves the
        // quality unchanged.
        compressionQuality = bundle.getInt(
            "com.yalantis.ucrop.CompressionQuality",
            90
        )
    }

    /**
     * Each option listener sends its tracking event first and then returns early while the scan
     * animator is running, so clicks are counted even when they are ignored.
     */
    private fun bindClickListeners() {
        val backButton = findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.iv_back)
        backButton.setOnClickListener { view ->
            Logger2.info(TAG, "press back btn")
            onBackPressed()
        }

        // AI button: ignores repeat clicks, resets rotation and crop for the group change, selects
        // the button, then shows the cached AI file or starts a request.
        aiOptLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_AIPIC_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                if (selectedMode == PictureMode.AI_OPT) {
                    Logger2.info(
                        TAG,
                        "btn already in ai opt mode"
                    )
                    return@setOnClickListener
                }

                // Must run before updateButtonStatus, because it compares the new mode's group
                // against the old selectedMode.
                checkGroupChange(PictureMode.AI_OPT)

                // 切换btn选中状态
                updateButtonStatus(PictureMode.AI_OPT)

                // The buttons are updated even when the AI image is already shown; only the reload
                // and request are skipped.
                if (currentMode == PictureMode.AI_OPT) {
                    Logger2.info(
                        TAG,
                        "already in ai opt mode"
                    )
                    return@setOnClickListener
                }

                // 检查本地是否有图
                if (hasModeImageCheck(PictureMode.AI_OPT)) return@setOnClickListener
                // A true result means an upload was started and submitModeRequest will run from
                // the uploadTask observer once cosKey arrives; false means cosKey exists and the
                // request can go out now.
                if (!requestUpload(PictureMode.AI_OPT)) {
                    submitModeRequest()
                }
            }
        }

        // Every mode except AI_OPT is in the original group, so this click does nothing while
        // original, unwrap, wipe or both are selected; leaving those is done by toggling their own
        // buttons.
        originalPicLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_ORIPIC_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                if (isOriginalGroupMode(selectedMode)) {
                    Logger2.info(
                        TAG,
                        "btn already in original mode(group)"
                    )
                    return@setOnClickListener
                }

                checkGroupChange(PictureMode.ORIGINAL)

                // 切换btn选中状态
                updateButtonStatus(PictureMode.ORIGINAL)

                // 判定是否需要加载原图
                if (currentMode == PictureMode.ORIGINAL) {
                    Logger2.info(
                        TAG,
                        "already in original mode"
                    )
                    return@setOnClickListener
                }

               // No request is needed for ORIGINAL: switchMode reloads the input URI kept in the
               // intent bundle.
               switchMode(PictureMode.ORIGINAL)
            }
        }

        // Unwrap toggles within the current selection: with WIPE selected a click yields
        // UNWRAP_AND_WIPE, with UNWRAP selected it yields ORIGINAL, and the resulting selectedMode
        // is the mode shown or requested.
        intelliCorrectLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_ZNJZ_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                updateButtonStatus(PictureMode.UNWRAP)

                // 检查本地是否有图
                val targetMode = selectedMode
                // For an ORIGINAL target this succeeds whenever sourceUri is non-null, so
                // switching back never goes to the server.
                if (hasModeImageCheck(targetMode)) return@setOnClickListener
                if (!requestUpload(targetMode)) {
                    submitModeRequest()
                }
            }
        }

        // Wipe toggles the same way: UNWRAP plus a click yields UNWRAP_AND_WIPE, WIPE yields
        // ORIGINAL, UNWRAP_AND_WIPE yields UNWRAP.
        rmHandwritingLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_QSX_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                updateButtonStatus(PictureMode.WIPE)

                // 检查本地是否有图
                val targetMode = selectedMode
                if (hasModeImageCheck(targetMode)) return@setOnClickListener
                if (!requestUpload(targetMode)) {
                    submitModeRequest()
                }
            }
        }

        // Highlights rotate, turns image and crop frame a quarter turn, then clears the highlight
        // if the accumulated angle truncates to 0, i.e. after a full turn.
        rotateLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_ROTATE_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                setSelectedIcon(
                    rotateIcon,
                    rotateLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rotate_selected
                )

                rotateCropView()

                // toInt truncates, so only an angle within one degree of 0 counts as unrotated;
                // 0.7 gives 0, while 1.2 gives 1 and keeps the highlight.
                if (cropImageView.currentAngle.toInt() == 0) {
                    setSelectedIcon(
                        rotateIcon,
                        rotateLabel,
                        false,
                        com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rotate_selected
                    )
                }
            }
        }

        // Crop toggle; switching off first resets the crop rect to maxArea so the hidden overlay
        // cannot leave a partial crop in effect.
        cropLayout.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_RCUT_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                cropEnabled = !cropEnabled
                if (!cropEnabled) {
                    overlayView.setDstCropViewRect(overlayView.maxArea)
                }

                // INVISIBLE rather than GONE keeps the overlay measured, so maxArea stays valid
                // for rotation and the scan bar while cropping is off.
                overlayView.visibility = if (cropEnabled) View.VISIBLE else View.INVISIBLE

                setSelectedIcon(
                    cropIcon,
                    cropLabel,
                    cropEnabled,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_crop_selected
                )
            }
        }

        // Print and save both crop and save the image; only the flag passed into the crop callback
        // differs (true here, false for save).
        printView.setOnClickListener { view ->
            Logger2.info(TAG, "press print btn")

            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_PRINT_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                saveCroppedImage(true)
            }
        }

        saveView.setOnClickListener { view ->
            EventTracker.instance.track(
                EVENT_CAMERA_PICCLIP_SAVE_CLK,
                Constants.ActionType.CLICK,
                EVENT_TYPE,
                aiCameraViewModel.getDeviceType(),
            )

            if (animator?.isStarted == true) {
                return@setOnClickListener
            } else {
                Logger2.info(
                    TAG,
                    "press save btn"
                )
                saveCroppedImage(false)
            }

        }
    }

    // 重置裁剪旋转操作
    private fun checkGroupChange(newMode: PictureMode) {
        val newPicGroup = isOriginalGroupMode(newMode)
        val oldGroup = isOriginalGroupMode(selectedMode)

        Logger2.info(
            TAG,
            "check pic group changed curMode=" + newMode + ", picMode=" + newMode
        )

        var tips = ""

        if (oldGroup != newPicGroup) {
            setSelectedIcon(rotateIcon, rotateLabel, false, com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rotate_selected)
            setSelectedIcon(cropIcon, cropLabel, false, com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_crop_selected)

            // Measured before the undo below; RectF equality compares the four coordinates, so any
            // moved frame edge counts as a crop.
            if (!(cropImageView.currentAngle.toInt() == 0 &&
                        overlayView.mCropViewRect == overlayView.maxArea
                        )) {
                // 切换模式检查是否有裁剪效果
                if (newPicGroup) {
                    tips = "已切换到原图，AI优化的剪裁/旋转效果未保存"
                } else {
                    tips = "已切换到AI优化，原图的剪裁/旋转效果未保存"
                }
            }
        }

        // Completes the full turn with rotate clicks: 90 needs 3 more, 180 needs 2, 270 or -90
        // needs 1. An angle outside these cases leaves number at 0 and nothing is undone.
        if (cropImageView.currentAngle.toInt() != 0) {
            val angle = cropImageView.currentAngle.toInt()
            var number = 0
            when (angle) {
                0 -> number = 0
                90, -270 -> number = 3
                180, -180 -> number = 2
                270, -90 -> number = 1
            }

            for (i in 0 until number) {
                // Each synthetic click runs the full rotate listener, so it also sends a tracking
                // event and is ignored while the scan animator runs.
                rotateLayout.performClick()
            }
        }

        if (cropEnabled) {
            // Toggles crop off through its listener, which resets the frame to maxArea and hides
            // the overlay.
            cropLayout.performClick()
        }

        // The toast is empty, and skipped, when the group did not change or nothing had been
        // rotated or cropped.
        if (tips.isNotEmpty()) {
            showShortToast(tips)
        }
    }

    /**
     * AI_OPT is the only mode outside the original group; switching across groups resets rotation,
     * crop and the crop view, while moving within the original group keeps them.
     */
    private fun isOriginalGroupMode(mode: PictureMode): Boolean {
        return when (mode) {
            PictureMode.ORIGINAL -> true
            PictureMode.AI_OPT -> false
            PictureMode.UNWRAP -> true
            PictureMode.WIPE -> true
            PictureMode.UNWRAP_AND_WIPE -> true
        }
    }

    /**
     * Turns a clicked mode into the new selection, stores it in selectedMode, then redraws the
     * four mode buttons. ORIGINAL and AI_OPT are taken as given, while UNWRAP and WIPE are toggled
     * against the current selection. Rotate and crop icons are not touched here.
     */
    private fun updateButtonStatus(
        mode: PictureMode
    ) {
        Logger2.info(
            TAG,
            "switchBtnStatus $mode"
        )
        val checkMode = when (mode) {
            PictureMode.ORIGINAL -> mode
            PictureMode.AI_OPT -> mode
            PictureMode.UNWRAP -> {
                when (selectedMode) {
                    PictureMode.ORIGINAL -> mode
                    PictureMode.AI_OPT -> mode
                    PictureMode.UNWRAP -> PictureMode.ORIGINAL
                    PictureMode.WIPE -> PictureMode.UNWRAP_AND_WIPE
                    PictureMode.UNWRAP_AND_WIPE -> PictureMode.WIPE
                    else -> mode
                }
            }
            PictureMode.WIPE -> {
                when (selectedMode) {
                    PictureMode.ORIGINAL -> mode
                    PictureMode.AI_OPT -> mode
                    PictureMode.UNWRAP -> PictureMode.UNWRAP_AND_WIPE
                    PictureMode.WIPE -> PictureMode.ORIGINAL
                    PictureMode.UNWRAP_AND_WIPE -> PictureMode.UNWRAP
                    else -> mode
                }
            }
            PictureMode.UNWRAP_AND_WIPE -> mode
        }

        // Stored before the icons are drawn; the unwrap and wipe listeners read it right after
        // this call as their target mode.
        selectedMode = checkMode

        // 处理状态为非选中
        setSelectedIcon(
            aiOptIcon,
            aiOptLabel,
            false,
            com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_ai_optim_selected
        )
        setSelectedIcon(
            originalPictureIcon,
            originalPictureLabel,
            false,
            com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected
        )
        setSelectedIcon(
            intelliCorrectIcon,
            intelliCorrectLabel,
            false,
            com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct_selected
        )
        setSelectedIcon(
            rmHandwritingIcon,
            rmHandwritingLabel,
            false,
            com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting_selected
        )

        // 根据选中模式设置选中和禁用状态
        when (checkMode) {
            // The original icon stays lit for every original-group mode, marking that unwrap and
            // wipe are applied to the original photo.
            PictureMode.ORIGINAL -> {
                setSelectedIcon(
                    originalPictureIcon,
                    originalPictureLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected
                )
            }

            PictureMode.AI_OPT -> {
                setSelectedIcon(
                    aiOptIcon,
                    aiOptLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_ai_optim_selected
                )

                // AI_OPT draws unwrap and wipe as disabled; the next call to this method resets
                // them through setSelectedIcon.
                setDisabledIcon(
                    intelliCorrectIcon,
                    intelliCorrectLabel,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct_disabled
                )
                setDisabledIcon(
                    rmHandwritingIcon,
                    rmHandwritingLabel,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting_disabled
                )
            }

            PictureMode.UNWRAP -> {
                setSelectedIcon(
                    originalPictureIcon,
                    originalPictureLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected
                )
                setSelectedIcon(
                    intelliCorrectIcon,
                    intelliCorrectLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct_selected
                )
            }

            PictureMode.WIPE -> {
                setSelectedIcon(
                    originalPictureIcon,
                    originalPictureLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected
                )
                setSelectedIcon(
                    rmHandwritingIcon,
                    rmHandwritingLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting_selected
                )
            }

            PictureMode.UNWRAP_AND_WIPE -> {
                setSelectedIcon(
                    originalPictureIcon,
                    originalPictureLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected
                )
                setSelectedIcon(
                    intelliCorrectIcon,
                    intelliCorrectLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct_selected
                )
                setSelectedIcon(
                    rmHandwritingIcon,
                    rmHandwritingLabel,
                    true,
                    com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting_selected
                )
            }
        }

        // The unwrap and wipe containers stop taking clicks only while AI_OPT is selected and are
        // re-enabled for any other selection.
        intelliCorrectLayout.setClickable(checkMode !== PictureMode.AI_OPT)
        rmHandwritingLayout.setClickable(checkMode !== PictureMode.AI_OPT)
    }

    /**
     * A selected button shows the given drawable; an unselected one maps that selected drawable to
     * its plain counterpart, so callers always pass the selected id. An id not in the mapping
     * falls back to the plain AI icon.
     */
    private fun setSelectedIcon(icon: ImageView, label: TextView, select: Boolean, @DrawableRes drawableId: Int) {
        if (select) {
            icon.setImageResource(drawableId)
        } else {
            var checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_ai_optim
            when (drawableId) {
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_ai_optim_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_ai_optim
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_original
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_intelli_correct
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rm_handwriting
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rotate_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_rotate
                com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_crop_selected -> checkId = com.syronix.iot.union.zoomimagelib2.R.drawable.ic_ai_camera_crop
            }

            icon.setImageResource(checkId)
        }

        if (select) {
            // The label colour is the only other change: the ff5e10-named colour resource when
            // selected, white otherwise.
            label.setTextColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.text_color_ff5e10))
        } else {
            label.setTextColor(resources.getColor(com.baidu.netdisk.R.color.white))
        }
    }

    /**
     * Draws the given disabled drawable and greys the label; it does not change clickability.
     */
    private fun setDisabledIcon(icon: ImageView, label: TextView, @DrawableRes drawableId: Int) {
        icon.setImageResource(drawableId)
        label.setTextColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.text_color_7f7f7f))
    }

    /**
     * Shows a scanning bar over maxArea that is as wide as the area and a quarter of its height,
     * and slides it down over the remaining three quarters, 3 s per pass, repeating until
     * stopAnimation. For a 1000×800 area the bar is 1000×200 and travels 0..600, so its bottom
     * reaches the area's bottom.
     */
    private fun startAnimation() {
        // Guards against restarting while the upload statuses and submitModeRequest each call this
        // in turn.
        if (animator?.isStarted == true) return
        val layoutParams = animationBg.layoutParams as FrameLayout.LayoutParams
        val cropRect = overlayView.maxArea
        layoutParams.width = cropRect.width().toInt()
        layoutParams.height = (cropRect.height() / 4).toInt()
        layoutParams.leftMargin = (cropRect.left).toInt()
        layoutParams.topMargin = (cropRect.top).toInt()

        Logger2.info(
            TAG,
            overlayView.thisWidth.toString() + " " + overlayView.thisHeight + " " + (overlayView.getMeasuredWidth()).toString() + " " + (overlayView.getMeasuredHeight()).toString() + " " + (overlayView.getWidth()).toString() + " " + (overlayView.getHeight()).toString()
        )
        animationBg.visibility = View.VISIBLE
        // The new layout params only apply after a layout pass, so the bar is forced to remeasure
        // before the animation moves it.
        animationBg.forceLayout()
        animationBg.requestLayout()

        // Replaces the field, so every listener's isStarted check reads this running instance
        // until it ends.
        animator = ValueAnimator.ofFloat(0f, cropRect.height() / 4 * 3)
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.duration = 3000
        animator?.interpolator = LinearInterpolator()
        animator?.start()
        animator?.addUpdateListener { animation ->
            animationBg.translationY = animation.animatedValue as Float
        }

        Logger2.info(
            TAG,
            "animation started" +
                    " " +
                    cropRect.toString() +
                    " " +
                    (layoutParams.width).toString() +
                    " " +
                    (layoutParams.height).toString() +
                    " " +
                    (layoutParams.leftMargin).toString() +
                    " " +
                    (layoutParams.topMargin).toString()
        )
    }

    /**
     * end() jumps the scan to its end value and stops it, after which isStarted reads false and
     * the buttons react again; a call with nothing running does nothing.
     */
    private fun stopAnimation() {
        if (animator?.isStarted != true) return
        animator?.end()
        animationBg.visibility = View.INVISIBLE
        Logger2.info(TAG, "animation stopped")
    }

    /**
     * This copies the output into the cache dir under "练习" plus the date, numbered per day. The
     * last name is kept in prefs. A stored "练习<date>（2）.jpg" yields "练习<date>（3）.jpg", an
     * unnumbered "练习<date>.jpg" yields "（1）", and a name from another day restarts without a
     * number. It returns the copy's path, or output's own path when there is no copy.
     */
    private fun copyToAlbum(output: Uri): String? {
        val currentTime = System.currentTimeMillis()
        val currentDate = TimeFormatter.formatCompactDate(currentTime)

        // The last name is read from the "device" preferences; the number is the text between the
        // last full-width opening and closing brackets.
        val prefs = PrefsStore.getInstance(ApplicationHolder.instance.application!!, "device")
        var strOrigin = prefs.getString("ai_picture_output_name") ?: ""
        var currentNumber = ""
        if (strOrigin.isNotEmpty()) {
            val leftIndex = strOrigin.lastIndexOf("（")
            val rightIndex = strOrigin.lastIndexOf("）")
            if (leftIndex != -1) {
                val prefix = strOrigin.substring(0, leftIndex)
                // Empty brackets leave currentNumber empty while the prefix is still cut, so a
                // stored "（）" name yields "（1）" like an unnumbered one.
                if (rightIndex > leftIndex + 1) {
                    currentNumber = strOrigin.substring(leftIndex + 1, rightIndex)
                }
                strOrigin = prefix
            }
        }

        // A match is a substring test of today's compact date against the stored prefix, so a name
        // from any earlier day starts again without a number.
        val outputName = if (strOrigin.contains(currentDate)) {
            val number = if (currentNumber.isNotEmpty()) {
                Integer.parseInt(currentNumber) + 1
            } else {
                1
            }
            "练习" + currentDate + "（" + (number).toString() + "）" + ".jpg"
        } else {
            "练习" + currentDate + ".jpg"
        }

        // The new name is stored before the copy is tried, so the counter advances even when the
        // copy fails.
        prefs.putString("ai_picture_output_name", outputName)
        val dst = File(AICameraPreviewHandler.cacheDir, outputName)

        // A URI without a path skips the copy, and the method then returns that null path.
        val src = if (output.path != null) {
            File(output.path!!)
        } else {
            null
        }

        var dstUri: Uri? = null
        if (src != null) {
            try {
                FileInputStream(src).use { input ->
                    FileOutputStream(dst).use { out -> input.copyTo(out) }
                }
                dstUri = Uri.fromFile(dst)
                // Once the copy exists, the file at outputUri (the crop output) is deleted,
                // leaving only the named copy.
                outputUri?.let {
                    if (it.path != null) {
                        val oldFile = File(it.path!!)
                        if (oldFile.exists()) {
                            Logger2.info(
                                TAG,
                                "==delete old output"
                            )
                            oldFile.delete()
                        }
                    }
                }
                val transUri = Uri.fromFile(dst)
                Logger2.info(
                    TAG,
                    "trans output " + transUri?.path
                )
            } catch (e: Exception) {
                Logger2.error(
                    TAG,
                    "trans output exception:",
                    e
                )
            }
        }
        // The copy's path when it succeeded, otherwise the path of the output passed in.
        return dstUri?.path ?: output.path
    }

    /**
     * Falls back from a failed AI optimisation to unwrap plus wipe: shows the cached file if
     * present, otherwise requests it. selectedMode stays AI_OPT, so the buttons still show AI
     * while that image is displayed.
     */
    private fun failOverOnAiOpt() {
        Logger2.info(
            TAG,
            "fail over on ai opt, " + currentMode
        )

        val targetMode = PictureMode.UNWRAP_AND_WIPE
        if (hasModeImageCheck(targetMode)) return
        if (!requestUpload(targetMode)) {
            submitModeRequest()
        }
    }

    /**
     * Maps the shown mode to a fixed index (AI_OPT 1, ORIGINAL 2, then 3 to 5 in enum order) for
     * code that reads it through the companion getModeIndex; it does not follow the enum ordinals.
     */
    private fun getModeIndexValue(): Int {
        return when (currentMode) {
            PictureMode.ORIGINAL -> 2
            PictureMode.AI_OPT -> 1
            PictureMode.UNWRAP -> 3
            PictureMode.WIPE -> 4
            PictureMode.UNWRAP_AND_WIPE -> 5
        }
    }

    /**
     * Always records the mode as requestMode, even when no upload happens, so submitModeRequest
     * and error handling know what was asked. It returns true while cosKey is empty, also when
     * sourceUri is null and nothing is uploaded.
     */
    private fun requestUpload(mode: PictureMode): Boolean {
        requestMode = mode
        if (cosKey.isEmpty()) {
            sourceUri?.let { aiCameraViewModel.uploadPhoto(this, it, UploadSource.TRANSFORMER) }
            return true
        }
        return false
    }

    /**
     * Checks whether the mode's image is already available (a non-null sourceUri for ORIGINAL, the
     * fixed cache file otherwise) and, if so, shows it. A true result therefore means the click is
     * handled and no request is needed; a file-system exception counts as absent.
     */
    private fun hasModeImageCheck(mode: PictureMode): Boolean {
        var hasImage = true
        try {
            when (mode) {
                PictureMode.ORIGINAL -> {
                    hasImage = this.sourceUri != null
                }

                PictureMode.AI_OPT -> {
                    hasImage =
                        File(AICameraPreviewHandler.cacheDir, "ai_camera_opt_img.jpg").exists()
                }

                PictureMode.UNWRAP -> {
                    hasImage =
                        File(AICameraPreviewHandler.cacheDir, "ai_camera_unwrap_img.jpg").exists()
                }

                PictureMode.WIPE -> {
                    hasImage =
                        File(AICameraPreviewHandler.cacheDir, "ai_camera_wipe_img.jpg").exists()
                }

                PictureMode.UNWRAP_AND_WIPE -> {
                    hasImage =
                        File(AICameraPreviewHandler.cacheDir, "ai_camera_unwrap_and_wipe_img.jpg").exists()
                }

                else -> {}
            }
        } catch (e: Exception) {
            Logger2.error(
                TAG,
                "check picture exist exception:",
                e
            )
            hasImage = false
        }

        if (hasImage) {
            // 切换模式
            switchMode(mode)
        }

        return hasImage
    }

    /**
     * Shows the given mode; the same mode only stops the scan. Crossing between the AI group and
     * the original group makes reloadCropImage rebuild the crop image view (for example ORIGINAL
     * to AI_OPT), while ORIGINAL to UNWRAP reuses it.
     */
    private fun switchMode(mode: PictureMode) {
        if (currentMode == mode) {
            Logger2.notice(
                TAG,
                "the same mode, need not switch " + currentMode
            )
            stopAnimation()
            return
        }

        val newPicGroup = isOriginalGroupMode(mode)
        val oldPicGroup = isOriginalGroupMode(currentMode)
        Logger2.info(
            TAG,
            "check pic group changed curMode=" + mode + ", picMode=" + currentMode
        )
        val imgResetFlag = oldPicGroup != newPicGroup

        // Must be set before reloadCropImage, which picks the file to load from currentMode.
        currentMode = mode
        reloadCropImage(imgResetFlag)

        stopAnimation()
    }

    /**
     * Stops the scan and builds the toast from requestMode's display name and the message. For
     * example, with requestMode WIPE, "请求失败" becomes "抱歉，去手写失败，请重试"; an unlisted message is
     * embedded as is.
     */
    private fun showErrorToast(errMsg: String) {
        stopAnimation()

        val dispValue = when (requestMode) {
            PictureMode.ORIGINAL -> ""
            PictureMode.AI_OPT -> "AI优化"
            PictureMode.UNWRAP -> "智能校正"
            PictureMode.WIPE -> "去手写"
            PictureMode.UNWRAP_AND_WIPE -> "智能校正加去手写"
            else -> ""
        }

        val tips = when (errMsg) {
            "暂无图片" -> {
                "抱歉，暂无" + dispValue + "图片"
            }
            "请求失败" -> {
                "抱歉，" + dispValue + "失败，请重试"
            }

            else -> "抱歉，" + dispValue + " " + errMsg + "，请重试"
        }

        showShortToast(tips)
    }

    /**
     * Order matters: the child views are taken from the crop view before listeners use them, the
     * load listener is registered before loadBundleArgs starts the first image load, and observers
     * are registered last.
     */
    private fun initCropViews() {
        this.cropView = findViewById<AICameraCropView>(com.syronix.iot.union.zoomimagelib2.R.id.ucv_picture)

        this.cropImageView = cropView.cropImageView
        this.overlayView = cropView.overlayView
        this.animationBg = cropView.animationBg

        bindClickListeners()

        setupCropListener()

        loadBundleArgs()

        observeViewModels()
    }

    /**
     * Registers the load and transform callbacks on the current cropImageView; reloadCropImage
     * calls it again after the crop view replaces that view, or the new view's loads would go
     * unheard.
     */
    private fun setupCropListener() {
        cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {

            // The 200 ms fade to full opacity shows each newly loaded image, and the scan stops
            // because a load means the requested variant is on screen.
            override fun onLoadComplete() {
                cropView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .interpolator = AccelerateInterpolator()

                stopAnimation()

                if (firstLoad) {
                    firstLoad = false

                    // Clears variant files left from an earlier photo before the first request, so
                    // hasModeImageCheck cannot show one of them for this photo.
                    deleteCachedImage("ai_camera_opt_img.jpg")
                    deleteCachedImage("ai_camera_unwrap_img.jpg")
                    deleteCachedImage("ai_camera_wipe_img.jpg")
                    deleteCachedImage("ai_camera_unwrap_and_wipe_img.jpg")

                    // Starts the AI optimisation flow as if the user had clicked, including its
                    // tracking event.
                    aiOptLayout.performClick()
                }
            }

            // A failed load is only logged; the mode state and any running scan are left as they
            // are.
            override fun onLoadFailure(e: Exception) {
                Logger2.error(
                    TAG,
                    "fatal error, cropImageView load fail",
                    e
                )
            }

            override fun onRotate(currentAngle: Float) {
                Logger2.debug(
                    TAG,
                    "currentAngle = $currentAngle"
                )
            }

            override fun onScale(currentScale: Float) {
                Logger2.info(
                    TAG,
                    "currentScale = " + cropImageView.currentScale
                )
            }

        })
    }

    /**
     * Requires the "bundle_key" extra; without it the !! throws during onCreate. The bundle is
     * kept because childId, sn and the input URI are read from it again later.
     */
    private fun loadBundleArgs() {
        val uBundle = intent.getBundleExtra("bundle_key")!!
        this.intentBundle = uBundle

        loadInputImage(uBundle)
    }

    /**
     * The uploader is initialised with this lifecycle before any observer can trigger an upload;
     * all observers are bound to the activity's lifecycle.
     */
    private fun observeViewModels() {
        // uploader初始化
        aiCameraViewModel.initUploader(this, lifecycle)

        // 上传步骤回调
        this.aiCameraViewModel.uploadStatus.observe(this,
            Observer { status ->
                Logger2.info(
                    TAG,
                    "ai picture uploadStatusLiveData:uploadStatus=$status"
                )
                uploadStatus = status

                when (uploadStatus) {
                    // On a failed upload the error toast is shown, and only an AI request also
                    // returns the view to the original image; selectedMode is left unchanged.
                    UploadStatus.FAILED -> {
                        showErrorToast("请求失败")

                        if (requestMode === PictureMode.AI_OPT) {
                            switchMode(PictureMode.ORIGINAL)
                        }
                    }

                    // Both waiting and uploading start the scan; the guard in startAnimation keeps
                    // the second call from restarting it.
                    UploadStatus.WAITING , UploadStatus.UPLOADING-> {
                        startAnimation()
                    }

                    else -> {

                    }
                }
            }
        )

        // 上传步骤错误
        this.aiCameraViewModel.errorMessage.observe(this,
            Observer { errMsg ->
                Logger2.info(
                    TAG,
                    "upload step error:errMsg=$errMsg"
                )
            }
        )

        // 上传结果回调
        this.aiCameraViewModel.uploadTask.observe(this,
            Observer { uploadTask ->
                Logger2.info(
                    TAG,
                    "ai picture uploadResultLiveData:uploadTask=" + uploadTask
                )

                // Stores the key and sends the request that was pending, using the requestMode
                // recorded before the upload began.
                cosKey = uploadTask.cosKey
                submitModeRequest()
            }
        )

        // 拍图优化完成回调
        this.aiCameraViewModel.imageUrl.observe(this,
            Observer { imageUrl ->
                Logger2.info(
                    TAG,
                    "ai opt onCompleted:imageUrl=$imageUrl"
                )
                this.imageUrl = imageUrl

                // The download goes to the fixed AI cache file and the callback shows it if it
                // exists; an exception while starting the download falls back to unwrap plus wipe.
                try {
                    val dst = File(AICameraPreviewHandler.cacheDir, "ai_camera_opt_img.jpg")
                    aiCameraViewModel.fetchImageToFile(this.imageUrl, dst) {
                        hasModeImageCheck(PictureMode.AI_OPT)
                    }
                } catch (e: Exception) {
                    Logger2.error(
                        TAG,
                        "write ai picture exception:",
                        e
                    )
                    failOverOnAiOpt()
                }
            }
        )

        // 拍图优化错误
        this.aiCameraViewModel.searchMessage.observe(this,
            Observer { errMsg ->
                Logger2.info(
                    TAG,
                    "ai opt error:errMsg=$errMsg"
                )
                // "暂无图片" (no image) falls back to unwrap plus wipe; any other AI error toasts and
                // returns to the original image.
                if (errMsg == "暂无图片") {
                    failOverOnAiOpt()
                } else {
                    showErrorToast(errMsg)
                    switchMode(PictureMode.ORIGINAL)
                }
            }
        )

        // 矫正模式完成回调
        this.aiCameraViewModel.unwrappedImage.observe(this,
            Observer {
                // Decodes the returned base64 into the unwrap cache file, then shows it only if
                // the file exists.
                this.aiCameraViewModel.base64ToImg(
                    it,
                    "ai_camera_unwrap_img.jpg"
                ) {
                    hasModeImageCheck(PictureMode.UNWRAP)
                }
            }
        )

        // 矫正模式错误
        this.aiCameraViewModel.unwrapMessage.observe(this,
            Observer { errMsg ->
                Logger2.info(
                    TAG,
                    "unwrap error:errMsg=$errMsg"
                )
                // A variant error toasts and stops the scan; the currently shown mode is kept.
                showErrorToast(errMsg)
            }
        )

        // 去手写模式完成回调
        this.aiCameraViewModel.wipedImage.observe(this,
            Observer {
                // Same path as unwrap, written to the wipe cache file.
                this.aiCameraViewModel.base64ToImg(
                    it,
                    "ai_camera_wipe_img.jpg"
                ) {
                    hasModeImageCheck(PictureMode.WIPE)
                }
            }
        )

        // 去手写模式错误
        this.aiCameraViewModel.wipeMessage.observe(this,
            Observer { errMsg ->
                Logger2.info(
                    TAG,
                    "unwrap error:errMsg=$errMsg"
                )
                showErrorToast(errMsg)
            }
        )

        // 矫正加去手写模式完成回调
        this.aiCameraViewModel.unwrapAndWipeImage.observe(this,
            Observer {
                // Same path, written to the combined cache file; this is also where the AI
                // fallback ends up.
                this.aiCameraViewModel.base64ToImg(
                    it,
                    "ai_camera_unwrap_and_wipe_img.jpg"
                ) {
                    hasModeImageCheck(PictureMode.UNWRAP_AND_WIPE)
                }
            }
        )

        // 矫正加去手写模式错误
        this.aiCameraViewModel.unwrapAndWipeMessage.observe(this,
            Observer { errMsg ->
                Logger2.info(
                    TAG,
                    "unwrapAndWipe error:errMsg=$errMsg"
                )
                showErrorToast(errMsg)
            }
        )

        // 接口消息结果
        this.uploadViewModel.messageData.observe(this, Observer { toastMsg ->
            Logger2.info(
                TAG,
                "upload trigger toastMsg=$toastMsg"
            )

            // Empty messages from the upload view model are logged but not shown.
            if (toastMsg.isNotEmpty()) {
                showShortToast(toastMsg)
            }
        })
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private fun loadInputImage(bundle: Bundle) {
        // Both URIs are read before applyUcropOptions, and the options are applied before the
        // image is set so the crop view loads under the configured limits.
        sourceUri = bundle.getParcelable("com.yalantis.ucrop.InputUri")
        outputUri = bundle.getParcelable("com.yalantis.ucrop.OutputUri")

        applyUcropOptions(bundle)

        val uri = sourceUri
        if (uri == null || outputUri == null) {
            // Missing input or output URI stops onCreate with IllegalArgumentException.
            throw java.lang.IllegalArgumentException("must set inputUri and outputUri")
        }
        if (uri != null) {
            try {
                // A failure to start the load is logged and leaves the crop view empty; load
                // failures reported later arrive in onLoadFailure.
                cropImageView.setImageUri(
                    uri,
                    outputUri
                )
            } catch (e: Exception) {
                Logger2.error(
                    TAG,
                    "setImageData exception:",
                    e
                )
            }
        }
    }

    /**
     * Rotates the image and crop frame by a quarter turn while keeping the user's crop. The crop
     * is first stored as fractions of maxArea, the frame is reset to full size, the image is
     * turned about the area's centre and the target ratio inverted so the area changes
     * orientation. The image is shrunk if the new area's shorter side is smaller, and the stored
     * fractions are mapped back with their axes swapped.
     */
    private fun rotateCropView() {
        Logger2.debug(
            TAG,
            " " + overlayView.thisWidth + " " + overlayView.thisHeight
        )

        // The ratio is inverted below, so a zero ratio is rejected before it could produce an
        // infinite one.
        if (overlayView.mTargetAspectRatio == 0f) {
            Logger2.warn(
                TAG,
                "invalid overlayView.mTargetAspectRatio"
            )
            return
        }

        val initRect = overlayView.maxArea
        Logger2.debug(
            TAG,
            "currentScale = " + cropImageView.currentScale + " " + initRect.toString()
        )

        // Holds the shorter side of maxArea in pixels, compared with the same measure after the
        // flip.
        val initAspectRatio = if (initRect.width() > initRect.height()) {
            initRect.height()
        } else {
            initRect.width()
        }

        // The crop position must be captured at the old angle, before the frame is reset and the
        // image turned.
        val curAngle = cropImageView.currentAngle.toInt()
        val rectPosition = computeRectPosition(curAngle)

        overlayView.setDstCropViewRect(overlayView.maxArea)
        cropImageView.postRotate(90f, overlayView.maxArea.centerX(), overlayView.maxArea.centerY())
        // Inverting the ratio, for example 3:4 to 4:3, makes the overlay recompute maxArea in the
        // other orientation, which tempRect below reads.
        overlayView.setTargetAspectRatio(1f / overlayView.mTargetAspectRatio)
        Logger2.debug(
            TAG,
            rectPosition.toString()
        )

        val tempRect = overlayView.maxArea
        val curAspectRatio = if (tempRect.width() > tempRect.height()) {
            tempRect.height()
        } else {
            tempRect.width()
        }
        Logger2.debug(
            TAG,
            "currentScale = " + cropImageView.currentScale + " " +
                    curAspectRatio + " " +
                    initAspectRatio + " " +
                    (curAspectRatio / initAspectRatio)
        )
        // Only shrinks: if the shorter side drops from 900 px to 675 px the image is scaled by
        // 0.75, while a larger side leaves the scale unchanged.
        if (curAspectRatio / initAspectRatio < 1) {
            cropImageView.postScale(
                curAspectRatio / initAspectRatio,
                overlayView.maxArea.centerX(),
                overlayView.maxArea.centerY()
            )
        }
        Logger2.debug(
            TAG,
            "currentScale = " + cropImageView.currentScale
        )

        // Mapped for the angle after this turn, the same angle the image now has.
        val curCropRect = computeCropRect(curAngle + 90, rectPosition)
        Logger2.debug(
            TAG,
            "curCropRect=== " + overlayView.maxArea + " " + curCropRect
        )
        overlayView.setDstCropViewRect(curCropRect)
    }

    /**
     * Expresses the crop rect as fractions of maxArea, measured from the edges that correspond to
     * the image's own top-left at this angle. At 0 with maxArea left 0, width 1000 and crop left
     * 100, width 500, startX is 0.1 and width 0.5. An empty maxArea or an angle outside the cases
     * returns the default full area.
     */
    private fun computeRectPosition(angle: Int): RectPosition {
        val maxCropRect = overlayView.maxArea
        val curCropRect = overlayView.getCropViewRect()
        val rectPosition =
            RectPosition()

        if (maxCropRect.width() <= 0 || maxCropRect.height() <= 0) {
            Logger2.warn(
                TAG,
                "invalid rect"
            )
            return rectPosition
        }

        when (angle) {
            0 -> {
                rectPosition.startX = (curCropRect.left - maxCropRect.left) / maxCropRect.width()
                rectPosition.startY = (curCropRect.top - maxCropRect.top) / maxCropRect.height()

                rectPosition.width = curCropRect.width() / maxCropRect.width()
                rectPosition.height = curCropRect.height() / maxCropRect.height()
            }
            90, -270 -> {
                rectPosition.startX = (maxCropRect.right - curCropRect.right) / maxCropRect.width()
                rectPosition.startY = (curCropRect.top - maxCropRect.top) / maxCropRect.height()

                rectPosition.width = curCropRect.width() / maxCropRect.width()
                rectPosition.height = curCropRect.height() / maxCropRect.height()
            }
            -180, 180 -> {
                rectPosition.startX = (maxCropRect.right - curCropRect.right) / maxCropRect.width()
                rectPosition.startY = (maxCropRect.bottom - curCropRect.bottom) / maxCropRect.height()

                rectPosition.width = curCropRect.width() / maxCropRect.width()
                rectPosition.height = curCropRect.height() / maxCropRect.height()
            }
            -90, 270 -> {
                rectPosition.startX = (curCropRect.left - maxCropRect.left) / maxCropRect.width()
                rectPosition.startY = (maxCropRect.bottom - curCropRect.bottom) / maxCropRect.height()

                rectPosition.width = curCropRect.width() / maxCropRect.width()
                rectPosition.height = curCropRect.height() / maxCropRect.height()
            }
        }

        return rectPosition
    }

    // 旋转后横纵对调：新的横向偏移取原纵向偏移，纵向偏移取原横向偏移
    private fun computeCropRect(angle: Int, rect: RectPosition): RectF {
        // At 90 with maxArea 1000×800 at the origin, startX 0.1, startY 0.2, width 0.5, height
        // 0.3: right is 1000−200 = 800, top 80, left 800−300 = 500, bottom 80+400 = 480.
        val maxCropRect = overlayView.maxArea
        val rectF = RectF()

        // An angle outside the four cases leaves the RectF at all zeros.
        when (angle) {
            0 -> {
                rectF.left = maxCropRect.left + maxCropRect.width() * rect.startY
                rectF.top = maxCropRect.top + maxCropRect.height() * rect.startX

                rectF.right = rectF.left + maxCropRect.width() * (rect.height)
                rectF.bottom = rectF.top + maxCropRect.height() * (rect.width)
            }
            90, -270 -> {
                rectF.right = maxCropRect.right - maxCropRect.width() * rect.startY
                rectF.top = maxCropRect.top + maxCropRect.height() * rect.startX

                rectF.left = rectF.right - maxCropRect.width() * (rect.height)
                rectF.bottom = rectF.top + maxCropRect.height() * (rect.width)
            }
            -180, 180 -> {
                rectF.right = maxCropRect.right - maxCropRect.width() * rect.startY
                rectF.bottom = maxCropRect.bottom - maxCropRect.height() * rect.startX

                rectF.left = rectF.right - maxCropRect.width() * (rect.height)
                rectF.top = rectF.bottom - maxCropRect.height() * (rect.width)
            }
            -90, 270 -> {
                rectF.left = maxCropRect.left + maxCropRect.width() * rect.startY
                rectF.bottom = maxCropRect.bottom - maxCropRect.height() * rect.startX

                rectF.right = rectF.left + maxCropRect.width() * (rect.height)
                rectF.top = rectF.bottom - maxCropRect.height() * (rect.width)
            }
        }

        return rectF
    }

    /**
     * Deletes any earlier output file so the crop writes afresh, then crops and compresses in the
     * crop view; the result goes to a CropResultCallback built from the flag and this activity.
     */
    private fun saveCroppedImage(pickMsg: Boolean) {
        outputUri?.let {
            if (it.path != null) {
                val oldFile = File(it.path!!)
                if (oldFile.exists()) {
                    Logger2.info(
                        TAG,
                        "==delete old output"
                    )
                    oldFile.delete()
                }
            }
        }

        Logger2.info(
            TAG,
            "invoke crop and save image " + outputUri?.path
        )
        cropImageView.cropAndSaveImage(compressFormat, compressionQuality, CropResultCallback(pickMsg, this))
    }

    /**
     * Starts the scan and sends the request for requestMode with the child id and sn from the
     * intent bundle plus cosKey. Bundle.getLong gives 0 when childId is absent, and ORIGINAL sends
     * nothing.
     */
    private fun submitModeRequest() {
        startAnimation()

        when (requestMode) {
            PictureMode.AI_OPT -> {
                val childId = intentBundle.getLong("childId")
                this.aiCameraViewModel.searchBookImage(
                    childId,
                    intentBundle.getString("sn"),
                    cosKey
                )
            }

            PictureMode.UNWRAP -> {
                val childId = intentBundle.getLong("childId")
                this.aiCameraViewModel.unwrapImage(
                    childId,
                    intentBundle.getString("sn"),
                    cosKey
                )
            }

            PictureMode.WIPE -> {
                val childId = intentBundle.getLong("childId")
                this.aiCameraViewModel.wipeImage(
                    childId,
                    intentBundle.getString("sn"),
                    cosKey
                )
            }

            PictureMode.UNWRAP_AND_WIPE -> {
                val childId = intentBundle.getLong("childId")
                this.aiCameraViewModel.unwrapAndWipeImage(
                    childId,
                    intentBundle.getString("sn"),
                    cosKey
                )
            }

            else -> {}
        }
    }

    /**
     * Loads the current mode's image into the crop view. ORIGINAL re-reads the input URI from the
     * bundle because sourceUri holds the last variant.
     */
    private fun reloadCropImage(resetViews: Boolean) {
        try {
            when (currentMode) {
                PictureMode.ORIGINAL -> {
                    sourceUri = intentBundle.getParcelable("com.yalantis.ucrop.InputUri")
                }

                PictureMode.AI_OPT -> {
                    sourceUri = Uri.fromFile(File(AICameraPreviewHandler.cacheDir, "ai_camera_opt_img.jpg"))
                }

                PictureMode.UNWRAP -> {
                    sourceUri = Uri.fromFile(File(AICameraPreviewHandler.cacheDir, "ai_camera_unwrap_img.jpg"))
                }

                PictureMode.WIPE -> {
                    sourceUri = Uri.fromFile(File(AICameraPreviewHandler.cacheDir, "ai_camera_wipe_img.jpg"))
                }

                PictureMode.UNWRAP_AND_WIPE -> {
                    sourceUri = Uri.fromFile(
                        File(
                            AICameraPreviewHandler.cacheDir,
                            "ai_camera_unwrap_and_wipe_img.jpg"
                        )
                    )
                }
            }

            sourceUri?.let {
                if (resetViews) {
                    // resetCropImageView swaps in a new image view, so the field and its listener
                    // are re-bound before loading, otherwise onLoadComplete would not fire for the
                    // new image.
                    cropView.resetCropImageView()
                    cropImageView = cropView.cropImageView
                    setupCropListener()
                }
                cropImageView.setImageUri(
                    it,
                    outputUri
                )
                // A rebuilt view is laid out again so it fits the crop view before it is shown.
                if (resetViews) {
                    cropImageView.forceLayout()
                    cropImageView.requestLayout()
                }
            }

        } catch (e: Exception) {
            // Load errors are logged only; currentMode has already changed by then.
            Logger2.error(TAG, "resetCropImgData exception:", e)
        }
    }

    /**
     * ORIGINAL is the bundle's input photo; each other mode maps to one fixed file name in the
     * cache directory.
     */
    enum class PictureMode {
        ORIGINAL, AI_OPT, UNWRAP, WIPE, UNWRAP_AND_WIPE
    }

    /**
     * Crop rect as fractions of maxArea; the defaults describe the whole area, which
     * computeRectPosition returns for invalid input.
     */
    data class RectPosition(
        var startX: Float = 0f,
        var startY: Float = 0f,
        var width: Float = 1f,
        var height: Float = 1f
    )

    /**
     * The static wrappers give code outside this class access to private members through an
     * instance passed in.
     */
    companion object {
        private const val TAG = "AIPictureActivity"
        val DEFAULT_COMPRESS_FORMAT: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG

        /**
         * Type value and event identifiers sent with every EventTracker call on this page.
         */
        private const val EVENT_TYPE = "ywj"
        private const val EVENT_CAMERA_PICCLIP_SHOW = "J20_001"
        private const val EVENT_CAMERA_PICCLIP_AIPIC_CLK = "J20_002"
        private const val EVENT_CAMERA_PICCLIP_ORIPIC_CLK = "J20_003"
        private const val EVENT_CAMERA_PICCLIP_ZNJZ_CLK = "J20_004"
        private const val EVENT_CAMERA_PICCLIP_QSX_CLK = "J20_005"
        private const val EVENT_CAMERA_PICCLIP_RCUT_CLK = "J20_006"
        private const val EVENT_CAMERA_PICCLIP_ROTATE_CLK = "J20_007"
        private const val EVENT_CAMERA_PICCLIP_PRINT_CLK = "J20_008"
        private const val EVENT_CAMERA_PICCLIP_SAVE_CLK = "J20_009"

        fun resolveOutputName(activity: AIPictureActivity, output: Uri) = activity.copyToAlbum(output)
        fun getModeIndex(activity: AIPictureActivity) = activity.getModeIndexValue()
        fun getUploadViewModel(activity: AIPictureActivity) = activity.uploadViewModel
        fun getContext(activity: AIPictureActivity) = activity.context
        fun hasModeImage(activity: AIPictureActivity, mode: PictureMode) = activity.hasModeImageCheck(mode)
        fun switchModeStatic(activity: AIPictureActivity, mode: PictureMode) = activity.switchMode(mode)

        /**
         * Static so it can run without an instance; removes one file by name from the camera cache
         * directory, treats a missing file as nothing to do and logs any exception instead of
         * throwing.
         */
        fun deleteCachedImage(fileName: String) {
            try {
                val toDelete = File(AICameraPreviewHandler.cacheDir, fileName)
                if (toDelete.exists()) {
                    Logger2.verbose("delete file, path:" + toDelete.absoluteFile)
                    toDelete.delete()
                }
            } catch (e: Exception) {
                Logger2.error(
                    TAG,
                    "delete exist img file exception:",
                    e
                )
            }
        }
    }
}
