/*
 * Shows a contact's current avatar and lets the user replace it by taking a photo or picking from
 * the album, chosen from an action sheet. Each choice first checks its runtime permission and
 * hands the request to ContactAvatarPermissions, which receives this fragment and is also fed the
 * permission results. Activity results are routed by request code into ContactEditAvatarViewModel,
 * which does the camera, gallery, crop and upload steps. The shared ContactSignalViewModel is
 * handed to the edit view model in onViewCreated, and the screen reacts to the view model's
 * localPath and avatarUrl updates.
 */
package com.syronix.iot.union.ui.watch.view

import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentContactEditAvatarBinding
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactEditAvatarViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.ui.util2.showShortToast
import app.dialog.action.ActionSheetBtn
import watch.contact.avatar.ContactAvatarPermissions
import watch.contact.avatar.ContactViewExtensions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest

class ContactEditAvatarFragment : BaseFragment() {

    private val editViewModel by viewModel<ContactEditAvatarViewModel>()
    private val signalViewModel by sharedViewModel<ContactSignalViewModel>()
    /**
     * Set in onCreateView and read through safe calls everywhere except the final Glide target in
     * loadAvatar, which forces it non-null.
     */
    private var binding: FragmentContactEditAvatarBinding? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_contact_edit_avatar
    }

    /**
     * Only RESULT_OK results act. Request codes other than 6, 7, 8 and 69 are ignored without
     * logging.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.debug("onActivityResult,requestCode:$requestCode，resultCode:$resultCode,data:$data")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                6 -> editViewModel.cropCurrentImage(this)
                7 -> editViewModel.uploadPendingImage(this)
                // A result Intent with no URI, or no Intent at all, is skipped silently and
                // nothing is cropped.
                8 -> data?.data?.let { editViewModel.cropImage(this, it) }
                // UCrop 裁剪结果
                69 -> data?.let { UCrop.getOutput(it) }?.let {
                    editViewModel.handleCropResult(this, it)
                }
            }
        } else {
            // Every non-OK result, including a user cancel, is only logged. No toast or retry
            // follows.
            Logger2.error("tag", "错误码 ${resultCode}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactEditAvatarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger2.debug("onRequestPermissionsResult:$requestCode")
        // The grant result is read at the same index as the permission, so this assumes both
        // arrays have the same length.
        permissions.forEachIndexed { index, _ ->
            Logger2.debug("index:${index},permission:${permissions[index]},grantResults - PERMISSION_GRANTED:${grantResults[index] == PackageManager.PERMISSION_GRANTED}")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grant results are forwarded after the framework call, together with
        // this fragment, so ContactAvatarPermissions can call back into it.
        ContactAvatarPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.titleText?.text = "详情"
        ContactViewExtensions.observeScheduleNetError(this, editViewModel)
        // If the "avatar" argument is missing, loadAvatar still runs with null, so Glide shows the
        // default profile drawable instead of leaving the image empty.
        arguments?.getString("avatar")?.let { loadAvatar(it) } ?: loadAvatar(avatar=null)
        with(editViewModel) {
            // Assigned before the observers are registered, so the edit view model holds the
            // shared instance before any picture flow starts.
            signalViewModel = this@ContactEditAvatarFragment.signalViewModel
            localPath.observe(viewLifecycleOwner) {
                // The lambda hides the fragment's root view on every localPath emission, whatever
                // the value.
                view.visibility = View.GONE
            }
            avatarUrl.observe(viewLifecycleOwner) {
                // Any avatarUrl emission pops this screen off the back stack.
                parentFragmentManager.popBackStack()
            }
        }
        binding?.run {
            backImageView.setOnClickListener { parentFragmentManager.popBackStack() }
            editAvatarButton.setOnClickListener {
                ActionSheetDialogFragment.ActionSheetBuilder().apply {
                    setItems(
                        listOf(
                            getString(R.string.app_user_profile_take_picture),
                            getString(R.string.app_user_profile_album),
                            getString(R.string.app_cancel)
                        )
                    )
                    setClickListener {
                        // Index 2 (cancel) or a click object that is not an ActionSheetBtn yields
                        // no branch, so the sheet just closes.
                        when ((it as? ActionSheetBtn)?.index) {
                            0 -> checkCameraPermission()
                            1 -> checkAlbumPermission()
                        }
                    }
                }.build().tryShowFragment(this@ContactEditAvatarFragment)
            }
        }
    }

    /**
     * Does nothing while the fragment has no view. If the view exists but binding is null, the !!
     * throws.
     */
    fun loadAvatar(avatar: String?) {
        binding?.previewImageView?.enable()
        view?.context?.let {
            Glide.with(it)
                .load(avatar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.ic_default_profile)
                .apply(RequestOptions().placeholder(R.drawable.ic_default_profile))
                .into(binding?.previewImageView!!)
        }
    }

    /**
     * 检查相册权限后调取相册
     */
    private fun checkAlbumPermission() {
        // Without the permission, an explanation dialog is shown first and the request runs from
        // its callback. With it, the request runs at once. Both paths use the same call.
        if (!PermissionUtils.hasSelfPermissions(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            showPermissionWithExplainForFragment(this,
                getString(R.string.storage_permission_title),
                getString(R.string.storage_permission_explain)) {
                ContactAvatarPermissions.requestStoragePermissionWithCheck(this)
            }
        } else {
            ContactAvatarPermissions.requestStoragePermissionWithCheck(this)
        }
    }

    /**
     * Any exception while opening the gallery is logged and turned into a short toast, so the
     * fragment keeps running.
     */
    fun onCropRequest() {
        try {
            editViewModel.openGallery(this)
        } catch (e: Exception) {
            Logger2.error("ContactEditAvatarFragment", e.message)
            showShortToast(this, "不存在相册，无法启动相册")
        }
    }

    fun openCamera() {
        editViewModel.openCamera(this)
    }

    /**
     * 检查摄影权限后调取摄影
     */
    private fun checkCameraPermission() {
        // Uses the same pattern as the album check: explain first when CAMERA is not granted,
        // otherwise request directly.
        if (!PermissionUtils.hasSelfPermissions(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            showPermissionWithExplainForFragment(this,
                getString(R.string.camera_permission_title),
                getString(R.string.camera_permission_explain)) {
                ContactAvatarPermissions.requestCameraPermissionWithCheck(this)
            }
        } else {
            ContactAvatarPermissions.requestCameraPermissionWithCheck(this)
        }
    }

    /**
     * Denied and never-ask-again show the same dialog with an empty action, so dismissing it only
     * closes it. Only the never-ask variant logs.
     */
    fun showAlbumPermissionDenied() {
        showNeverAskAgainDialogForFragment(this,
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask),
            action = {})
    }

    fun showAlbumPermissionNeverAsk() {
        Logger2.debug("onAlbumPermissionNeverAsk")
        showNeverAskAgainDialogForFragment(this,
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask),
            action = {})
    }

    /**
     * Uses the camera strings. Like the album pair, it shows the same dialog as
     * showCameraPermissionNeverAsk.
     */
    fun showCameraPermissionDenied() {
        showNeverAskAgainDialogForFragment(this,
            getString(R.string.camera_permission_never_ask_title),
            getString(R.string.camera_permission_never_ask),
            action = {})
    }

    fun showCameraPermissionNeverAsk() {
        showNeverAskAgainDialogForFragment(this,
            getString(R.string.camera_permission_never_ask_title),
            getString(R.string.camera_permission_never_ask),
            action = {})
    }

    /**
     * Continues the pending request immediately without showing a further rationale. The
     * explanation dialog in the check methods comes before the request.
     */
    fun proceedCameraRationale(request: PermissionRequest) {
        request.proceed()
    }

    fun proceedAlbumRationale(request: PermissionRequest) {
        request.proceed()
    }

}
