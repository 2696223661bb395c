/*
 * Shows and edits one child's profile: avatar, nickname, gender, relationship, grade, score record
 * and bound device count. It runs in add mode when no child argument arrives and in modify mode
 * when one does. Every edit writes into the mutable mChild. In add mode an edit only re-renders,
 * until the add button sends mChild to profileViewModel.addChild; in modify mode each edit calls a
 * matching profileViewModel update, and its result comes back through updateResultLiveData to
 * trigger the re-render. Grade and score edits return from their dialogs as LiveEventBus events,
 * relationship picks arrive through the shared selection view model, and avatar changes go through
 * permission checks, onActivityResult request codes and the view model's crop and upload calls.
 * setUpView reads mode and the lateinit mChild that initView sets, so initView has to run first.
 */
package com.syronix.iot.union.ui.userprofile

import permissions.dispatcher.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yalantis.ucrop.UCrop
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mid.app_api.bean.AppScoreConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ChildScoreConfig
import com.syronix.iot.union.mid.app_api.bean.Gender
import com.syronix.iot.union.mid.app_api.bean.GradeSelectionBean
import com.syronix.iot.union.mid.app_api.bean.ScoreConfigSubmit
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import com.syronix.iot.union.ui.userprofile.dialog.UserGradeDialog
import com.syronix.iot.union.ui.userprofile.dialog.UserScoreDialog
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import image.glide.ImageViewLoader
import app.common.log.Logger2
import app.net.model.ApiResult
import app.dialog.action.ActionSheetBtn
import app.dialog.action.EditNameBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.permission4.UserUpdateResult
import app.student.GradeInfo2
import app.permission4.onRequestPermissionsResult
import app.permission4.showCameraWithPermissionCheck
import app.permission4.showStorageWithPermissionCheck
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateWithAnim
import ext.iot.module.app.ui.kit.setTextColorRes
import app.util2.show
import app.ui.extensions.showShortToast
import dialog.IotPageUrls
import shared.union.iot.app.helper.click.FastClickChecker
import app.stats.NlogReporter
import app.ui.util2.DensityUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest

class UserProfileFragment : BaseCommonFragment() {

    private val TAG = "UserProfileFragment"

    private val profileViewModel: UserProfileViewModel by viewModel()
    private val args: UserProfileFragmentArgs by navArgs()
    /**
     * 1 means add and 2 means modify. It is set once in initView from whether args.child is
     * present, and every edit handler checks it to choose between a local re-render and a server
     * update.
     */
    private var mode = 1
    /**
     * Passed unchanged to profileViewModel.addChild; nothing in this class reassigns it from 1.
     */
    private var relationType = 1
    /**
     * Working copy of the child being shown. In add mode it starts as Child(gender = 2). The edit
     * handlers, the childInfo observer and renderChild (which may fill in roleName) all mutate it
     * in place, and addChild sends it as it stands.
     */
    private lateinit var mChild: Child

    // 创建SelectRelationshipViewModel
    private val selectRelationshipViewModel: SelectRelationshipSharedViewModel by sharedViewModel()

    private val mmjViewModel: MmjViewModel by viewModel()

    /**
     * Created on first use; only the grade-selection loading observer shows or dismisses it.
     */
    private val loadingView by lazy { LoadingView() }

    /**
     * Snapshot of mChild.grade taken when the grade row is tapped. The settingGradeSelection
     * observer reads it to open UserGradeDialog, and a null value means no dialog is opened.
     */
    private var grade: Int? = null

    /**
     * Snapshot of mChild.childId taken together with grade and handed to
     * UserGradeDialog.newInstance.
     */
    private var childId: Long? = null

    /**
     * Latest value from scoreConfigData. While it is null, isGradeInScoreConfig returns false, so
     * the score row stays hidden and the score dialog does not open.
     */
    private var appScoreConfig: AppScoreConfigRespData? = null

    private val gson = Gson()
    /**
     * Parsed score submission. It is sent with addChild in add mode, refilled from childInfo and
     * refresh_score, and cleared when the config goes null or the grade falls outside the
     * configured gradeIds.
     */
    private var scoreConfigSubmit: ScoreConfigSubmit? = null

    /**
     * Nullable view references bound in initView; the code reaches them through safe calls.
     */
    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var ivProfile: ImageView? = null
    private var icWhiteCamera: ImageView? = null
    private var clProfileNickname: ConstraintLayout? = null
    private var tvNickname: TextView? = null
    private var clProfileGender: ConstraintLayout? = null
    private var tvGender: TextView? = null
    private var clProfileRelationship: ConstraintLayout? = null
    private var tvRelationship: TextView? = null
    private var clProfileGrade: ConstraintLayout? = null
    private var tvGrade: TextView? = null
    private var tvBindDeviceCount: TextView? = null
    private var clProfileScoreHeader: ConstraintLayout? = null
    private var tvScoreSummary: TextView? = null
    private var ivScoreArrowRight: ImageView? = null
    private var tvSure2Add: TextView? = null
    /**
     * These lateinit views are used without null checks in setUpView and the isAdmin observer, so
     * initView must have bound them first.
     */
    private lateinit var clTitleBar: ConstraintLayout
    private lateinit var clProfileShare: ConstraintLayout
    private lateinit var tvShare: TextView
    private lateinit var tvShareChild: TextView
    private lateinit var tvDel: IconTextBottomView


    override fun getViewLayoutId(): Int {
        return R.layout.fragment_user_profile
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = false
        // Sets the status-bar background to the white colour from a different module's R class.
        config.pageStatusBgColor = requireContext().resources.getColor(com.baidu.netdisk.R.color.white)
    }

    /**
     * Binds the views, fixes mode and mChild, and starts the score-config request. In modify mode
     * it also requests fresh child info; both results arrive later through observers registered in
     * initObservers.
     */
    override fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clTitleBar = view.findViewById(R.id.cl_title_bar)
        ivProfile = view.findViewById(R.id.iv_profile)
        // Looks up the photo background, but the result is not kept.
        view.findViewById<ImageView>(R.id.iv_photo_bg)
        icWhiteCamera = view.findViewById(R.id.ic_white_camera)
        clProfileNickname = view.findViewById(R.id.cl_profile_nickname)
        tvNickname = view.findViewById(R.id.tv_nickname)
        clProfileGender = view.findViewById(R.id.cl_profile_gender)
        tvGender = view.findViewById(R.id.tv_gender)
        clProfileRelationship = view.findViewById(R.id.cl_profile_relationship)
        tvRelationship = view.findViewById(R.id.tv_relationship)
        clProfileGrade = view.findViewById(R.id.cl_profile_grade)
        tvGrade = view.findViewById(R.id.tv_grade)
        tvBindDeviceCount = view.findViewById(R.id.tv_bind_device_count)
        clProfileScoreHeader = view.findViewById(R.id.cl_profile_score_header)
        tvScoreSummary = view.findViewById(R.id.tv_score_summary)
        ivScoreArrowRight = view.findViewById(R.id.iv_score_arrow_right)
        tvSure2Add = view.findViewById(R.id.tv_sure_2_add)
        clProfileShare = view.findViewById(R.id.cl_profile_share)
        tvShare = view.findViewById(R.id.tv_share)
        tvShareChild = view.findViewById(R.id.tv_share_child)
        tvDel = view.findViewById(R.id.tv_del)

        // Runs against the layout's initial texts, before renderChild has filled any row;
        // renderChild calls it again after rendering.
        updateSubmitButton()

        // Grows the title bar by the status-bar height and pads its top by the same amount, so its
        // content sits below the status bar, as pageIsOpenPaddingStatusHeight is false. For
        // example, a 120px bar with a 60px status bar becomes 180px tall with 60px top padding.
        // The cast requires the bar's parent to be a LinearLayout.
        val titleBarLayoutParams = clTitleBar.layoutParams as LinearLayout.LayoutParams
        titleBarLayoutParams.height += DensityUtils.getStatusBarHeight(requireContext())
        clTitleBar.layoutParams = titleBarLayoutParams
        clTitleBar.setPadding(0, DensityUtils.getStatusBarHeight(requireContext()), 0, 0)

        // 有孩子参数时为修改模式，否则为添加模式
        mode = if (args.child != null) {
            2
        } else {
            1
        }
        // In add mode a fresh Child with gender 2 is used, so the gender row renders from that
        // value before the user picks one.
        mChild = args.child ?: Child(gender = 2)
        Logger2.debug("initData,mMode:$mode,mChild:$mChild")
        // Gives a nameless child a generated name, so the nickname row and the add request start
        // with a value.
        if (mChild.name.isNullOrEmpty()) {
            mChild.name = profileViewModel.generateRandomName()
        }
        // Stays null in add mode; the view model receives the argument as given, not mChild.
        profileViewModel.currentChild = args.child
        // Requests the score configuration under the key "child.profile.score"; the reply arrives
        // in the scoreConfigData observer and sets appScoreConfig.
        profileViewModel.getScoreConfig("child.profile.score")
        if (mode == 2) {
            // Only an existing child has server data to fetch; the reply arrives in the childInfo
            // observer and overwrites gender, roleName, grade and scoreConfig.
            profileViewModel.getApiChildInfoWithResponse(mChild)
        }
    }

    /**
     * Renders the page, then reports a page-view event: one set of events for an existing child
     * and another for adding.
     */
    override fun initData() {
        setUpView()
        if (args.child != null) {
            EventTracker.trackView("F83_001")
            TraceDot.DotBuilder().apply {
                setPage("user_profile")
                send()
            }
        } else {
            NlogReporter.reportView("F84_001")
            TraceDot.DotBuilder().apply {
                putParam("action", "child_add")
                send()
            }
        }
    }

    /**
     * Registers all observers after the base listener setup, so view-model and event-bus results
     * are only received once this runs.
     */
    override fun setListener() {
        super.setListener()
        initObservers()
    }

    /**
     * Applies the title and add button for the current mode, does the first render of mChild and
     * wires every click listener. The add button is shown only in add mode.
     */
    private fun setUpView() {
        if (mode == 1) {
            tvSure2Add?.show()
            tvTitle?.setText(R.string.app_user_profile_title_add_user)
            ivBack?.setImageResource(R.drawable.ic_back)
        } else {
            tvTitle?.setText(R.string.app_user_profile_title_modify_user)
            ivBack?.setImageResource(R.drawable.ic_back)
            tvSure2Add?.hide()
        }
        refreshChildView()

        // ThrottledClickListener keeps rapid repeated taps from sending several add requests.
        tvSure2Add?.setOnClickListener(ThrottledClickListener {
            addChild()
        })

        // Delete asks for confirmation first. Only the right button with a non-null childId calls
        // delUser, and the outcome is handled in the onceResult observer. Whether this view is
        // visible is decided by the isAdmin observer.
        tvDel.setOnClickListener {
            EventTracker.trackClick("F83_003")
            val dialog = NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.BOTTOM)
                setTitleText("确认删除用户？")
                setContentText("删除后当前用户数据将全部清除")
                setLeftText(getString(R.string.app_cancel))
                setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
                setClickCallback {
                    if (it is RightBtn) {
                        mChild.childId?.let { profileViewModel.delUser(it) }
                    }
                }
            }
            ActionDialogFragment.tryShowFragment(dialog.build(), this)
        }

        ivProfile?.setOnClickListener(ThrottledClickListener {
            // 拍照  相册 删除
            val friends = ArrayList<String>()
            friends.add(getString(R.string.app_user_profile_take_picture))
            friends.add(getString(R.string.app_user_profile_album))
            if (!mChild.photo.isNullOrEmpty()) {
                friends.add(getString(R.string.app_user_profile_remove_avatar))
            }
            friends.add(getString(R.string.app_cancel))
            val act = ActionSheetDialogFragment.ActionSheetBuilder().apply {
                this.setItems(friends)
                setClickListener {
                    // Clicks that are not ActionSheetBtn carry no index and are ignored.
                    val index = (it as? ActionSheetBtn)?.index ?: return@setClickListener
                    // Matches on the item text rather than the index because the indices shift
                    // when the remove option is absent: without a photo, index 2 is cancel, which
                    // matches no branch and so does nothing.
                    when (friends[index]) {
                        getString(R.string.app_user_profile_take_picture) -> {
                            go2CameraWithExplain()
                        }
                        getString(R.string.app_user_profile_album) -> {
                            go2AlbumWithExplain()
                        }
                        getString(R.string.app_user_profile_remove_avatar) -> {
                            showRemoveAvatarDialog()
                        }
                    }
                }
            }
            ActionDialogFragment.tryShowFragment(act.build(), this)
        })

        // Opens a name editor prefilled with the current name. The result is handled in setAction
        // below.
        clProfileNickname?.setOnClickListener(ThrottledClickListener {
            val dialog = EditRelationshipNameDialogFragment.Builder().apply {
                this.setTitle(getString(R.string.app_user_profile_modify_user_name))
                // The "12" is only substituted into the too-long message; the limit itself is
                // applied inside the dialog.
                this.setMaxLengthToast(
                    String.format(
                        getString(R.string.app_user_profile_nickname_too_long),
                        "12"
                    )
                )
                this.setContentText(
                    mChild.name ?: UCache.getCacheForUser().zybNickname.orEmpty()
                )
                this.setEmptyTips(getString(R.string.app_edit_empt_tips))
                this.setConfirmText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
                this.setShowEmptyTips(false)
                this.setAction {
                    val content = (it as? EditNameBtn)?.txt
                    // Empty input is ignored. In add mode the name is stored and rendered at once.
                    // In modify mode the server is called only when the name actually changed, and
                    // the re-render waits for UpdateNameResult.
                    if (!TextUtils.isEmpty(content)) {
                        if (mode == 1) {
                            mChild.name = content
                            refreshChildView()
                        } else {
                            if (!TextUtils.equals(mChild.name, content)) {
                                mChild.name = content
                                profileViewModel.updateNickName(mChild)
                            }
                        }
                    }
                }


            }
            ActionDialogFragment.tryShowFragment(dialog.build(), this)
        })

        // The sheet order maps index 0 to girl, 1 to boy and 2 to unknown; index 3 is cancel and
        // has no branch. The new gender is rendered before any server reply, and in modify mode
        // updateGender follows.
        clProfileGender?.setOnClickListener(ThrottledClickListener {
            val act = ActionSheetDialogFragment.ActionSheetBuilder().apply {
                this.setItems(
                    listOf(
                        getString(R.string.app_user_profile_girl),
                        getString(R.string.app_user_profile_boy),
                        getString(R.string.app_user_profile_unknown),
                        getString(R.string.app_cancel)
                    )
                )
                setClickListener {
                    val index = (it as? ActionSheetBtn)?.index ?: return@setClickListener
                    when (index) {
                        0 -> {
                            mChild.gender = Gender.Girl.value
                            refreshChildView()
                            if (mode == 2) {
                                profileViewModel.updateGender(mChild)
                            }
                        }
                        1  -> {
                            mChild.gender = Gender.Boy.value
                            refreshChildView()
                            if (mode == 2) {
                                profileViewModel.updateGender(mChild)
                            }

                        }
                        2 -> {
                            mChild.gender = Gender.UnSet.value
                            refreshChildView()
                            if (mode == 2) {
                                profileViewModel.updateGender(mChild)
                            }
                        }
                    }
                }
            }
            ActionDialogFragment.tryShowFragment(act.build(), this)
        })

        // This listener is not throttled. It does nothing while roleName is null. The unknown-hint
        // placeholder is passed as an empty string so the next screen gets no preselected role.
        // The selection observer below only accepts results whose first value is 2, the same value
        // passed here.
        clProfileRelationship?.setOnClickListener {
            // 角色
            var relationship = mChild.roleName
            if (relationship != null) {
                if (TextUtils.equals(
                        relationship,
                        context?.resources?.getString(R.string.app_user_profile_unknown_hint)
                    )
                ) {
                    relationship = ""
                }
                navigateWithAnim(AppDirections.relationshipAction(mChild, relationship, 2))
            }
        }

        // Back simply pops the navigation stack; unsaved add-mode edits are not kept.
        ivBack?.setOnClickListener {
            findNavController().navigateUp()
        }

        // Sharing needs an existing child, so it does nothing in add mode, where args.child is
        // null.
        clProfileShare.setOnClickListener(ThrottledClickListener {
            // 去分享
            args.child?.let {
                navigateWithAnim(AppDirections.ActionGlobalShareContactListFragment(it))
            }
        })

        tvShareChild.setOnClickListener(ThrottledClickListener {
            // 去分享
            args.child?.let {
                navigateWithAnim(AppDirections.ActionGlobalShareSendFragment(it))
            }
        })

        // The entry event is reported before the fast-click check, so it fires on every tap. The
        // dialog is not opened here: requestSettingGradeSelection is called only when mChild has a
        // grade, and its reply opens UserGradeDialog in the settingGradeSelection observer, using
        // the grade and childId snapshotted here.
        clProfileGrade?.setOnClickListener {
            traceEntryAction()
            if (!FastClickChecker.isFastClick()) {
                grade = null
                grade = mChild.grade
                childId = mChild.childId
                if (grade != null) {
                    mmjViewModel.requestSettingGradeSelection()
                }
            }
        }

        clProfileScoreHeader?.setOnClickListener(ThrottledClickListener {
            showScoreDialog()
        })

    }

    /** 年级是否在配置的 gradeIds 列表中（年级不支持时隐藏成绩栏、不展示弹窗） */
    private fun isGradeInScoreConfig(): Boolean {
        val cfg = appScoreConfig ?: return false
        val gradeIds = cfg.gradeIds ?: return false
        if (gradeIds.isEmpty()) {
            return false
        }
        return gradeIds.contains(mChild.grade)
    }

    /**
     * Opens the dialog only when a config is loaded and covers the current grade. It passes the
     * child's stored score, which is null when missing or unparsable.
     */
    private fun showScoreDialog() {
        val config = appScoreConfig ?: return
        if (!isGradeInScoreConfig()) {
            return
        }
        UserScoreDialog.newInstance(config, parseChildScoreConfig())
            .show(parentFragmentManager, "UserScoreDialog")
    }

    /**
     * Posts update_head_data so other screens refresh, then leaves this page.
     */
    private fun onAddSuccess() {
        showShortToast(R.string.app_user_profile_add_success)
        // 刷新首页数据
        LiveEventBus.get<Any>("update_head_data").post(true)
        findNavController().navigateUp()  //返回
    }

    /**
     * Sends the whole working copy, with scoreConfigSubmit being null if no score was entered. The
     * outcome arrives as AddUserResult in updateResultLiveData.
     */
    private fun addChild() {
        Logger2.debug("try2addChild:$mChild")
        profileViewModel.addChild(mChild, relationType, scoreConfigSubmit)
    }

    /**
     * Writes every profile row from data. The relationship row reads mChild rather than data and
     * may write a default into mChild.roleName. It then refreshes the score row and the add
     * button; the button comes last because it reads the texts set above.
     */
    private fun renderChild(data: Child) {
        ivProfile?.run {
            // Loads the avatar with centre crop and 20px rounded corners, using the default avatar
            // for placeholder, error and fallback. A null photo becomes an empty URL, so the
            // default shows.
            ImageViewLoader.loadPlain(
                this,
                data.photo.orEmpty(),
                R.drawable.ic_pid_avatar_default_corners,
                R.drawable.ic_pid_avatar_default_corners,
                R.drawable.ic_pid_avatar_default_corners,
                arrayOf(CenterCrop(), RoundedCorners(20)),
                DrawableTransitionOptions.withCrossFade()
            )
        }
        if (data.photo.isNullOrEmpty()) {
            icWhiteCamera?.visibility = View.VISIBLE
        } else {
            icWhiteCamera?.visibility = View.VISIBLE
        }
        // A null name shows the nickname placeholder string instead.
        tvNickname?.text = data.name ?: getString(R.string.app_user_profile_nickname)
        tvNickname?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)

        // 年级
        val grade = data.grade
        // GradeInfo2 turns the grade value into a name. When there is no name, the unknown hint is
        // shown in grey; otherwise the name is shown in dark text.
        val gradeStr = GradeInfo2.gradeNameOf(grade)
        if (gradeStr.isNullOrEmpty()) {
            tvGrade?.text = context?.resources?.getString(R.string.app_user_profile_unknown_hint)
            context?.resources?.getColor(R.color.tab_color_ff9da0a3)?.let { tvGrade?.setTextColor(it) }
        } else {
            tvGrade?.text = gradeStr
            context?.resources?.getColor(R.color.text_color_141414)?.let { tvGrade?.setTextColor(it) }
        }

        // Starts at "0台" and is replaced only when there is at least one bound device id. For
        // example, three ids give "3台" through the resource format, or through the "%s台" fallback
        // when there is no context.
        tvBindDeviceCount?.text = "0台"
        data.bindDeviceIds?.let {
            val count = it.size
            if (count > 0) {
                tvBindDeviceCount?.text = String.format(
                    context?.getString(R.string.app_profile_child_count_str) ?: "%s台",
                    count
                )
            }
        }

        // Only boy and girl get the highlighted colour. Any other value, including unset, shows
        // the unknown hint and leaves the current text colour unchanged.
        val result = when {
            data.gender == Gender.Boy.value -> {
                tvGender?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)
                resources.getString(R.string.app_user_profile_boy)
            }
            data.gender == Gender.Girl.value -> {
                tvGender?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)
                resources.getString(R.string.app_user_profile_girl)
            }
            else -> {
                resources.getString(R.string.app_user_profile_unknown_hint)
            }
        }
        tvGender?.text = result
        // An empty role, or one equal to the unknown hint, gets a default. With args.type 1 it
        // stays the hint, keeping the row unselected; otherwise it becomes "自己" and is
        // highlighted. Because mChild is changed, addChild sends this default.
        if (mChild.roleName.isNullOrEmpty() || TextUtils.equals(
                mChild.roleName,
                context?.resources?.getString(R.string.app_user_profile_unknown_hint)
            )
        ) {
            if (args.type == 1) {
                mChild.roleName =
                    resources.getString(R.string.app_user_profile_unknown_hint)
            } else {
                mChild.roleName = "自己"
                tvRelationship?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)
            }
        } else {
            tvRelationship?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)
        }
        tvRelationship?.text = mChild.roleName
        updateScoreView()
        updateSubmitButton()
    }

    /**
     * Every re-render in this class goes through here, so renderChild always receives mChild.
     */
    private fun refreshChildView() {
        renderChild(data = mChild)
    }

    /**
     * Reports actionFrom as "bond" when args.type is 1; otherwise as "child" when adding and
     * "modify" when editing an existing child.
     */
    private fun traceEntryAction() {
        if (args.type == 1) {
            EventTracker.trackViewWithParams("F84_003", "actionFrom", "bond")
        } else {
            if (args.child == null) {
                EventTracker.trackViewWithParams("F84_003", "actionFrom", "child")
            } else {
                EventTracker.trackViewWithParams("F84_003", "actionFrom", "modify")
            }
        }
    }

    /**
     * The payload is ignored; any admin-state event refetches the child, which also refreshes the
     * admin-based visibility.
     */
    private fun onAdminStateChangeEvent(data: Any?) {
        profileViewModel.getApiChildInfoWithResponse(mChild)
    }

    /**
     * Applies a grade picked in UserGradeDialog; payloads that are not an Int are logged and
     * dropped. If the new grade is not covered by the score config, both score states are cleared
     * so an old score is neither shown nor submitted. Modify mode saves to the server and
     * re-renders on UpdateGradeResult; add mode re-renders now.
     */
    private fun onRefreshGradeEvent(data: Any?) {
        Logger2.debug("UserGradeDialog refresh_grade $data")
        val gradeValue = data as? Int
        if (gradeValue == null) {
            Logger2.warn("UserProfileFragment", "ignore invalid grade event payload=$data")
            return
        }
        mChild.grade = gradeValue
        if (!isGradeInScoreConfig()) {
            scoreConfigSubmit = null
            mChild.scoreConfig = null
        }
        if (mode == 2) {
            profileViewModel.updateGrade(mChild)
        } else {
            refreshChildView()
        }
    }

    /**
     * Expects the score as a JSON string. A missing, empty or unparsable payload only shows the
     * "score not complete" toast. Otherwise the object is kept for addChild and re-serialised into
     * mChild.scoreConfig, where parseChildScoreConfig reads the same JSON as a ChildScoreConfig.
     */
    private fun onRefreshScoreEvent(data: Any?) {
        val submit = parseScoreConfigSubmit(data as? String)
        if (submit == null) {
            showShortToast(R.string.app_user_profile_score_not_complete)
            return
        }
        scoreConfigSubmit = submit
        mChild.scoreConfig = gson.toJson(submit)
        if (mode == 2) {
            profileViewModel.updateGradeAndScoreConfig(mChild, submit)
        } else {
            refreshChildView()
        }
    }

    /**
     * Acts only when args.type is 1. The add button is enabled when none of the grade, nickname
     * and relationship rows shows the unselect string, and greyed and disabled otherwise. For any
     * other type the button is left untouched.
     */
    private fun updateSubmitButton() {
        if (args.type == 1) {
            val tvGradeStr = tvGrade?.text?.toString()
            val gradeSelected = !TextUtils.equals(tvGradeStr, getString(R.string.app_user_profile_unselect))
            val tvNicknameStr = tvNickname?.text?.toString()
            val nickname = !TextUtils.equals(tvNicknameStr, getString(R.string.app_user_profile_unselect))
            val tvRelationshipStr = tvRelationship?.text?.toString()
            val relationship = !TextUtils.equals(tvRelationshipStr, getString(R.string.app_user_profile_unselect))

            if (gradeSelected && nickname && relationship) {
                tvSure2Add?.setBackgroundResource(R.drawable.btn_bg_primary_color_24)
                tvSure2Add?.isEnabled = true
            } else {
                tvSure2Add?.setBackgroundResource(R.drawable.btn_bg_ffaf8d)
                tvSure2Add?.isEnabled = false
            }
        }
    }

    /**
     * Registers every observer with this fragment as the lifecycle owner, so callbacks stop when
     * it is destroyed.
     */
    private fun initObservers() {
        // 管理员状态变化后重新拉取孩子信息
        LiveEventBus.get<Any>("admin_state_change").observe(this) {
            onAdminStateChangeEvent(it)
        }

        LiveEventBus.get<Any>("refresh_grade").observe(this) {
            onRefreshGradeEvent(it)
        }

        LiveEventBus.get<Any>("refresh_score").observe(this) {
            onRefreshScoreEvent(it)
        }

        // Copies only gender, roleName, grade and scoreConfig from the server child. Name, photo
        // and childId stay as held locally. The score submission is re-parsed so later edits start
        // from the server value.
        profileViewModel.childInfo.observe(this) {
            if (it != null) {
                mChild.gender = it.gender
                mChild.roleName = it.roleName
                mChild.grade = it.grade
                mChild.scoreConfig = it.scoreConfig
                scoreConfigSubmit = parseScoreConfigSubmit(it.scoreConfig)
                refreshChildView()
            }
        }
        // A null config clears the pending submission; the score row is then re-evaluated either
        // way.
        profileViewModel.scoreConfigData.observe(this) {
            appScoreConfig = it
            if (it == null) {
                scoreConfigSubmit = null
            }
            updateScoreView()
        }
        // One observer handles every update outcome, switching on the result type. The branches
        // differ in whether they toast, re-render, report or post update_head_data.
        profileViewModel.updateResultLiveData.observe(this) {
            when (it) {
                is UserUpdateResult.AddUserResult -> {
                    // Code 471 on a failed add is handled like a success after its error toast: it
                    // posts add_child_success and leaves the page. Both branches then post
                    // update_head_data and store the returned childId; with args.type 1, a success
                    // or 471 also posts the child as add_child_result.
                    if (!it.success) {
                        showShortToast(it.msg)
                        if (it.code == 471) {
                            LiveEventBus.get<Any>("add_child_success").post(true)
                            refreshChildView()
                            findNavController().navigateUp()
                        }
                    } else {
                        LiveEventBus.get<Any>("add_child_success").post(true)
                        refreshChildView()
                        onAddSuccess()
                        TraceDot.DotBuilder().apply {
                            setEvent("child_add_success")
                            send()
                        }
                        NlogReporter.reportEvent("F84_002")
                    }
                    LiveEventBus.get<Any>("update_head_data").post(true)
                    // The id is set after add_child_success has been posted but before
                    // add_child_result, so the child posted as add_child_result carries the
                    // returned id.
                    mChild.childId = it.childId
                    if (args.type == 1 && (it.success || it.code == 471)) {
                        LiveEventBus.get<Any>("add_child_result").post(mChild)
                    }
                }
                is UserUpdateResult.UpdatePhotoResult -> {
                    // A failure always shows its message, and code 471 also re-renders. Success
                    // re-renders and reports the modify events. update_head_data is posted in both
                    // cases.
                    if (!it.success) {
                        showShortToast(it.msg)
                        when (it.code) {
                            471 -> {
                                refreshChildView()
                            }
                        }
                    } else {
                        refreshChildView()
                        TraceDot.DotBuilder().apply {
                            setEvent("child_modify_success")
                            send()
                        }
                        NlogReporter.reportEvent("F83_002")
                    }
                    LiveEventBus.get<Any>("update_head_data").post(true)
                }
                is UserUpdateResult.UpdateNameResult -> {
                    // Same handling as the photo result: a toast on failure with a re-render for
                    // 471, a re-render with reporting on success, and update_head_data in both
                    // cases.
                    if (!it.success) {
                        showShortToast(it.msg)
                        when (it.code) {
                            471 -> {
                                refreshChildView()
                            }
                        }
                    } else {
                        refreshChildView()
                        TraceDot.DotBuilder().apply {
                            setEvent("child_modify_success")
                            send()
                        }
                        NlogReporter.reportEvent("F83_002")
                    }
                    LiveEventBus.get<Any>("update_head_data").post(true)
                }
                is UserUpdateResult.UpdateGenderResult -> {
                    // Unlike photo and name, a gender result does not post update_head_data.
                    if (!it.success) {
                        showShortToast(it.msg)
                    } else {
                        refreshChildView()
                        TraceDot.DotBuilder().apply {
                            setEvent("child_modify_success")
                            send()
                        }
                        NlogReporter.reportEvent("F83_002")
                    }
                }
                is UserUpdateResult.UpdateGradeResult -> {
                    // On success, diversionWindow 1 opens the result page for the childId and sn.
                    // Value 2 builds the check URL from childId, deviceId, sn and grade and starts
                    // it through IntentBuilder. Any other value only re-renders, which in all
                    // cases happens after the launch.
                    if (!it.success) {
                        showShortToast(it.msg)
                    } else {
                        when(it.diversionWindow) {
                            1 -> {
                                IoTUnionHybridActivity.Launcher.startWithUrl(requireContext(),
                                    IotPageUrls.courseDiversionResultUrl(mChild.childId, it.sn))
                            }
                            2 -> {
                                val courseDiversionCheckUrl = IotPageUrls.courseDiversionCheckUrl(
                                    mChild.childId, it.deviceId, it.sn, mChild.grade)
                                val intentBuilder = BaseCacheHybridActivity.IntentBuilder(requireContext(), IoTUnionHybridActivity::class.java)
                                intentBuilder.setUrl(courseDiversionCheckUrl)
                                startActivity(intentBuilder.build())
                            }
                        }
                        refreshChildView()
                    }
                }
                is UserUpdateResult.UpdateRelationshipResult -> {
                    // On success the child is fetched again; the view is re-rendered now from
                    // local state and again when childInfo arrives.
                    if (!it.success) {
                        showShortToast(it.msg)
                    } else {
                        // 重新拉取一下孩子信息
                        profileViewModel.getApiChildInfoWithResponse(mChild)

                        refreshChildView()
                        TraceDot.DotBuilder().apply {
                            setEvent("child_modify_success")
                            send()
                        }
                        NlogReporter.reportEvent("F83_002")
                    }
                }
                else -> {
                    // Result types not listed above are only logged.
                    Log.e(TAG, "initObservers: ")
                }
            }
        }
        // A successful upload with a non-null URL becomes the child's photo. Modify mode saves it
        // through updateHeadProfile and re-renders on UpdatePhotoResult; add mode re-renders now.
        // A failure shows the failure as a toast.
        profileViewModel.uploadResultLiveData.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    val userPhotoUrl = it.value
                    Logger2.debug("userPhotoUrl:$userPhotoUrl")
                    userPhotoUrl?.let {
                        mChild.photo = userPhotoUrl
                        if (mode == 2) {
                            profileViewModel.updateHeadProfile(mChild)
                        } else {
                            refreshChildView()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    showShortToast(it)
                }
            }
        }
        // true shows share (share_1 text), share-child and delete. false keeps share with share_0
        // text but hides share-child and delete. null hides all three.
        profileViewModel.isAdminLiveData.observe(this) { isUserAdmin ->
            when (isUserAdmin) {
                true -> {
                    clProfileShare.visibility = View.VISIBLE
                    tvShare.setText(R.string.app_user_profile_share_1)
                    tvShareChild.visibility = View.VISIBLE
                    tvDel.visibility = View.VISIBLE
                }
                false -> {
                    clProfileShare.visibility = View.VISIBLE
                    tvShare.setText(R.string.app_user_profile_share_0)

                    tvShareChild.visibility = View.GONE
                    tvDel.visibility = View.GONE
                }
                else -> {
                    tvDel.visibility = View.GONE
                    clProfileShare.visibility = View.GONE
                    tvShareChild.visibility = View.GONE
                }
            }

        }
        // Handles a role picked on the relationship screen, but only when first is 2. The server
        // is updated only for a child with a positive id, so in add mode the role stays local. The
        // selection is cleared after use so the same pick is not applied twice.
        selectRelationshipViewModel.selection.observe(this) {
            if (it != null) {
                if (it.first == 2) {
                    mChild.roleName = it.second
                    tvRelationship?.text = it.second
                    if (!TextUtils.equals(
                            it.second,
                            resources.getString(R.string.app_user_profile_unknown_hint)
                        )
                    ) {
                        tvRelationship?.setTextColorRes(R.color.uxc_btn_text_choosec_normal)
                    }
                    if (mChild.childId != null && (mChild.childId ?: 0L) > 0L) {
                        profileViewModel.updateRelationship(mChild)
                    }
                    selectRelationshipViewModel.clearSelection()
                    updateSubmitButton()
                }
            }
        }
        // Outcome of delUser. Success toasts, leaves the page, reports and posts update_head_data.
        // A failure shows a toast only for error codes 469 or 470 with a non-empty message; other
        // failures are silent.
        profileViewModel.onceResult.observe(this){
            when (it) {
                is ApiResult.Success -> {
                    showShortToast(R.string.app_user_profile_delete_success)
                    findNavController().navigateUp()
                    EventTracker.trackView("F83_004")
                    LiveEventBus.get<Any>("update_head_data").post(true)
                }
                is ApiResult.Failure -> {
                    if (it.errorCode == 469 || it.errorCode == 470) {
                        if (!it.errorMessage.isNullOrEmpty()) {
                            showShortToast(it.toString())
                        }
                    }
                }
            }
        }

        // Runs the avatar action chosen elsewhere by item id, launched in viewModelScope. Ids
        // other than the three below do nothing.
        profileViewModel.operationItem.observe(this) {
            profileViewModel.viewModelScope.launch {
                when (it.id) {
                    //拍照
                    13 -> {
                        go2CameraWithExplain()
                    }
                    //相册
                    14 -> {
                        go2AlbumWithExplain()
                    }
                    //移除头像
                    15 -> {
                        showRemoveAvatarDialog()
                    }
                }
            }
        }

        // gradeSelection is kept on any success, but gradeNameMap only when isShow is 1. The
        // dialog opens whenever the tapped grade was non-null, even after a failure, in which case
        // both extras are null.
        mmjViewModel.settingGradeSelection.observe(this) {
            var gradeNameMap: Map<String, String>? = null
            var gradeSelection: GradeSelectionBean? = null
            when (it) {
                is ApiResult.Success -> {
                    gradeSelection = it.value
                    Logger2.info(TAG, "gradeSelection=$gradeSelection")
                    if (gradeSelection != null && gradeSelection.isShow == 1) {
                        gradeSelection.gradeMap?.apply { gradeNameMap = this }
                    }
                }
                else -> {}
            }
            grade?.let {
                val userGradeDialog = UserGradeDialog.newInstance(it, childId)
                userGradeDialog.setGradeNameMap(gradeNameMap)
                userGradeDialog.setGradeSelection(gradeSelection)
                userGradeDialog.show(parentFragmentManager, "UserGradeDialog")
            }

        }
        // Shows the loading view only if it is not already showing, and dismisses it once loading
        // ends.
        mmjViewModel.gradeSelectionLoadingLiveData.observe(this) {
            Logger2.info(TAG, "grade selection isLoading=$it")
            if (it) {
                if (!loadingView.isShowing()) {
                    loadingView.showWithTimeout(this, -1L)
                }
            } else {
                loadingView.dismissIfShowing()
            }
        }

    }

    /**
     * The left button does nothing. The right button clears the local photo; modify mode then
     * calls removeChildAvatar and does not re-render here, while add mode re-renders now.
     */
    private fun showRemoveAvatarDialog() {
        val dialogFragment =
            NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.BOTTOM)
                setTitleText(getString(R.string.app_user_profile_dialog_remove_avatar))
                setLeftText(getString(R.string.app_dialog_cancel))
                setRightText(getString(R.string.app_dialog_ok))
                setClickCallback {
                    when (it) {
                        //左侧
                        is LeftBtn -> {
                        }
                        //右侧
                        is RightBtn -> {
                            mChild.photo = null
                            if (mode == 2) {
                                profileViewModel.removeChildAvatar(mChild.childId)
                            } else {
                                refreshChildView()
                            }
                        }
                    }
                }
            }
        ActionDialogFragment.tryShowFragment(
            dialogFragment.build(), this
        )
    }

    /**
     * Any exception from pickImage is logged and reported with a toast saying the album is
     * unavailable.
     */
    fun openAlbum() {
       try {
           profileViewModel.pickImage(this)
       } catch (e: Exception) {
           Logger2.error(TAG, e.message)
           showShortToast("不存在相册，无法启动相册")
       }
    }

    /**
     * Shows the storage never-ask-again dialog; its callback is empty, so nothing follows once it
     * closes.
     */
    fun onAlbumPermissionDeny() {
        Logger2.debug("onAlbumPermissionDeny")
        val title = getString(R.string.storage_permission_never_title)
        val explainInfo = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(title, explainInfo) {
        }
    }

    /**
     * Shows the same storage dialog as onAlbumPermissionDeny.
     */
    fun onAlbumPermissionNeverAsk() {
        Logger2.debug("onAlbumPermissionNeverAsk")
        val title = getString(R.string.storage_permission_never_title)
        val explainInfo = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(title, explainInfo) {
        }
    }

    /**
     * Continues a pending storage permission request.
     */
    fun proceedAlbumPermission(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Checks READ_EXTERNAL_STORAGE. Without it, an explanation dialog is shown first and the
     * permission-checked album call runs from its callback; with it, that call runs directly.
     */
    private fun go2AlbumWithExplain() {
        val hasStoragePermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        Logger2.debug("go2AlbumWithExplain:$hasStoragePermission")
        if (!hasStoragePermission) {
            val title = getString(R.string.storage_permission_title)
            val explainInfo = getString(R.string.storage_permission_explain)
            showPermissionWithExplainForFragment(title, explainInfo) {
                showStorageWithPermissionCheck()
            }
        } else {
            showStorageWithPermissionCheck()
        }
    }

    /**
     * Hands this fragment to the view model to start capture; the result returns through
     * onActivityResult.
     */
    fun openCameraCapture() {
        profileViewModel.takePhoto(this)
    }

    /**
     * Shows the camera never-ask-again dialog with an empty callback.
     */
    fun onCameraPermissionDeny() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val explainInfo = getString(R.string.camera_permission_never_ask)
        showNeverAskAgainDialogForFragment(title, explainInfo) {
        }
    }

    /**
     * Shows the same camera dialog as onCameraPermissionDeny.
     */
    fun onCameraPermissionNeverAsk() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val explainInfo = getString(R.string.camera_permission_never_ask)
        showNeverAskAgainDialogForFragment(title, explainInfo) {

        }
    }

    /**
     * Continues a pending camera permission request.
     */
    fun proceedCameraPermission(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Same flow as go2AlbumWithExplain, but for the CAMERA permission.
     */
    private fun go2CameraWithExplain() {
        val hasCameraPermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)
        if (!hasCameraPermission) {
            val title = getString(R.string.camera_permission_title)
            val explainInfo = getString(R.string.camera_permission_explain)
            showPermissionWithExplainForFragment(title, explainInfo) {
                showCameraWithPermissionCheck()
            }
        } else {
            showCameraWithPermissionCheck()
        }
    }

    /**
     * Acts only on RESULT_OK; any other result is only logged. Each request code goes to its own
     * view-model step: 69 forwards the UCrop output URI when present, 7 and 6 call the crop steps
     * without data, and 8 forwards the picked URI when present. Unknown codes are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.debug("onActivityResult,requestCode:$requestCode，resultCode:$resultCode,data:$data")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                69 -> {
                    if (data != null) {
                        UCrop.getOutput(data)?.apply {
                            profileViewModel.onActivityResultForUCrop(this@UserProfileFragment, this)
                        }
                    }
                }
                7 -> {
                    profileViewModel.onActivityResultForCrop(this@UserProfileFragment)
                }
                6 -> {
                    profileViewModel.cropCameraImage(this@UserProfileFragment)
                }
                8 -> {
                    data?.data?.run {
                        profileViewModel.cropPickedImage(this@UserProfileFragment, this)
                    }
                }
            }
        } else {
            Logger2.error("tag", "错误码 $resultCode")
        }
    }

    /**
     * Logs each permission with its grant state, indexing grantResults by the permission's
     * position. It then calls super and passes requestCode and grantResults to the two-argument
     * onRequestPermissionsResult imported from app.permission4.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger2.debug("onRequestPermissionsResult:$requestCode")
        permissions.forEachIndexed {index: Int, permission: String ->
            Logger2.debug("index:$index,permission:${permissions[index]},grantResults - PERMISSION_GRANTED:${grantResults[index] == PackageManager.PERMISSION_GRANTED}")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Returns null when no score is stored. Malformed JSON is logged and also yields null; other
     * exceptions from Gson are not caught.
     */
    private fun parseChildScoreConfig(): ChildScoreConfig? {
        val raw = mChild.scoreConfig ?: return null
        return try {
            gson.fromJson(raw, ChildScoreConfig::class.java)
        } catch (e: JsonSyntaxException) {
            Logger2.errorWithCause(TAG, "parseChildScoreConfig error raw=$raw", e)
            null
        }
    }

    /**
     * A null or empty string returns null without calling Gson; malformed JSON is logged and also
     * yields null.
     */
    private fun parseScoreConfigSubmit(raw: String?): ScoreConfigSubmit? {
        if (raw.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(raw, ScoreConfigSubmit::class.java)
        } catch (e: JsonSyntaxException) {
            Logger2.errorWithCause(TAG, "parseScoreConfigSubmit error raw=$raw", e)
            null
        }
    }

    /**
     * The row is hidden when the grade is outside the config. Otherwise it shows "collected" only
     * when the stored score has a scoreSystemCode and a non-empty subjectScores list. For example,
     * a code with an empty list still shows "uncollected".
     */
    private fun updateScoreView() {
        if (!isGradeInScoreConfig()) {
            clProfileScoreHeader?.visibility = View.GONE
            return
        }
        clProfileScoreHeader?.visibility = View.VISIBLE
        val cfg = parseChildScoreConfig()
        val collected = cfg?.scoreSystemCode != null &&
                (cfg.subjectScores?.isNotEmpty() == true)
        tvScoreSummary?.text = if (collected) {
            getString(R.string.app_user_profile_score_collected)
        } else {
            getString(R.string.app_user_profile_score_uncollected)
        }
        tvScoreSummary?.setTextColorRes(R.color.text_color_141414)
        ivScoreArrowRight?.setImageResource(R.drawable.ic_manager_right)
    }

}
