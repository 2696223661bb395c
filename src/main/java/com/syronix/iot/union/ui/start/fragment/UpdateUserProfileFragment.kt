/*
 * Lets the user choose a display name and, optionally, an avatar, then submits the profile and
 * moves to the home screen. Typing toggles a hint and a clear button. The next-step button sends
 * the user type from the navigation arguments, the typed name and the current avatarPath to the
 * view model. Tapping the avatar starts a storage-permission flow through AlbumPermissions, which
 * can call back into the public methods here. Returned images go from onActivityResult to the view
 * model, and its upload result writes avatarPath, the state shared between the upload observer and
 * the submit click.
 */
package com.syronix.iot.union.ui.start.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.image.glide.load
import app.log.init.Logger
import app.net.model.ApiResult
import permission.AlbumPermissions
import app.util2.BlockClickListener
import app.ui.util2.navigateUp2
import app.ui.extensions.popAllBackStackAndNavigate
import app.ui.util2.showShortToast
import app.ui.util2.showErrorToast
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.yalantis.ucrop.UCrop
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialog
import com.syronix.iot.union.ext.showPermissionWithExplain
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileUpdateRespData
import com.syronix.iot.union.ui.start.viewmodel.UpdateUserProfileViewModel
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class UpdateUserProfileFragment : BaseFragment() {
    /**
     * userType is read only when the next-step button is clicked, not when the view is built.
     */
    private val navArgs: UpdateUserProfileFragmentArgs by navArgs()

    private val viewModel: UpdateUserProfileViewModel by viewModel()
    private var userNameInput: EditText? = null
    private var nextStepButton: TextView? = null
    private var inputHintView: TextView? = null
    private var avatarView: RoundImageView? = null
    private var icAvatarView: RoundImageView? = null
    /**
     * Stays null until an upload Success carries a non-null URL, so submitting before that sends a
     * null avatar.
     */
    private var avatarPath: String? = null

    override fun getViewLayoutId() = R.layout.fragment_update_user_profile_root_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
    }


    private fun initView(view: View) {
        val backBtn: ImageView = view.findViewById(R.id.iv_back)
        val clearUserNameInputBtn: ImageView = view.findViewById(R.id.iv_clear_user_name)
        userNameInput = view.findViewById(R.id.et_user_name)
        inputHintView = view.findViewById(R.id.tv_input_hint)
        nextStepButton = view.findViewById(R.id.tv_next_step)
        avatarView = view.findViewById(R.id.iv_avatar)
        icAvatarView = view.findViewById(R.id.ic_avatar)
        avatarView?.setOnClickListener(BlockClickListener {
            //点击头像，相册打开
            onAlbumClicked()
        })
        backBtn.setOnClickListener(BlockClickListener {
            navigateUp2()
        })
        userNameInput?.addTextChangedListener(object : TextWatcher {
            // A null Editable counts as length 0, so the hint shows and the clear button hides.
            override fun afterTextChanged(s: Editable?) {
                //如果用户名长度为0，则显示默认提示
                if ((s?.length ?: 0) > 0) {
                    inputHintView?.visibility = View.GONE
                    clearUserNameInputBtn.visibility = View.VISIBLE
                } else {
                    inputHintView?.visibility = View.VISIBLE
                    clearUserNameInputBtn.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // This hint text is what the click handler later reads as zybNickname.
        inputHintView?.setText(R.string.app_update_user_profile_user_name_hint)
        clearUserNameInputBtn.setOnClickListener(BlockClickListener {
            // Clearing the text fires afterTextChanged with length 0, which brings the hint back.
            userNameInput?.setText(null)
        })

        // The button is styled as enabled whatever the input is; an empty name still submits and
        // falls back to a default nickname.
        nextStepButton?.apply {
            isClickable = true
            background = view.resources.getDrawable(R.drawable.btn_bg_primary_color)
            setTextColor(view.resources.getColor(R.color.text_color_white))
        }

        nextStepButton?.run {
            // Adds the listener only if the button has none, so running initView again on the same
            // button does not stack a second handler.
            if (!(hasOnClickListeners())) {
                setOnClickListener(BlockClickListener {
                    val userType = navArgs.userType
                    val userName = userNameInput?.text?.toString()
                    val zybNickname = inputHintView?.text?.toString()
                    submitProfile(userType, userName, zybNickname, avatarPath)
                })
            }
        }
    }

    /**
     * A null, empty or whitespace-only name sends generateDefaultNickname() with flag 1; otherwise
     * the untrimmed name goes with flag 0. Example: "  " trims to empty and gets the default with
     * 1, while " Ann " is sent as " Ann " with 0.
     */
    private fun submitProfile(
        userType: String,
        userName: String?,
        zybNickname: String?,
        avatarPath: String?,
    ) {
        if (userName == null || userName.trim().isEmpty()) {
            viewModel.updateUserProfile(userType, viewModel.generateDefaultNickname(), 1, avatarPath)
        } else {
            viewModel.updateUserProfile(userType, userName, 0, avatarPath)
        }
    }

    private fun onAlbumClicked() {
        //打开系统图库
        go2AlbumWithExplain()
    }

    private fun go2AlbumWithExplain() {
        // If storage read permission is missing, an explanation dialog appears first and runs the
        // permission-checked album call from its go action. If permission is already held, that
        // call runs at once.
        val hasPermission =
            PermissionUtils.hasSelfPermissions(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        Logger.info("go2AlbumWithExplain:$hasPermission")
        if (!hasPermission) {
            showPermissionWithExplain(
                getString(R.string.storage_permission_title),
                getString(R.string.storage_permission_explain),
                go = {
                    AlbumPermissions.go2AlbumWithPermissionCheck(this)
                },
            )
        } else {
            AlbumPermissions.go2AlbumWithPermissionCheck(this)
        }
    }


    /**
     * Not called within this class; it is public so code outside it can start the photo pick,
     * passing this fragment to the view model.
     */
    fun openImagePicker() {
        viewModel.takePhoto(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate on the attached activity: the keyboard starts hidden and the
        // window pans instead of resizing when it opens.
        with(requireActivity()) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
        }
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        Logger.info("onRequestPermissionsResult:$requestCode")
        // Indexes grantResults with the permissions index, so both arrays are taken to have the
        // same length.
        permissions.forEachIndexed { index, _ ->
            Logger.info(
                "index:$index,permission:${permissions[index]},grantResults - PERMISSION_GRANTED:${(grantResults[index] == PackageManager.PERMISSION_GRANTED)}"
            )
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // AlbumPermissions receives the request code and grant results after logging; the
        // callbacks below are public so it can reach them.
        AlbumPermissions.onAlbumPermissionResult(this, requestCode, grantResults)
    }

    /**
     * Shows the same dialog as onAlbumPermissionNeverAsk; its cancel action does nothing.
     */
    fun onAlbumPermissionDeny() {
        Logger.info("onAlbumPermissionDeny")
        showPermissionNeverAskAgainDialog(
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask),
            cancel = {},
        )
    }

    fun onAlbumPermissionNeverAsk() {
        Logger.info("onAlbumPermissionNeverAsk")
        showPermissionNeverAskAgainDialog(
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask),
            cancel = {},
        )
    }

    /**
     * Lets the pending permission request go on to the system prompt.
     */
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    private fun observeViewModel() {
        viewModel.updateUserProfileResource.observe(viewLifecycleOwner,
            object : Observer<ApiResult<AppUserProfileUpdateRespData>> {
                override fun onChanged(value: ApiResult<AppUserProfileUpdateRespData>?) {
                    // Null and any other states are ignored. Clearing the result after handling
                    // stops LiveData from replaying the same outcome to a new observer, for
                    // example after the view is rebuilt.
                    if (value is ApiResult.Success) {
                        Logger.info("upload success:${value.value}")
                        val action = AppDirections.homeAction()
                        popAllBackStackAndNavigate(action)
                        // Cleared after navigating, so the home move comes first.
                        viewModel.clearUpdateResult()
                    } else if (value is ApiResult.Failure) {
                        showErrorToast(value)
                        Logger.info("upload fail:$value")
                        viewModel.clearUpdateResult()
                    }
                }
            })
        // Results of the avatar upload, which is started from the image-picking and cropping steps
        // in onActivityResult.
        viewModel.observeUploadResult().observe(viewLifecycleOwner,
            object : Observer<ApiResult<String>> {
                override fun onChanged(value: ApiResult<String>?) {
                    when (value) {
                        is ApiResult.Success -> {
                            Logger.info("userPhotoUrl:${value.value}")
                            // A Success with a null URL changes nothing, so an earlier avatarPath
                            // is kept.
                            value.value?.let {
                                avatarPath = it
                                showAvatar(it)
                            }
                        }
                        is ApiResult.Failure -> {
                            showErrorToast(value)
                        }
                        // A null value, such as a cleared result, is ignored.
                        null -> {}
                    }
                }
            })
    }

    private fun showAvatar(avatarUrl: String?) {
        // Logs the avatarPath field, not the argument; both are the same when called from the
        // upload observer.
        Logger.info("updateInfo,avatarPath:$avatarPath")
        avatarView?.load(
            avatarUrl,
            placeholderResId = R.drawable.ic_pid_avatar_default,
            errorResId = R.drawable.ic_pid_avatar_default,
            transitionOptions = DrawableTransitionOptions.withCrossFade()
        )
        // Hides the default avatar icon once a real image is loading into avatarView.
        icAvatarView?.visibility = View.GONE
        icAvatarView?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info("onActivityResult,requestCode:$requestCode，resultCode:$resultCode,data:$data")
        // Any result other than RESULT_OK, such as a cancel, is only logged, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    // A null Intent or a missing crop output gives a null Uri, and then the view
                    // model is not called.
                    val resultUri = data?.run {
                        UCrop.getOutput(this)
                    }
                    resultUri?.run {
                        viewModel.onActivityResultForUCrop(this@UpdateUserProfileFragment, this@run)
                    }

                }
                // Request code 8 carries a picked image Uri in data.data, which is passed to
                // cropImage; without a Uri nothing happens.
                8 -> {
                    data?.data?.run {
                        viewModel.cropImage(this@UpdateUserProfileFragment, this@run)
                    }
                }
                7 -> {
                    // Request code 7 passes only the fragment; the returned Intent is not used
                    // here.
                    viewModel.handleCropResult(this)
                }
            }
        } else {
            Logger.error("tag", "错误码 $resultCode")
        }
    }


}
