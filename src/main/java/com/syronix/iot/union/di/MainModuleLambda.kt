package com.syronix.iot.union.di

import app.iot.union.core.call.CallRingHelper
import app.iot.union.core.repo.AddDeviceApplyRepository
import app.iot.union.core.repo.AnswerQuestionRepository
import app.iot.union.core.repo.AppCenterRepository
import app.iot.union.core.repo.AppManagerRepository
import app.iot.union.core.repo.AppSettingRepository
import app.iot.union.core.repo.AppTcpRepository
import app.iot.union.core.repo.BindRepository
import app.iot.union.core.repo.CallLogRepository
import app.iot.union.core.repo.ClassForbiddenRepository
import app.iot.union.core.repo.CloudfileRepository
import app.iot.union.core.repo.CommonRepository
import app.iot.union.core.repo.CorrectSearchRepository
import app.iot.union.core.repo.DeviceRepository
import app.iot.union.core.repo.DotRepository
import app.iot.union.core.repo.EmergencyContactRepository
import app.iot.union.core.repo.FeedbackRepository
import app.iot.union.core.repo.FindWatchRepository
import app.iot.union.core.repo.GeoRepository
import app.iot.union.core.repo.IdentityModeRepository
import app.iot.union.core.repo.InkPadRepository
import app.iot.union.core.repo.MessageCenterRepository
import app.iot.union.core.repo.MotionRepository
import app.iot.union.core.repo.PadRepository
import app.iot.union.core.repo.ParentTaskRepository
import app.remote.ShareRepository
import app.iot.union.core.repo.SpeechRepository
import app.iot.union.core.repo.VocabularyRepository
import app.iot.union.core.repo.WrongBookRepository
import app.iot.union.track.TrackRepository
import app.iot.union.track.TrackService
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import com.syronix.iot.union.bellsvibrations.VibratorHelper
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.mid.app_api.api.AddDeviceApplyApi
import com.syronix.iot.union.mid.app_api.api.AppAnswerQuestionApi
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppBoxApi
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mid.app_api.api.AppCenterApi
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.mid.app_api.api.AppFeedbackAPI
import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.mid.app_api.api.AppManagerApi
import com.syronix.iot.union.mid.app_api.api.AppMessageCenterAPI
import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mid.app_api.api.AppRelationshipAPI
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.api.AppRemoteDesktopApi
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.api.AppSettingApi
import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import com.syronix.iot.union.mid.app_api.api.AppTcpAPI
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.api.ClassForbiddenApi
import com.syronix.iot.union.mid.app_api.api.CloudfileApi
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.api.DiscountsApi
import com.syronix.iot.union.mid.app_api.api.EmergencyContactApi
import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mid.app_api.api.InkPadApi
import com.syronix.iot.union.mid.app_api.api.IntelligenceApi
import com.syronix.iot.union.mid.app_api.api.LongEnduranceApi
import com.syronix.iot.union.mid.app_api.api.MmjAccApi
import com.syronix.iot.union.mid.app_api.api.MotionApi
import com.syronix.iot.union.mid.app_api.api.PadBizAppStoreApi
import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.mid.app_api.api.PadRecommendAppApi
import com.syronix.iot.union.mid.app_api.api.PushSettingApi
import com.syronix.iot.union.mid.app_api.api.ScanCodeCommonApi
import com.syronix.iot.union.mid.app_api.api.SitCheckApi
import com.syronix.iot.union.mid.app_api.api.SportApi
import com.syronix.iot.union.mid.app_api.api.TimeControlApi
import com.syronix.iot.union.mid.app_api.api.VoiceAssistantApi
import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.mid.app_api.api.ZybAccApi
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mid.store.db.IOTDataBase
import com.syronix.iot.union.mid.store.db.PhoneBookDao
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.LogRepository
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.RelationshipRepository
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.VipRepository
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.AddDeviceApplyService
import com.syronix.iot.union.repo.service.AddDeviceService
import com.syronix.iot.union.repo.service.AnswerQuestionService
import com.syronix.iot.union.repo.service.AppCenterService
import com.syronix.iot.union.repo.service.AppManagerService
import com.syronix.iot.union.repo.service.AppSettingService
import com.syronix.iot.union.repo.service.AppSpeechService
import com.syronix.iot.union.repo.service.AppTcpService
import com.syronix.iot.union.repo.service.BindService
import com.syronix.iot.union.repo.service.CallLogService
import com.syronix.iot.union.repo.service.ClassForbiddenService
import com.syronix.iot.union.repo.service.CloudfileService
import com.syronix.iot.union.repo.service.CorrectSearchService
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.DotService
import com.syronix.iot.union.repo.service.EmergencyContactService
import com.syronix.iot.union.repo.service.FeedbackService
import com.syronix.iot.union.repo.service.FindWatchService
import com.syronix.iot.union.repo.service.GeoService
import com.syronix.iot.union.repo.service.HomeWorkService
import com.syronix.iot.union.repo.service.IdentityModeService
import com.syronix.iot.union.repo.service.InkPadService
import com.syronix.iot.union.repo.service.MallAudioService
import com.syronix.iot.union.repo.service.MessageCenterService
import com.syronix.iot.union.repo.service.MotionService
import com.syronix.iot.union.repo.service.OnePassLoginService
import com.syronix.iot.union.repo.service.OtaService
import com.syronix.iot.union.repo.service.OtherService
import com.syronix.iot.union.repo.service.PadService
import com.syronix.iot.union.repo.service.ParentTaskService
import com.syronix.iot.union.repo.service.RelationshipService
import com.syronix.iot.union.repo.service.ShareService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.repo.service.VocabularyService
import com.syronix.iot.union.repo.service.WrongBookService
import com.syronix.iot.union.sdk.tcp.UnionTcpCommunication
import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.ChildDeviceAndCallLogListViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.AICameraViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileIndexViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfilePdfViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileWXViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.PoemDetailStyleViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.VideoVipViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.WordDetailStyleViewModel
import com.syronix.iot.union.ui.desk.viewmodel.BookQueryViewModel
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.desk.viewmodel.DeskProductIntroductionViewModel
import com.syronix.iot.union.ui.desk.viewmodel.DeskSettingViewModel
import com.syronix.iot.union.ui.desk.viewmodel.EyeRemindViewModel
import com.syronix.iot.union.ui.desk.viewmodel.FitnessDeskViewModel
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import com.syronix.iot.union.ui.device.model.DeviceListViewModel
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.headset.bindIntroduction.HeadSetBindIntroductionViewModel
import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindViewModel
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import com.syronix.iot.union.ui.devicebind.lamp.LampBindViewModel
import com.syronix.iot.union.ui.devicebind.lamp.lampBind.LampBindingViewModel
import com.syronix.iot.union.ui.devicebind.lamp.wifiList.LampWifiListViewModel
import com.syronix.iot.union.ui.devicebind.lamp.wifiPassword.LampWifiPassWordViewModel
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.ui.devicecontrol.dictionarypen.DictionaryPenDetailViewModel
import com.syronix.iot.union.ui.devicecontrol.lamp.LampDetailViewModel
import com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting.LampSettingViewModel
import com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization.NewLampAuthorizationViewModel
import com.syronix.iot.union.ui.devicecontrol.lamp.ota.LampOtaViewModel
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackListViewModel
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import com.syronix.iot.union.ui.home.asr.viewmodel.AITutoringServiceViewModel
import com.syronix.iot.union.ui.home.viewmodel.DeviceIntroViewModel
import com.syronix.iot.union.ui.home.viewmodel.HomeAnswerQuestionViewModel
import com.syronix.iot.union.ui.home.viewmodel.HomeStudyViewModel
import com.syronix.iot.union.ui.home.viewmodel.InkPadViewModel
import com.syronix.iot.union.ui.home.viewmodel.ParentTaskViewModel
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import com.syronix.iot.union.ui.ink.model.InkTransferModel
import com.syronix.iot.union.ui.ink.model.InkWordModel
import com.syronix.iot.union.ui.intelligence.IntelligenceViewModel
import com.syronix.iot.union.ui.location.CorrectViewModel
import com.syronix.iot.union.ui.location.GeoViewModel
import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import com.syronix.iot.union.ui.login.viewmodel.PhoneLogInViewModel
import com.syronix.iot.union.ui.login.viewmodel.VerificationCodeViewModel
import com.syronix.iot.union.ui.machine.model.CompanionMachineViewModel
import com.syronix.iot.union.ui.machine.model.MachineAnswerViewModel
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.ui.machine.model.MachineAppViewModel
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.ui.machine.model.MachineEyesViewModel
import com.syronix.iot.union.ui.machine.model.MachineFeatureControlViewModel
import com.syronix.iot.union.ui.machine.model.MachineNetViewModel
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.ui.machine.model.MachineSchoolInspectorViewModel
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.ui.machine.model.MachineSupervisedLearningViewModel
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import com.syronix.iot.union.ui.machine.model.MachineTimeViewModel
import com.syronix.iot.union.ui.machine.model.MachineWritingViewModel
import com.syronix.iot.union.ui.main.viewholder.NoEncryptionApi
import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel
import com.syronix.iot.union.ui.main.viewmodel.MainPagerViewModel
import com.syronix.iot.union.ui.main.viewmodel.PrivacyPolicyViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.CheckFirmwareForHeadsetViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.EditDeviceNameViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.FirmwareUpdate4HeadsetViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.HeadsetSettingsViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumDetailViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumListViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MiniPlayerViewModel
import com.syronix.iot.union.ui.message.MessageHomeViewModel
import com.syronix.iot.union.ui.message.MessageInfoViewModel
import com.syronix.iot.union.ui.more.MoreViewModel
import com.syronix.iot.union.ui.more.viewmodel.DiscountsViewModel
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import com.syronix.iot.union.ui.more.viewmodel.ZybAccViewModel
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import com.syronix.iot.union.ui.other.viewmodel.BrowserViewModel
import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import com.syronix.iot.union.ui.other.viewmodel.PushSettingViewModel
import com.syronix.iot.union.ui.pad.viewmodel.InputOrConfirmPasswordViewModel
import com.syronix.iot.union.ui.pad.viewmodel.InputVerificationCodeForPadViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadControlManagementViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadDetailViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadEyeSightViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadLockStateViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadSettingsViewModel
import com.syronix.iot.union.ui.pad.viewmodel.PadTimeManagerViewModel
import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import com.syronix.iot.union.ui.scan.viewmodel.ScanCodeViewModel
import com.syronix.iot.union.ui.settings.SettingViewModel
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationViewModel
import com.syronix.iot.union.ui.settings.permission.viewmodel.PermissionDescViewModel
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import com.syronix.iot.union.ui.share.viewmodel.ShareContactListViewModel
import com.syronix.iot.union.ui.share.viewmodel.ShareSendViewModel
import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import com.syronix.iot.union.ui.sitcheck.SitCheckViewModel
import com.syronix.iot.union.ui.start.viewmodel.SplashViewModel
import com.syronix.iot.union.ui.start.viewmodel.UpdateUserProfileViewModel
import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import com.syronix.iot.union.ui.step.SportViewModel
import com.syronix.iot.union.ui.study.StudyManageViewModel
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceListViewModel
import com.syronix.iot.union.ui.userprofile.UserProfileViewModel
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipViewModel
import com.syronix.iot.union.ui.videocall.CallHistoryViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.viewmodel.MainViewModel
import com.syronix.iot.union.ui.vip.MainVipViewModel
import com.syronix.iot.union.ui.vip.VipViewModel
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.ui.voiceassistant.VoiceAssistantViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactAddViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactChildProtectViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactDetailViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactEditAvatarViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSelectNameViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import com.syronix.iot.union.ui.watch.viewmodel.LongEnduranceViewModel
import com.syronix.iot.union.ui.watch.viewmodel.SmsManagerViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchScanViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iot.union.ui.watchmanager.appcenter.AppCenterViewModel
import com.syronix.iot.union.ui.watchmanager.appmanager.AppManagerViewModel
import com.syronix.iot.union.ui.watchmanager.find.FindWatchViewModel
import com.syronix.iot.union.ui.watchmanager.forbidden.ClassForbiddenViewModel
import com.syronix.iot.union.ui.writingcase.viewmodel.WritingCaseDetailViewModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookDetailPreviewViewModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionDetailViewModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionListViewModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
import com.syronix.iot.union.upload.service.UploadService
import com.syronix.iot.union.web.WebFileSelectViewModel

import kotlin.Pair

import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

import okhttp3.OkHttpClient

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory

/**
 * This object is the module body. Each time it is applied to a module, invoke runs once and
 * registers the whole list below in that module.
 */
object MainModuleLambda : (a) -> Unit {
    // Registers a singleton definition; it is also prepared for eager creation when the module is created at start
    private fun <T> single(module: a, definition: BeanDefinition<T>): Pair<a, SingleInstanceFactory<T>> {
        // A new SingleInstanceFactory is built on every call, and the cached instance lives inside
        // it. Sharing therefore holds only among lookups that reach this one factory. Running
        // invoke against two modules would give each module its own copy of every singleton.
        val instanceFactory = SingleInstanceFactory(definition)
        module.f(instanceFactory)
        // Only singletons can reach g; factory() has no matching branch. Turning a single() line
        // into a factory() line also takes that type out of whatever g is given.
        if (module.e()) {
            module.g(instanceFactory)
        }
        // invoke ignores this pair. The registration has already happened through the call to f
        // above, so dropping the return value loses nothing.
        return Pair(module, instanceFactory)
    }

    // Registers a definition that creates a new instance on every lookup
    private fun <T> factory(module: a, definition: BeanDefinition<T>): Pair<a, m.c.c.d.a<T>> {
        // Unlike single(), this makes no e() check and no g call. A factory entry is only
        // registered here and does nothing until something looks it up.
        val instanceFactory = m.c.c.d.a(definition)
        module.f(instanceFactory)
        return Pair(module, instanceFactory)
    }

    /**
     * Every entry passes a null qualifier and an empty list of secondary types, so each bean is
     * found only by asking for its exact class. A lookup by a supertype or interface finds
     * nothing, and a second unqualified entry for the same class in this module would compete with
     * the first. Every single() line passes Kind.Singleton and every factory() line passes
     * Kind.Factory. Keep the two in step when moving a type from one to the other.
     */
    override fun invoke(module: a) {
        // Each class is paired with the MainModuleDefinition object on the same line, and only
        // that pairing decides what is built for the class. If the pairing is wrong, the result is
        // still returned under the requested class, and the mismatch shows only when the instance
        // is used as that class. The first argument is the same c.e.a() on every line, so every
        // entry shares one scope qualifier.
        single(module,BeanDefinition(c.e.a(),UserRepository::class,null,MainModuleDefinition1,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),BindRepository::class,null,MainModuleDefinition2,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),DeviceRepository::class,null,MainModuleDefinition3,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),OtaRepository::class,null,MainModuleDefinition4,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),OtherRepository::class,null,MainModuleDefinition5,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CorrectSearchRepository::class,null,MainModuleDefinition6,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),WrongBookRepository::class,null,MainModuleDefinition7,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CloudfileRepository::class,null,MainModuleDefinition8,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),VocabularyRepository::class,null,MainModuleDefinition9,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),SpeechRepository::class,null,MainModuleDefinition10,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MallAudioRepository::class,null,MainModuleDefinition11,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),StudyManageRepository::class,null,MainModuleDefinition12,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),BleRepository::class,null,MainModuleDefinition13,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),RelationshipRepository::class,null,MainModuleDefinition14,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),DotRepository::class,null,MainModuleDefinition15,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),LogRepository::class,null,MainModuleDefinition16,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MessageCenterRepository::class,null,MainModuleDefinition17,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),TrackRepository::class,null,MainModuleDefinition18,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CallLogRepository::class,null,MainModuleDefinition19,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FeedbackRepository::class,null,MainModuleDefinition20,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AnswerQuestionRepository::class,null,MainModuleDefinition21,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ParentTaskRepository::class,null,MainModuleDefinition22,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),IdentityModeRepository::class,null,MainModuleDefinition23,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ShareRepository::class,null,MainModuleDefinition24,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadRepository::class,null,MainModuleDefinition25,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceApplyRepository::class,null,MainModuleDefinition26,Kind.Singleton,emptyList()))
        // IdentityModeManager sits among the repositories as a singleton. Every caller, including
        // GlobalIdentityViewModel and IdentityModeViewModel if they ask for it, gets the same
        // instance.
        single(module,BeanDefinition(c.e.a(),IdentityModeManager::class,null,MainModuleDefinition27,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),GeoRepository::class,null,MainModuleDefinition28,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),EmergencyContactRepository::class,null,MainModuleDefinition29,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FindWatchRepository::class,null,MainModuleDefinition30,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ClassForbiddenRepository::class,null,MainModuleDefinition31,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppManagerRepository::class,null,MainModuleDefinition32,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppSettingRepository::class,null,MainModuleDefinition33,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppCenterRepository::class,null,MainModuleDefinition34,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MotionRepository::class,null,MainModuleDefinition35,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppTcpRepository::class,null,MainModuleDefinition36,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),InkPadRepository::class,null,MainModuleDefinition37,Kind.Singleton,emptyList()))
        // The services, like the repositories above them, are all singletons with one instance per
        // module.
        single(module,BeanDefinition(c.e.a(),UserService::class,null,MainModuleDefinition38,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),OnePassLoginService::class,null,MainModuleDefinition39,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),BindService::class,null,MainModuleDefinition40,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),DeviceService::class,null,MainModuleDefinition41,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),OtaService::class,null,MainModuleDefinition42,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),OtherService::class,null,MainModuleDefinition43,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CorrectSearchService::class,null,MainModuleDefinition44,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),WrongBookService::class,null,MainModuleDefinition45,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CloudfileService::class,null,MainModuleDefinition46,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),VocabularyService::class,null,MainModuleDefinition47,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppSpeechService::class,null,MainModuleDefinition48,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MallAudioService::class,null,MainModuleDefinition49,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),HomeWorkService::class,null,MainModuleDefinition50,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),RelationshipService::class,null,MainModuleDefinition51,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),DotService::class,null,MainModuleDefinition52,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),TrackService::class,null,MainModuleDefinition53,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MessageCenterService::class,null,MainModuleDefinition54,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CallLogService::class,null,MainModuleDefinition55,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FeedbackService::class,null,MainModuleDefinition56,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AnswerQuestionService::class,null,MainModuleDefinition57,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ParentTaskService::class,null,MainModuleDefinition58,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),IdentityModeService::class,null,MainModuleDefinition59,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ShareService::class,null,MainModuleDefinition60,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadService::class,null,MainModuleDefinition61,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceService::class,null,MainModuleDefinition62,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceRepository::class,null,MainModuleDefinition63,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceApplyService::class,null,MainModuleDefinition64,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),GeoService::class,null,MainModuleDefinition65,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CommonRepository::class,null,MainModuleDefinition66,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),VipRepository::class,null,MainModuleDefinition67,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),EmergencyContactService::class,null,MainModuleDefinition68,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FindWatchService::class,null,MainModuleDefinition69,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ClassForbiddenService::class,null,MainModuleDefinition70,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppManagerService::class,null,MainModuleDefinition71,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppSettingService::class,null,MainModuleDefinition72,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppCenterService::class,null,MainModuleDefinition73,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MotionService::class,null,MainModuleDefinition74,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppTcpService::class,null,MainModuleDefinition75,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),InkPadService::class,null,MainModuleDefinition76,Kind.Singleton,emptyList()))
        // UnionTcpCommunication is a singleton, so every class that asks for it gets the same
        // instance.
        single(module,BeanDefinition(c.e.a(),UnionTcpCommunication::class,null,MainModuleDefinition77,Kind.Singleton,emptyList()))
        // MallAudioDatabase is a singleton, so every class that asks for it gets the same
        // instance.
        single(module,BeanDefinition(c.e.a(),MallAudioDatabase::class,null,MainModuleDefinition78,Kind.Singleton,emptyList()))
        // OkHttp's own guidance is to share one OkHttpClient, because each client keeps its own
        // connection pool and threads. Registering it with factory() would create a new pool on
        // every lookup.
        single(module,BeanDefinition(c.e.a(),OkHttpClient::class,null,MainModuleDefinition79,Kind.Singleton,emptyList()))
        // The API types from here to PadBizAppStoreApi are all singletons. Each is built at most
        // once per module and then shared by every repository or service that asks for it.
        single(module,BeanDefinition(c.e.a(),SessionAPI::class,null,MainModuleDefinition80,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CommonHandler::class,null,MainModuleDefinition81,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),SessionAPIWrapper::class,null,MainModuleDefinition82,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppLoginAPI::class,null,MainModuleDefinition83,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppBindAPI::class,null,MainModuleDefinition84,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppDeviceAPI::class,null,MainModuleDefinition85,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppOtaAPI::class,null,MainModuleDefinition86,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppOtherAPI::class,null,MainModuleDefinition87,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppRelationshipAPI::class,null,MainModuleDefinition88,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppFeedbackAPI::class,null,MainModuleDefinition89,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppCorrectSearchAPI::class,null,MainModuleDefinition90,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppWrongBookAPI::class,null,MainModuleDefinition91,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CloudfileApi::class,null,MainModuleDefinition92,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppVocabularyAPI::class,null,MainModuleDefinition93,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppSpeechAPI::class,null,MainModuleDefinition94,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppMallAudioAPI::class,null,MainModuleDefinition95,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),BatchSearchAPI::class,null,MainModuleDefinition96,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppDotApi::class,null,MainModuleDefinition97,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppMessageCenterAPI::class,null,MainModuleDefinition98,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppCallLogAPI::class,null,MainModuleDefinition99,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppPadAPI::class,null,MainModuleDefinition100,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppAnswerQuestionApi::class,null,MainModuleDefinition101,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppParentTaskApi::class,null,MainModuleDefinition102,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppRemoteDesktopApi::class,null,MainModuleDefinition103,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppRemoteVideoCallApi::class,null,MainModuleDefinition104,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppIdentityModeAPI::class,null,MainModuleDefinition105,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),UploadService::class,null,MainModuleDefinition106,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppShareAPI::class,null,MainModuleDefinition107,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceApi::class,null,MainModuleDefinition108,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AddDeviceApplyApi::class,null,MainModuleDefinition109,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppVipApi::class,null,MainModuleDefinition110,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),WrongPaperApi::class,null,MainModuleDefinition111,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ContactApi::class,null,MainModuleDefinition112,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),GeoApi::class,null,MainModuleDefinition113,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),EmergencyContactApi::class,null,MainModuleDefinition114,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FindWatchApi::class,null,MainModuleDefinition115,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ClassForbiddenApi::class,null,MainModuleDefinition116,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppManagerApi::class,null,MainModuleDefinition117,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppCenterApi::class,null,MainModuleDefinition118,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),IntelligenceApi::class,null,MainModuleDefinition119,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),SitCheckApi::class,null,MainModuleDefinition120,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),VoiceAssistantApi::class,null,MainModuleDefinition121,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MotionApi::class,null,MainModuleDefinition122,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppRemindApi::class,null,MainModuleDefinition123,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppSettingApi::class,null,MainModuleDefinition124,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppDeskApi::class,null,MainModuleDefinition125,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppInkApi::class,null,MainModuleDefinition126,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),SportApi::class,null,MainModuleDefinition127,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),NoEncryptionApi::class,null,MainModuleDefinition128,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),DiscountsApi::class,null,MainModuleDefinition129,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppMachineApi::class,null,MainModuleDefinition130,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadDownloadManagerApi::class,null,MainModuleDefinition131,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppControlApi::class,null,MainModuleDefinition132,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),TimeControlApi::class,null,MainModuleDefinition133,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),LongEnduranceApi::class,null,MainModuleDefinition134,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),MmjAccApi::class,null,MainModuleDefinition135,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ZybAccApi::class,null,MainModuleDefinition136,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadRecommendAppApi::class,null,MainModuleDefinition137,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadCommonApi::class,null,MainModuleDefinition138,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PushSettingApi::class,null,MainModuleDefinition139,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),ScanCodeCommonApi::class,null,MainModuleDefinition140,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppTcpAPI::class,null,MainModuleDefinition141,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AppBoxApi::class,null,MainModuleDefinition142,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),InkPadApi::class,null,MainModuleDefinition143,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadBizAppStoreApi::class,null,MainModuleDefinition144,Kind.Singleton,emptyList()))
        // IOTDataBase and PhoneBookDao are singletons, so every lookup returns the same object for
        // as long as the module holds it.
        single(module,BeanDefinition(c.e.a(),IOTDataBase::class,null,MainModuleDefinition145,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PhoneBookDao::class,null,MainModuleDefinition146,Kind.Singleton,emptyList()))
        // From here on, most entries are factories, and each lookup builds a new object. Two
        // screens asking for the same type get separate instances with no shared state. Only the
        // types registered with single() below keep one instance for every caller.
        factory(module,BeanDefinition(c.e.a(),SplashViewModel::class,null,MainModuleDefinition147,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UserAgreementViewModel::class,null,MainModuleDefinition148,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),BrowserViewModel::class,null,MainModuleDefinition149,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UpdateUserProfileViewModel::class,null,MainModuleDefinition150,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),OnePassLogInViewModel::class,null,MainModuleDefinition151,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SettingViewModel::class,null,MainModuleDefinition152,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AccountCancellationViewModel::class,null,MainModuleDefinition153,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PhoneLogInViewModel::class,null,MainModuleDefinition154,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VerificationCodeViewModel::class,null,MainModuleDefinition155,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DevelopHelperViewModel::class,null,MainModuleDefinition156,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LanleTiaViewModel::class,null,MainModuleDefinition157,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),BindUnbindViewModel::class,null,MainModuleDefinition158,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MallAudioAlbumListViewModel::class,null,MainModuleDefinition159,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),EditDeviceNameViewModel::class,null,MainModuleDefinition160,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MallAudioAlbumDetailViewModel::class,null,MainModuleDefinition161,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MiniPlayerViewModel::class,null,MainModuleDefinition162,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeviceManagementViewModel::class,null,MainModuleDefinition163,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AddDeviceListViewModel::class,null,MainModuleDefinition164,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),StudyManageViewModel::class,null,MainModuleDefinition165,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),HomeStudyViewModel::class,null,MainModuleDefinition166,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),BleScanViewModel::class,null,MainModuleDefinition167,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MallAudioGradePagerViewModel::class,null,MainModuleDefinition168,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),HeadsetSettingsViewModel::class,null,MainModuleDefinition169,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CheckFirmwareForHeadsetViewModel::class,null,MainModuleDefinition170,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FirmwareUpdate4HeadsetViewModel::class,null,MainModuleDefinition171,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CorrectSearchHistoryDetailViewModel::class,null,MainModuleDefinition172,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ReasonDetailStyleViewModel::class,null,MainModuleDefinition173,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SearchDetailStyleViewModel::class,null,MainModuleDefinition174,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PoemDetailStyleViewModel::class,null,MainModuleDefinition175,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WordDetailStyleViewModel::class,null,MainModuleDefinition176,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongBookViewModel::class,null,MainModuleDefinition177,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongBookViewIndexModel::class,null,MainModuleDefinition178,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CloudfileIndexViewModel::class,null,MainModuleDefinition179,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CloudfilePdfViewModel::class,null,MainModuleDefinition180,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WebFileSelectViewModel::class,null,MainModuleDefinition181,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CloudfileWXViewModel::class,null,MainModuleDefinition182,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CloudfileViewModel::class,null,MainModuleDefinition183,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UploadListViewModel::class,null,MainModuleDefinition184,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UploadViewModel::class,null,MainModuleDefinition185,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UploadVisibilityViewModel::class,null,MainModuleDefinition186,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AICameraViewModel::class,null,MainModuleDefinition187,Kind.Factory,emptyList()))
        // BaiduYunViewModel is a singleton, unlike the cloud-file view models around it. Every
        // caller gets the same instance and sees what it holds. Registering it with factory()
        // instead would give each caller a fresh one and lose that shared state.
        single(module,BeanDefinition(c.e.a(),BaiduYunViewModel::class,null,MainModuleDefinition188,Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongBookQuestionListViewModel::class,null,MainModuleDefinition189,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VocabularyViewModel::class,null,MainModuleDefinition190,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VocabularyListViewModel::class,null,MainModuleDefinition191,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VocabularyResultViewModel::class,null,MainModuleDefinition192,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),EnglishResultViewModel::class,null,MainModuleDefinition193,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FeedBackSubmitViewModel::class,null,MainModuleDefinition194,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongBookQuestionDetailViewModel::class,null,MainModuleDefinition195,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ChildDeviceAndCallLogListViewModel::class,null,MainModuleDefinition196,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),HeadSetBindIntroductionViewModel::class,null,MainModuleDefinition197,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),HeadSetBindViewModel::class,null,MainModuleDefinition198,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SelectUserViewModel::class,null,MainModuleDefinition199,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MainPagerViewModel::class,null,MainModuleDefinition200,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PrivacyPolicyViewModel::class,null,MainModuleDefinition201,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),UserProfileViewModel::class,null,MainModuleDefinition202,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SelectRelationshipViewModel::class,null,MainModuleDefinition203,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampDetailViewModel::class,null,MainModuleDefinition204,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampSettingViewModel::class,null,MainModuleDefinition205,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),NewLampAuthorizationViewModel::class,null,MainModuleDefinition206,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PenDetailViewModel::class,null,MainModuleDefinition207,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MoreViewModel::class,null,MainModuleDefinition208,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),InputOrConfirmPasswordViewModel::class,null,MainModuleDefinition209,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),InputVerificationCodeForPadViewModel::class,null,MainModuleDefinition210,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadDetailViewModel::class,null,MainModuleDefinition211,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadLockStateViewModel::class,null,MainModuleDefinition212,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadTimeManagerViewModel::class,null,MainModuleDefinition213,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadEyeSightViewModel::class,null,MainModuleDefinition214,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadSettingsViewModel::class,null,MainModuleDefinition215,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PadControlManagementViewModel::class,null,MainModuleDefinition216,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampOtaViewModel::class,null,MainModuleDefinition217,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),GeoViewModel::class,null,MainModuleDefinition218,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CorrectViewModel::class,null,MainModuleDefinition219,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),EmergencyContactViewModel::class,null,MainModuleDefinition220,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FindWatchViewModel::class,null,MainModuleDefinition221,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ClassForbiddenViewModel::class,null,MainModuleDefinition222,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AppManagerViewModel::class,null,MainModuleDefinition223,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AppCenterViewModel::class,null,MainModuleDefinition224,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),IntelligenceViewModel::class,null,MainModuleDefinition225,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SitCheckViewModel::class,null,MainModuleDefinition226,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VoiceAssistantViewModel::class,null,MainModuleDefinition227,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SportViewModel::class,null,MainModuleDefinition228,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WritingCaseDetailViewModel::class,null,MainModuleDefinition229,Kind.Factory,emptyList()))
        // AudioCallViewModel and the call helpers after it are singletons. Every class that asks
        // for them, on any screen, gets the same object. Anything one caller sets on them is seen
        // by all the others.
        single(module,BeanDefinition(c.e.a(),AudioCallViewModel::class,null,MainModuleDefinition230,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AudioCallMediaHelper::class,null,MainModuleDefinition231,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),CallRingHelper::class,null,MainModuleDefinition232,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),VibratorHelper::class,null,MainModuleDefinition233,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),AudioVolumeHelper::class,null,MainModuleDefinition234,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),FloatingWindowHelper::class,null,MainModuleDefinition235,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadFloatingWindowHelper::class,null,MainModuleDefinition236,Kind.Singleton,emptyList()))
        // GlobalIdentityViewModel is a singleton, while IdentityModeViewModel further down is a
        // factory. Callers of the first share one instance; callers of the second each get their
        // own.
        single(module,BeanDefinition(c.e.a(),GlobalIdentityViewModel::class,null,MainModuleDefinition237,Kind.Singleton,emptyList()))
        // MachineRemoteSuperviseViewModel is the only Machine view model registered as a
        // singleton. All the other Machine view models below are factories and get a new instance
        // on each lookup.
        single(module,BeanDefinition(c.e.a(),MachineRemoteSuperviseViewModel::class,null,MainModuleDefinition238,Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampBindViewModel::class,null,MainModuleDefinition239,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampWifiPassWordViewModel::class,null,MainModuleDefinition240,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampWifiListViewModel::class,null,MainModuleDefinition241,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LampBindingViewModel::class,null,MainModuleDefinition242,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FeedBackListViewModel::class,null,MainModuleDefinition243,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FeedBackIsReadViewModel::class,null,MainModuleDefinition244,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AnswerQuestionViewModel::class,null,MainModuleDefinition245,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),HomeAnswerQuestionViewModel::class,null,MainModuleDefinition246,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ParentTaskViewModel::class,null,MainModuleDefinition247,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AITutoringServiceViewModel::class,null,MainModuleDefinition248,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PermissionDescViewModel::class,null,MainModuleDefinition249,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),IdentityModeViewModel::class,null,MainModuleDefinition250,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ShareSendViewModel::class,null,MainModuleDefinition251,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SelectRelationshipSharedViewModel::class,null,MainModuleDefinition252,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),AddDeviceApplyViewModel::class,null,MainModuleDefinition253,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ShareContactListViewModel::class,null,MainModuleDefinition254,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),TransferShareContactListViewModel::class,null,MainModuleDefinition255,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeviceIntroViewModel::class,null,MainModuleDefinition256,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),RemindViewModel::class,null,MainModuleDefinition257,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),EyeRemindViewModel::class,null,MainModuleDefinition258,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactsViewModel::class,null,MainModuleDefinition259,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactAddViewModel::class,null,MainModuleDefinition260,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactDetailViewModel::class,null,MainModuleDefinition261,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactEditAvatarViewModel::class,null,MainModuleDefinition262,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactSignalViewModel::class,null,MainModuleDefinition263,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactSelectNameViewModel::class,null,MainModuleDefinition264,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SmsManagerViewModel::class,null,MainModuleDefinition265,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ContactChildProtectViewModel::class,null,MainModuleDefinition266,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WatchSettingViewModel::class,null,MainModuleDefinition267,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeskSettingViewModel::class,null,MainModuleDefinition268,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WatchDetailViewModel::class,null,MainModuleDefinition269,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MotionRecordViewModel::class,null,MainModuleDefinition270,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeskDetailViewModel::class,null,MainModuleDefinition271,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),SitRemindVideModel::class,null,MainModuleDefinition272,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VipViewModel::class,null,MainModuleDefinition273,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MainVipViewModel::class,null,MainModuleDefinition274,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongPaperViewModel::class,null,MainModuleDefinition275,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),VideoVipViewModel::class,null,MainModuleDefinition276,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),FitnessDeskViewModel::class,null,MainModuleDefinition277,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MessageHomeViewModel::class,null,MainModuleDefinition278,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MessageInfoViewModel::class,null,MainModuleDefinition279,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MainViewModel::class,null,MainModuleDefinition280,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DiscountsViewModel::class,null,MainModuleDefinition281,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeskProductIntroductionViewModel::class,null,MainModuleDefinition282,Kind.Factory,emptyList()))
        // InkTransferModel, InkWordModel and InkDictionarySyncModel are factories like the view
        // models around them, so each lookup gets a new instance.
        factory(module,BeanDefinition(c.e.a(),InkTransferModel::class,null,MainModuleDefinition283,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),InkWordModel::class,null,MainModuleDefinition284,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),InkDictionarySyncModel::class,null,MainModuleDefinition285,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineDetailViewModel::class,null,MainModuleDefinition286,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CompanionMachineViewModel::class,null,MainModuleDefinition287,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineAppViewModel::class,null,MainModuleDefinition288,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineDownloadViewModel::class,null,MainModuleDefinition289,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineFeatureControlViewModel::class,null,MainModuleDefinition290,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineSupervisedLearningViewModel::class,null,MainModuleDefinition291,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineAppListViewModel::class,null,MainModuleDefinition292,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineEyesViewModel::class,null,MainModuleDefinition293,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineSuperViewModel::class,null,MainModuleDefinition294,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineNetViewModel::class,null,MainModuleDefinition295,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineTimeViewModel::class,null,MainModuleDefinition296,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineTimeControlViewModel::class,null,MainModuleDefinition297,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineSettingViewModel::class,null,MainModuleDefinition298,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),BookQueryViewModel::class,null,MainModuleDefinition299,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DictionaryPenDetailViewModel::class,null,MainModuleDefinition300,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineSchoolInspectorViewModel::class,null,MainModuleDefinition301,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineRemoteInstallViewModel::class,null,MainModuleDefinition302,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),PushSettingViewModel::class,null,MainModuleDefinition303,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ScanCodeViewModel::class,null,MainModuleDefinition304,Kind.Factory,emptyList()))
        // VideoCallViewModel and PadVideoCallViewModel are singletons, but CallHistoryViewModel on
        // the next line is a factory. Every caller of the two call view models shares one
        // instance.
        single(module,BeanDefinition(c.e.a(),VideoCallViewModel::class,null,MainModuleDefinition305,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(c.e.a(),PadVideoCallViewModel::class,null,MainModuleDefinition306,Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(c.e.a(),CallHistoryViewModel::class,null,MainModuleDefinition307,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),LongEnduranceViewModel::class,null,MainModuleDefinition308,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WatchScanViewModel::class,null,MainModuleDefinition309,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineAnswerViewModel::class,null,MainModuleDefinition310,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MachineWritingViewModel::class,null,MainModuleDefinition311,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),MmjViewModel::class,null,MainModuleDefinition312,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),ZybAccViewModel::class,null,MainModuleDefinition313,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),DeviceListViewModel::class,null,MainModuleDefinition314,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),WrongBookDetailPreviewViewModel::class,null,MainModuleDefinition315,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(c.e.a(),InkPadViewModel::class,null,MainModuleDefinition316,Kind.Factory,emptyList()))
    }
}
