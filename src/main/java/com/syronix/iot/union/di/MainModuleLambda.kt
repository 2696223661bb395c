/*
 * Registers the app's Koin definitions by writing instance factories straight into a Module's
 * mappings, without the single and factory DSL blocks. invoke is the entry point. Each of its
 * lines builds a BeanDefinition from a class, a definition object and a Kind, and passes it to
 * single() or factory(). Those helpers wrap the definition in a SingleInstanceFactory or a
 * FactoryInstanceFactory and hand it to save(), which stores it under a key built from the
 * definition's primary type, qualifier and scope qualifier. single() reads the module's
 * createdAtStart flag on every call, so the flag has to be set before invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Module.saveMapping is internal in Koin
package com.syronix.iot.union.di

import app.iot.union.core.call.CallRingHelper
import app.remote.AppManagerRemote
import app.remote.AppSettingRemote
import app.iot.union.core.repo.AppTcpRepository
import app.remote.CloudfileApi2
import app.iot.union.core.repo.CommonRepository
import app.remote.CorrectSearchApi
import app.remote.DeviceApi
import app.iot.union.core.repo.DotRepository
import app.remote.EmergencyContactApi2
import app.remote.FindWatchApi2
import app.remote.GeoApi2
import app.remote.InkPadApi2
import com.syronix.iot.union.repo.MessageCenterRepository
import app.iot.union.core.repo.MotionRepository
import app.remote.PadApi
import app.remote.ParentTaskApi
import app.remote.ShareRepository
import app.remote.AppSpeechRemote
import app.remote.VocabularyRemote
import app.remote.WrongBookRemote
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
import app.remote.service.auth.OnePassLoginService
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
import app.audio.player.AudioCallPlayer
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

import agora.AgoraFacade
import agora.AgoraService
import app.permission2.AddDeviceApplyRepo
import app.remote.AppCenterRemote
import app.permission2.BindRepo
import app.permission2.AppManagerRepo
import app.permission2.CallLogRepo
import app.remote.ClassForbiddenApi2
import app.remote.FileUploadApi
import app.remote.FeedbackApi
import app.remote.IdentityModeApi
import app.permission2.ImageCaptureHelper
import app.permission2.PermissionDescFactory
import app.remote.service.auth.TulingApi
import app.permission2.VocabularyApi
import app.permission2.WifiInfoHelper
import app.remote.AddDeviceApplyRemote
import app.remote.AnswerQuestionRemote
import app.remote.BindRemote
import app.remote.CallLogRemote
import app.remote.CameraCropHelper
import app.remote.MessageCenterApi
import app.remote.PermissionDescProvider
import app.remote.WifiHelper
import app.remote.service.auth.SpeechApi
import app.shared.core.data.media.ContextHelper
import com.syronix.iot.union.mid.app_api.api.AppLocationApi
import com.syronix.iot.union.mid.app_api.api.TulingAPI
import com.syronix.iot.union.mid.app_api.api.ZYBSpeechAPI
import com.syronix.iot.union.repo.LocationRepository
import com.syronix.iot.union.repo.service.LocationService
import com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization.LampAuthorizationViewModel
import com.syronix.iot.union.ui.messagecenter.MessageCenterViewModel
import com.syronix.iot.union.ui.test.TestViewModel
import com.syronix.iot.union.ui.userprofile.selectcity.SelectCityViewModel
import com.syronix.iot.union.ui.userprofile.selectschool.SelectSchoolViewModel
import kotlin.Pair

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

import okhttp3.OkHttpClient

import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory

/**
 * Implements (Module) -> Unit, so the object can be passed wherever Koin expects a Module.() ->
 * Unit declaration block: Kotlin treats a function type with a receiver and the same type taking
 * that receiver as its first parameter as interchangeable. Calling invoke twice on one module
 * writes every key a second time, and what happens to an existing key then is decided by
 * saveMapping, not here.
 */
object MainModuleLambda : (Module) -> Unit {
    // The root scope's qualifier, "_root_" (Koin keeps ScopeRegistry.rootScopeQualifier internal)
    private val rootScope = StringQualifier("_root_")

    // Indexes the factory under its type, qualifier and scope qualifier
    private fun save(module: Module, instanceFactory: InstanceFactory<*>) {
        // The key is built from the definition held inside the factory, not from separate
        // arguments, so the stored key and the factory it points to always describe the same type
        // and qualifiers.
        val definition = instanceFactory.beanDefinition
        // Only the primary type becomes a key. The secondary types in the definition are never
        // indexed here, so a lookup by a supertype or interface finds nothing unless that exact
        // type is the primary type of some line in invoke. With a null qualifier and the same
        // scope qualifier on every line, the class alone tells the keys apart, and two lines
        // naming one class would produce equal keys.
        module.saveMapping(indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier), instanceFactory)
    }

    // Registers a singleton definition; it is also prepared for eager creation when the module is created at start
    private fun <T> single(module: Module, definition: BeanDefinition<T>): Pair<Module, SingleInstanceFactory<T>> {
        // SingleInstanceFactory runs the definition on the first lookup and hands back that same
        // object afterwards. The caching comes from choosing this factory class, not from the Kind
        // value stored inside the definition.
        val instanceFactory = SingleInstanceFactory(definition)
        // The mapping is written before the eager check, so a singleton can be looked up whether
        // or not it is also queued for creation at start.
        save(module, instanceFactory)
        // Only singletons can reach eagerInstances; factory() has no matching branch. Turning a single() line
        // into a factory() line also takes that type out of the eager instances.
        if (module._createdAtStart) {
            // The flag is read at the moment each single() call runs, and nothing re-checks it
            // later. If createdAtStart is set only after invoke has finished, no singleton from
            // this list is queued. There is no per-line choice here, so either every singleton
            // registered in invoke is eager or none is.
            module.eagerInstances.add(instanceFactory)
        }
        // invoke ignores this pair. The registration has already happened through the call to save
        // above, so dropping the return value loses nothing.
        return Pair(module, instanceFactory)
    }

    // Registers a definition that creates a new instance on every lookup
    private fun <T> factory(module: Module, definition: BeanDefinition<T>): Pair<Module, FactoryInstanceFactory<T>> {
        // Unlike single(), this makes no createdAtStart check and does not add to eagerInstances. A factory entry is only
        // registered here and does nothing until something looks it up.
        val instanceFactory = FactoryInstanceFactory(definition)
        // FactoryInstanceFactory keeps no instance, so every lookup runs the definition again and
        // the caller owns the object it gets back. State held in one such object is never seen by
        // the next lookup.
        save(module, instanceFactory)
        // Returns the same kind of pair as single(), so both helpers can be called alike. invoke
        // ignores this return value too.
        return Pair(module, instanceFactory)
    }

    /**
     * Only stores factories and never calls a definition. A definition looks up its dependencies
     * when its instance is first built, so these lines need not follow dependency order. A missing
     * dependency shows up at lookup or at eager creation, not while invoke runs.
     */
    override fun invoke(module: Module) {
        // Each class is paired with the MainModuleDefinition object on the same line, and only
        // that pairing decides what is built for the class. If the pairing is wrong, the result is
        // still returned under the requested class, and the mismatch shows only when the instance
        // is used as that class. The first argument is the same root scope qualifier on every line, so every
        // entry shares one scope qualifier.
        single(module,BeanDefinition(rootScope,UserRepository::class,null,UserRepositoryProvider,Kind.Singleton,emptyList()))
        // For BindRemote, single() wraps the definition in a SingleInstanceFactory and save() keys
        // it by the class, the null qualifier and the root qualifier. The first lookup runs
        // BindRemoteDefinition once, and later lookups return that same object without calling it
        // again. If the module is eager, the first run happens at start instead.
        single(module,BeanDefinition(rootScope,BindRemote::class,null,BindRemoteDefinition,Kind.Singleton,emptyList()))
        // The final emptyList() is the secondary type list. save() indexes only the primary type,
        // so adding types to that list would create no extra key through these helpers, and
        // DeviceApi can be found only as DeviceApi.
        single(module,BeanDefinition(rootScope,DeviceApi::class,null,DeviceApiDefinition,Kind.Singleton,emptyList()))
        // OtaRepositoryFactory() calls a constructor, so a new definition object is made each time
        // invoke runs. The singleton still runs that object only once per SingleInstanceFactory,
        // so only one OtaRepository is built from each registration.
        single(module,BeanDefinition(rootScope,OtaRepository::class,null,OtaRepositoryFactory(),Kind.Singleton,emptyList()))
        // Each line creates its own SingleInstanceFactory, so every repository has a separate
        // cached slot, and building one repository leaves the cached instances of the others
        // untouched.
        single(module,BeanDefinition(rootScope,OtherRepository::class,null,OtherRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CorrectSearchApi::class,null,CorrectSearchRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,WrongBookRemote::class,null,WrongBookRemoteDefinition,Kind.Singleton,emptyList()))
        // CloudfileApi2 and CloudfileApi, which is registered further down, are different classes
        // and so produce different keys. A lookup for one never returns the object registered for
        // the other.
        single(module,BeanDefinition(rootScope,CloudfileApi2::class,null,CloudfileApi2Definition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VocabularyRemote::class,null,VocabularyServiceProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppSpeechRemote::class,null,AppSpeechRemoteProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MallAudioRepository::class,null,MallAudioRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,StudyManageRepository::class,null,StudyManageRepositoryDefinition,Kind.Singleton,emptyList()))
        // BleRepositoryFactory.instance is read when invoke runs, not when BleRepository is first
        // looked up, so the definition stored here is whatever that member holds at registration.
        single(module,BeanDefinition(rootScope,BleRepository::class,null,BleRepositoryFactory.instance,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,RelationshipRepository::class,null,RelationshipRepositoryDefinition,Kind.Singleton,emptyList()))
        // MainModuleDefinition15 is used as it stands. Only the class on the left of the pairing
        // takes part in the key, so renaming the definition object would not change how
        // DotRepository is found.
        single(module,BeanDefinition(rootScope,DotRepository::class,null,MainModuleDefinition15,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,LogRepository::class,null,LogRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MessageCenterRepository::class,null,MessageCenterRepositoryDefinition,Kind.Singleton,emptyList()))
        // TrackRepository here and TrackService further down are separate keys, each with its own
        // cached instance. Looking up one of them never returns the other.
        single(module,BeanDefinition(rootScope,TrackRepository::class,null,MainModuleDefinition18,Kind.Singleton,emptyList()))
        // CallLogRepo, CallLogRemote and CallLogService each get their own line and key.
        // Registering one of them does not make the others available, and each must be listed if
        // it is to be looked up.
        single(module,BeanDefinition(rootScope,CallLogRepo::class,null,CallLogRepoDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FeedbackApi::class,null,FeedbackApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ParentTaskApi::class,null,ParentTaskApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,IdentityModeApi::class,null,IdentityModeApiFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ShareRepository::class,null,ShareRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadApi::class,null,PadApiFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AddDeviceApplyRepo::class,null,AddDeviceApplyRepoDefinition,Kind.Singleton,emptyList()))
        // Definitions of the types the list above does not name.
        single(module,BeanDefinition(rootScope,AddDeviceApplyRemote::class,null,AddDeviceApplyRemoteDefinition,Kind.Singleton,emptyList()))
        // AgoraFacade and AgoraService are separate singletons, each built and cached on its own.
        // If one definition asks the scope for the other, that lookup happens only when the asking
        // instance is first built.
        single(module,BeanDefinition(rootScope,AgoraFacade::class,null,AgoraFacadeDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AgoraService::class,null,AgoraServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AnswerQuestionRemote::class,null,AnswerQuestionServiceFactory,Kind.Singleton,emptyList()))
        // AppLocationApiDefinition::invoke is a bound reference to that member. It fits the
        // definition slot because a function taking a Scope and a ParametersHolder can stand in
        // for Scope.(ParametersHolder) -> T. Changing that member's parameters makes this line
        // fail to compile.
        single(module,BeanDefinition(rootScope,AppLocationApi::class,null,AppLocationApiDefinition::invoke,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CallLogRemote::class,null,CallLogRemoteDefinition,Kind.Singleton,emptyList()))
        // cameraCropHelperDefinition is a value read when invoke runs, like the other property
        // reads in this list. Whatever it holds at that moment is the definition the singleton
        // uses.
        single(module,BeanDefinition(rootScope,CameraCropHelper::class,null,cameraCropHelperDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ContextHelper::class,null,ContextHelperFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FileUploadApi::class,null,FileUploadApiDefinition,Kind.Singleton,emptyList()))
        // ImageCaptureHelper is cached once, so every consumer that looks it up shares the same
        // helper object and any state it keeps between uses.
        single(module,BeanDefinition(rootScope,ImageCaptureHelper::class,null,ImageCaptureHelperFactory,Kind.Singleton,emptyList()))
        // For LampAuthorizationViewModel, factory() wraps the definition in a
        // FactoryInstanceFactory and save() keys it by class. Two lookups run
        // LampAuthorizationViewModelFactory twice and give two objects. Kind.Factory here matches
        // the helper, but nothing checks that match: the helper alone decides caching.
        factory(module,BeanDefinition(rootScope,LampAuthorizationViewModel::class,null,LampAuthorizationViewModelFactory,Kind.Factory,emptyList()))
        // LocationRepositoryDefinition() and LocationServiceFactory() are constructed at
        // registration, unlike the object references around them. Either form works as long as the
        // value can be called as Scope.(ParametersHolder) -> T.
        single(module,BeanDefinition(rootScope,LocationRepository::class,null,LocationRepositoryDefinition(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,LocationService::class,null,LocationServiceFactory(),Kind.Singleton,emptyList()))
        // MessageCenterApi is cached while MessageCenterViewModel is a factory. Every view model
        // built on a lookup can therefore receive the same API object, if its definition resolves
        // that type.
        single(module,BeanDefinition(rootScope,MessageCenterApi::class,null,MessageCenterApiDefinition(),Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(rootScope,MessageCenterViewModel::class,null,MessageCenterViewModelFactory,Kind.Factory,emptyList()))
        // PermissionDescFactory is the type being registered here, not a definition. Registered
        // with single(), it is built once and shared, whatever its own name suggests.
        single(module,BeanDefinition(rootScope,PermissionDescFactory::class,null,PermissionDescFactoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PermissionDescProvider::class,null,PermissionDescProviderDefinition,Kind.Singleton,emptyList()))
        // SelectCityViewModel and SelectSchoolViewModel are factories, so looking either one up
        // again gives a new object rather than the one an earlier screen received.
        factory(module,BeanDefinition(rootScope,SelectCityViewModel::class,null,SelectCityViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SelectSchoolViewModel::class,null,SelectSchoolViewModelFactory,Kind.Factory,emptyList()))
        single(module,BeanDefinition(rootScope,SpeechApi::class,null,SpeechApiFactory(),Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(rootScope,TestViewModel::class,null,TestViewModelDefinition,Kind.Factory,emptyList()))
        // TulingAPI and TulingApi come from different packages and are different classes. Their
        // keys come from the class itself, so the two registrations never collide despite names
        // that differ only in letter case.
        single(module,BeanDefinition(rootScope,TulingAPI::class,null,TulingAPIDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,TulingApi::class,null,TulingApiFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VocabularyApi::class,null,VocabularyApiDefinition::invoke,Kind.Singleton,emptyList()))
        // WifiHelper and WifiInfoHelper are distinct keys, each a singleton. A consumer receives
        // the one whose class it asks for, never the other.
        single(module,BeanDefinition(rootScope,WifiHelper::class,null,WifiHelperDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,WifiInfoHelper::class,null,WifiInfoHelperDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ZYBSpeechAPI::class,null,ZYBSpeechAPIDefinition,Kind.Singleton,emptyList()))
        // IdentityModeManager is a singleton, so every consumer that looks it up works with the
        // same manager and sees changes another consumer made to its state.
        single(module,BeanDefinition(rootScope,IdentityModeManager::class,null,IdentityModeManagerDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,GeoApi2::class,null,GeoApi2Definition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,EmergencyContactApi2::class,null,EmergencyContactApi2Definition(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FindWatchApi2::class,null,FindWatchApi2Definition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ClassForbiddenApi2::class,null,ClassForbiddenApi2Definition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppManagerRepo::class,null,AppManagerRepoFactory(),Kind.Singleton,emptyList()))
        // AppSettingRemoteDefinition.INSTANCE reads a static INSTANCE member at registration.
        // AppManagerRemoteDefinition.INSTANCE on the next line and
        // CloudfileServiceDefinition.INSTANCE further down work the same way.
        single(module,BeanDefinition(rootScope,AppSettingRemote::class,null,AppSettingRemoteDefinition.INSTANCE,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppManagerRemote::class,null,AppManagerRemoteDefinition.INSTANCE,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppCenterRemote::class,null,AppCenterRemoteDefinition(),Kind.Singleton,emptyList()))
        // This lambda is the definition itself. Its receiver is the Scope the instance is resolved
        // in, and get() asks that scope for the type the compiler infers from BindRepo's
        // constructor parameter. That lookup runs once, when the BindRepo singleton is first
        // built, and if no definition exists for that type, building BindRepo fails at that point.
        single(module,BeanDefinition(rootScope,BindRepo::class,null,{ BindRepo(get()) },Kind.Singleton,emptyList()))
        // MainModuleDefinition35 and MainModuleDefinition36 are used as they stand. Their keys are
        // MotionRepository and AppTcpRepository, taken from the class on each line.
        single(module,BeanDefinition(rootScope,MotionRepository::class,null,MainModuleDefinition35,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppTcpRepository::class,null,MainModuleDefinition36,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,InkPadApi2::class,null,InkPadApi2Definition,Kind.Singleton,emptyList()))
        // This run of service singletons passes definition objects built with (). Each constructor
        // runs once per call to invoke, and building them does not build any service: that waits
        // for the first lookup or eager start.
        single(module,BeanDefinition(rootScope,UserService::class,null,UserServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,OnePassLoginService::class,null,OnePassLoginServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,BindService::class,null,BindServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,DeviceService::class,null,DeviceServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,OtaService::class,null,OtaServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,OtherService::class,null,OtherServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CorrectSearchService::class,null,CorrectSearchServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,WrongBookService::class,null,WrongBookServiceFactory(),Kind.Singleton,emptyList()))
        // A definition reached through INSTANCE and one built with () behave the same once stored.
        // The SingleInstanceFactory calls it once and keeps the result.
        single(module,BeanDefinition(rootScope,CloudfileService::class,null,CloudfileServiceDefinition.INSTANCE,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VocabularyService::class,null,VocabularyServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppSpeechService::class,null,AppSpeechServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MallAudioService::class,null,MallAudioServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,HomeWorkService::class,null,HomeWorkServiceFactory(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,RelationshipService::class,null,RelationshipServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,DotService::class,null,DotServiceDefinition,Kind.Singleton,emptyList()))
        // TrackService pairs with MainModuleDefinition53 as it stands. Being a singleton, whatever
        // the definition returns on first use is what every later TrackService lookup receives.
        single(module,BeanDefinition(rootScope,TrackService::class,null,MainModuleDefinition53,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MessageCenterService::class,null,MessageCenterServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CallLogService::class,null,CallLogServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FeedbackService::class,null,FeedbackServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AnswerQuestionService::class,null,AnswerQuestionServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ParentTaskService::class,null,MainModuleDefinition58,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,IdentityModeService::class,null,IdentityModeServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ShareService::class,null,ShareServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadService::class,null,PadServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AddDeviceService::class,null,AddDeviceServiceDefinition,Kind.Singleton,emptyList()))
        // AddDeviceRepository sits between AddDeviceService and AddDeviceApplyService. Their order
        // here has no effect on which instance a lookup returns, since each writes its own key.
        single(module,BeanDefinition(rootScope,AddDeviceRepository::class,null,AddDeviceRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AddDeviceApplyService::class,null,AddDeviceApplyServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,GeoService::class,null,GeoServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CommonRepository::class,null,MainModuleDefinition66,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VipRepository::class,null,VipRepositoryDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,EmergencyContactService::class,null,EmergencyContactServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FindWatchService::class,null,FindWatchFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ClassForbiddenService::class,null,ClassForbiddenFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppManagerService::class,null,AppManagerFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppSettingService::class,null,AppSettingServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppCenterService::class,null,AppCenterFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MotionService::class,null,MotionFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppTcpService::class,null,AppTcpServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,InkPadService::class,null,InkPadServiceDefinition,Kind.Singleton,emptyList()))
        // One UnionTcpCommunication object is shared by every consumer that looks it up, so any
        // connection state it keeps is common to all of them. It is built on first lookup, or at
        // start if the module is eager.
        single(module,BeanDefinition(rootScope,UnionTcpCommunication::class,null,UnionTcpCommunicationDefinition,Kind.Singleton,emptyList()))
        // MallAudioDatabase is created on first lookup and then kept for as long as the Koin
        // application holds this factory. A second database of this class could not be added
        // without a qualifier to make its key differ.
        single(module,BeanDefinition(rootScope,MallAudioDatabase::class,null,MallAudioDatabaseDefinition,Kind.Singleton,emptyList()))
        // One OkHttpClient is cached and handed to every definition that asks for the type, so
        // they all share its connection pool and dispatcher. With a null qualifier, a second
        // client for another purpose cannot be registered under this class without producing the
        // same key.
        single(module,BeanDefinition(rootScope,OkHttpClient::class,null,OkHttpClientDefinition,Kind.Singleton,emptyList()))
        // SessionAPI, CommonHandler and SessionAPIWrapper are each their own singleton. Any
        // dependency between them is resolved inside their definitions when they are first built,
        // so their order in this list does not matter.
        single(module,BeanDefinition(rootScope,SessionAPI::class,null,SessionAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CommonHandler::class,null,CommonHandlerFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,SessionAPIWrapper::class,null,SessionAPIWrapperProvider,Kind.Singleton,emptyList()))
        // From here the server API interfaces are registered one per line, each cached once.
        // Because the qualifier and scope qualifier are the same everywhere, the class is the only
        // part of each key that differs.
        single(module,BeanDefinition(rootScope,AppLoginAPI::class,null,AppLoginAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppBindAPI::class,null,AppBindAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppDeviceAPI::class,null,AppDeviceAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppOtaAPI::class,null,AppOtaAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppOtherAPI::class,null,AppOtherAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppRelationshipAPI::class,null,AppRelationshipAPIProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppFeedbackAPI::class,null,FeedbackApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppCorrectSearchAPI::class,null,CorrectSearchApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppWrongBookAPI::class,null,AppWrongBookAPIDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,CloudfileApi::class,null,CloudfileApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppVocabularyAPI::class,null,AppVocabularyAPIDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppSpeechAPI::class,null,AppSpeechAPIDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppMallAudioAPI::class,null,AppMallAudioAPIDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,BatchSearchAPI::class,null,BatchSearchApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppDotApi::class,null,AppDotApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppMessageCenterAPI::class,null,AppMessageCenterApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppCallLogAPI::class,null,AppCallLogApiDefinition,Kind.Singleton,emptyList()))
        // AppPadAPI is registered separately from PadApi, which appears earlier, and the two keys
        // differ. A consumer that asks for PadApi never receives the AppPadAPI object, even where
        // the definition names look alike.
        single(module,BeanDefinition(rootScope,AppPadAPI::class,null,PadApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppAnswerQuestionApi::class,null,AnswerQuestionApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppParentTaskApi::class,null,ParentTaskApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppRemoteDesktopApi::class,null,RemoteDesktopApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppRemoteVideoCallApi::class,null,RemoteVideoCallApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppIdentityModeAPI::class,null,IdentityModeApiDefinition,Kind.Singleton,emptyList()))
        // UploadService is a singleton, so any queue or progress it tracks is shared by every view
        // model that looks it up.
        single(module,BeanDefinition(rootScope,UploadService::class,null,UploadServiceDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppShareAPI::class,null,AppShareApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AddDeviceApi::class,null,AddDeviceApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AddDeviceApplyApi::class,null,AddDeviceApplyApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppVipApi::class,null,AppVipApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,WrongPaperApi::class,null,WrongPaperApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ContactApi::class,null,ContactApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,GeoApi::class,null,GeoApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,EmergencyContactApi::class,null,EmergencyContactApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FindWatchApi::class,null,FindWatchApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ClassForbiddenApi::class,null,ClassForbiddenApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppManagerApi::class,null,AppManagerApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppCenterApi::class,null,AppCenterApiProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,IntelligenceApi::class,null,IntelligenceApiDefinition,Kind.Singleton,emptyList()))
        // The *Creator definitions are referenced as objects, like the *Definition and *Provider
        // ones. The suffix has no effect here: what matters is that the value can be called as a
        // definition for the class on its line.
        single(module,BeanDefinition(rootScope,SitCheckApi::class,null,SitCheckApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VoiceAssistantApi::class,null,VoiceAssistantApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MotionApi::class,null,MotionApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppRemindApi::class,null,AppRemindApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppSettingApi::class,null,AppSettingApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppDeskApi::class,null,AppDeskApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppInkApi::class,null,AppInkApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,SportApi::class,null,SportApiCreator,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,NoEncryptionApi::class,null,NoEncryptionApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,DiscountsApi::class,null,DiscountsApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppMachineApi::class,null,AppMachineApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadDownloadManagerApi::class,null,PadDownloadManagerApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppControlApi::class,null,AppControlApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,TimeControlApi::class,null,TimeControlApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,LongEnduranceApi::class,null,LongEnduranceApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,MmjAccApi::class,null,MmjAccApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ZybAccApi::class,null,ZybAccApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadRecommendAppApi::class,null,PadRecommendAppApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadCommonApi::class,null,PadCommonApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PushSettingApi::class,null,PushSettingApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,ScanCodeCommonApi::class,null,ScanCodeCommonApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AppTcpAPI::class,null,AppTcpApiDefinition,Kind.Singleton,emptyList()))
        // appBoxApiDefinition, inkPadApiDefinition and padBizAppStoreApiDefinition are property
        // values read once while invoke runs. Later changes to those properties do not reach the
        // stored definitions.
        single(module,BeanDefinition(rootScope,AppBoxApi::class,null,appBoxApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,InkPadApi::class,null,inkPadApiDefinition,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadBizAppStoreApi::class,null,padBizAppStoreApiDefinition,Kind.Singleton,emptyList()))
        // IOTDataBase is built once. PhoneBookDao on the next line is a singleton too, so whatever
        // object its provider returns the first time is reused for every later lookup instead of
        // being requested again.
        single(module,BeanDefinition(rootScope,IOTDataBase::class,null,IOTDataBaseProvider,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PhoneBookDao::class,null,PhoneBookDaoProvider,Kind.Singleton,emptyList()))
        // From here most entries are view models registered with factory(). Each lookup runs the
        // definition again with the ParametersHolder of that lookup, so arguments passed for one
        // screen reach only the instance built for that screen.
        factory(module,BeanDefinition(rootScope,SplashViewModel::class,null,SplashViewModelProvider,Kind.Factory,emptyList()))
        // .instance on these factory objects is read once at registration. The view model itself
        // is still built anew on every lookup.
        factory(module,BeanDefinition(rootScope,UserAgreementViewModel::class,null,UserAgreementViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,BrowserViewModel::class,null,BrowserViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,UpdateUserProfileViewModel::class,null,UpdateUserProfileViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,OnePassLogInViewModel::class,null,OnePassLogInViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SettingViewModel::class,null,SettingViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AccountCancellationViewModel::class,null,AccountCancellationViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PhoneLogInViewModel::class,null,PhoneLogInViewModelFactory.instance,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VerificationCodeViewModel::class,null,VerificationCodeViewModelFactory.instance,Kind.Factory,emptyList()))
        // DevelopHelperViewModel and LanleTiaViewModel are factories like the rest of this group.
        // Each lookup builds a separate object from the same stored definition.
        factory(module,BeanDefinition(rootScope,DevelopHelperViewModel::class,null,DevelopHelperViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LanleTiaViewModel::class,null,LanleTiaViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,BindUnbindViewModel::class,null,BindUnbindViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MallAudioAlbumListViewModel::class,null,MallAudioAlbumListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,EditDeviceNameViewModel::class,null,EditDeviceNameViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MallAudioAlbumDetailViewModel::class,null,MallAudioAlbumDetailViewModelDefinition,Kind.Factory,emptyList()))
        // MiniPlayerViewModel is a factory, so two places that look it up get two separate view
        // models. Anything they need to share has to come from a singleton their definition
        // resolves.
        factory(module,BeanDefinition(rootScope,MiniPlayerViewModel::class,null,MiniPlayerViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,DeviceManagementViewModel::class,null,DeviceManagementViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AddDeviceListViewModel::class,null,AddDeviceListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,StudyManageViewModel::class,null,StudyManageViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,HomeStudyViewModel::class,null,HomeStudyViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,BleScanViewModel::class,null,BleScanViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MallAudioGradePagerViewModel::class,null,MallAudioGradePagerViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,HeadsetSettingsViewModel::class,null,HeadsetSettingsViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,CheckFirmwareForHeadsetViewModel::class,null,CheckFirmwareForHeadsetViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,FirmwareUpdate4HeadsetViewModel::class,null,FirmwareUpdate4HeadsetViewModelDefinition,Kind.Factory,emptyList()))
        // The correct-search detail view models are each keyed by their own class. Looking up one
        // style never returns another style's instance, though all are built the same way.
        factory(module,BeanDefinition(rootScope,CorrectSearchHistoryDetailViewModel::class,null,CorrectSearchHistoryDetailViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ReasonDetailStyleViewModel::class,null,ReasonDetailStyleViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SearchDetailStyleViewModel::class,null,SearchDetailStyleViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PoemDetailStyleViewModel::class,null,PoemDetailStyleViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WordDetailStyleViewModel::class,null,WordDetailStyleViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongBookViewModel::class,null,WrongBookViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongBookViewIndexModel::class,null,WrongBookViewIndexModelDefinition,Kind.Factory,emptyList()))
        // For CloudfileIndexViewModel, each lookup calls CloudfileIndexViewModelDefinition again.
        // Two screens asking for it in turn each receive their own instance.
        factory(module,BeanDefinition(rootScope,CloudfileIndexViewModel::class,null,CloudfileIndexViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,CloudfilePdfViewModel::class,null,CloudfilePdfViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WebFileSelectViewModel::class,null,WebFileSelectViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,CloudfileWXViewModel::class,null,CloudfileWXViewModelDefinition,Kind.Factory,emptyList()))
        // CloudfileViewModelDefinition() and the next few definitions are constructed here, once
        // per call to invoke. This does not make the view models cached: factory() still builds
        // one per lookup.
        factory(module,BeanDefinition(rootScope,CloudfileViewModel::class,null,CloudfileViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,UploadListViewModel::class,null,UploadListViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,UploadViewModel::class,null,UploadViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,UploadVisibilityViewModel::class,null,UploadVisibilityViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AICameraViewModel::class,null,AICameraViewModelDefinition(),Kind.Factory,emptyList()))
        // BaiduYunViewModel is registered with single() among factory view models, so every lookup
        // returns the same object. State it holds carries over between screens, and it lives as
        // long as this registration rather than any one screen.
        single(module,BeanDefinition(rootScope,BaiduYunViewModel::class,null,BaiduYunViewModelDefinition(),Kind.Singleton,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongBookQuestionListViewModel::class,null,WrongBookQuestionListViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VocabularyViewModel::class,null,VocabularyViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VocabularyListViewModel::class,null,VocabularyListViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VocabularyResultViewModel::class,null,VocabularyResultViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,EnglishResultViewModel::class,null,EnglishResultViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,FeedBackSubmitViewModel::class,null,FeedBackSubmitViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongBookQuestionDetailViewModel::class,null,WrongBookQuestionDetailViewModelDefinition(),Kind.Factory,emptyList()))
        // ChildDeviceAndCallLogListViewModel is a factory, while CallLogService and CallLogRepo
        // are singletons. Each new view model can reach the same service objects through its
        // definition.
        factory(module,BeanDefinition(rootScope,ChildDeviceAndCallLogListViewModel::class,null,ChildDeviceAndCallLogListViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,HeadSetBindIntroductionViewModel::class,null,HeadSetBindIntroductionViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,HeadSetBindViewModel::class,null,HeadSetBindViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SelectUserViewModel::class,null,SelectUserViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MainPagerViewModel::class,null,MainPagerViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PrivacyPolicyViewModel::class,null,PrivacyPolicyViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,UserProfileViewModel::class,null,UserProfileViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SelectRelationshipViewModel::class,null,SelectRelationshipViewModelDefinition,Kind.Factory,emptyList()))
        // LampDetailViewModelFactory and LampSettingViewModelFactory are definitions passed to
        // factory(), so each lamp screen lookup builds a new view model from them.
        factory(module,BeanDefinition(rootScope,LampDetailViewModel::class,null,LampDetailViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LampSettingViewModel::class,null,LampSettingViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,NewLampAuthorizationViewModel::class,null,NewLampAuthorizationViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PenDetailViewModel::class,null,PenDetailViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MoreViewModel::class,null,MoreViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,InputOrConfirmPasswordViewModel::class,null,InputOrConfirmPasswordViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,InputVerificationCodeForPadViewModel::class,null,InputVerificationCodeForPadDefinition,Kind.Factory,emptyList()))
        // Each pad screen view model (detail, lock state, time manager, eyesight, settings and
        // control management) has its own key and is built fresh on each lookup, so these screens
        // share nothing through their own view models.
        factory(module,BeanDefinition(rootScope,PadDetailViewModel::class,null,PadDetailDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PadLockStateViewModel::class,null,PadLockStateDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PadTimeManagerViewModel::class,null,PadTimeManagerDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PadEyeSightViewModel::class,null,PadEyeSightDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PadSettingsViewModel::class,null,PadSettingsDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PadControlManagementViewModel::class,null,PadControlManagementDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LampOtaViewModel::class,null,LampOtaDefinition,Kind.Factory,emptyList()))
        // GeoViewModel is a factory, while GeoService and GeoApi2 are singletons, so every
        // GeoViewModel built can reach the same service objects through its definition.
        factory(module,BeanDefinition(rootScope,GeoViewModel::class,null,GeoDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,CorrectViewModel::class,null,CorrectViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,EmergencyContactViewModel::class,null,EmergencyContactDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,FindWatchViewModel::class,null,FindWatchDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ClassForbiddenViewModel::class,null,ClassForbiddenDefinition,Kind.Factory,emptyList()))
        // AppManagerViewModel and AppCenterViewModel are factories standing over singleton
        // services of the same names. A new view model per lookup does not mean a new service.
        factory(module,BeanDefinition(rootScope,AppManagerViewModel::class,null,AppManagerDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AppCenterViewModel::class,null,AppCenterDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,IntelligenceViewModel::class,null,IntelligenceViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SitCheckViewModel::class,null,SitCheckViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VoiceAssistantViewModel::class,null,VoiceAssistantViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SportViewModel::class,null,SportViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WritingCaseDetailViewModel::class,null,WritingCaseDetailViewModelFactory,Kind.Factory,emptyList()))
        // AudioCallViewModel is a singleton, so screens that look it up share one instance and one
        // call state. Unlike the factory view models around it, asking again never rebuilds it.
        single(module,BeanDefinition(rootScope,AudioCallViewModel::class,null,AudioCallViewModelFactory,Kind.Singleton,emptyList()))
        // The audio call helpers from here through PadFloatingWindowHelper are singletons, so each
        // exists once and every consumer works with the same object.
        single(module,BeanDefinition(rootScope,AudioCallMediaHelper::class,null,AudioCallMediaHelperFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AudioCallPlayer::class,null,AudioCallPlayerDefinition,Kind.Singleton,emptyList()))
        // MainModuleDefinition232 is used as it stands. The key is CallRingHelper, and the cached
        // object is whatever that definition returns on first use.
        single(module,BeanDefinition(rootScope,CallRingHelper::class,null,MainModuleDefinition232,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,VibratorHelper::class,null,VibratorHelperFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,AudioVolumeHelper::class,null,AudioVolumeHelperFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,FloatingWindowHelper::class,null,FloatingWindowHelperFactory,Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadFloatingWindowHelper::class,null,PadFloatingWindowHelperFactory,Kind.Singleton,emptyList()))
        // GlobalIdentityViewModel is a singleton while IdentityModeViewModel further down is a
        // factory. Consumers of the global one share its state, while each IdentityModeViewModel
        // lookup starts from a new object.
        single(module,BeanDefinition(rootScope,GlobalIdentityViewModel::class,null,GlobalIdentityViewModelFactory,Kind.Singleton,emptyList()))
        // MachineRemoteSuperviseViewModel is cached, unlike the other machine view models further
        // down, which are factories. Its state therefore outlives any single screen that uses it.
        single(module,BeanDefinition(rootScope,MachineRemoteSuperviseViewModel::class,null,MachineRemoteSuperviseViewModelDefinition,Kind.Singleton,emptyList()))
        // The lamp binding steps each get a new view model on every lookup, so values held in one
        // step's view model are not the objects the next step receives.
        factory(module,BeanDefinition(rootScope,LampBindViewModel::class,null,LampBindViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LampWifiPassWordViewModel::class,null,LampWifiPassWordViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LampWifiListViewModel::class,null,LampWifiListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LampBindingViewModel::class,null,LampBindingViewModelDefinition,Kind.Factory,emptyList()))
        // FeedBackListViewModel and FeedBackIsReadViewModel are separate factories.
        // FeedBackSubmitViewModel was registered earlier the same way, so the three feedback
        // screens hold three independent objects.
        factory(module,BeanDefinition(rootScope,FeedBackListViewModel::class,null,FeedBackListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,FeedBackIsReadViewModel::class,null,FeedBackIsReadViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AnswerQuestionViewModel::class,null,AnswerQuestionViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,HomeAnswerQuestionViewModel::class,null,HomeAnswerQuestionViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ParentTaskViewModel::class,null,ParentTaskViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AITutoringServiceViewModel::class,null,AITutoringServiceViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PermissionDescViewModel::class,null,PermissionDescViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,IdentityModeViewModel::class,null,IdentityModeViewModelDefinition,Kind.Factory,emptyList()))
        // The sharing view models are factories. ShareService and ShareRepository, registered as
        // singletons earlier, are the only shared objects these view models can reach through
        // their definitions.
        factory(module,BeanDefinition(rootScope,ShareSendViewModel::class,null,ShareSendViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SelectRelationshipSharedViewModel::class,null,SelectRelationshipSharedViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,AddDeviceApplyViewModel::class,null,AddDeviceApplyViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ShareContactListViewModel::class,null,ShareContactListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,TransferShareContactListViewModel::class,null,TransferShareContactListViewModelDefinition,Kind.Factory,emptyList()))
        // DeviceIntroViewModel, RemindViewModel and EyeRemindViewModel use *Factory definition
        // objects, but that suffix does not change anything: factory() decides that each lookup
        // builds a new instance.
        factory(module,BeanDefinition(rootScope,DeviceIntroViewModel::class,null,DeviceIntroViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,RemindViewModel::class,null,RemindViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,EyeRemindViewModel::class,null,EyeRemindViewModelFactory,Kind.Factory,emptyList()))
        // The contact view models are factories, so two lookups, even from the same screen, return
        // two unrelated instances.
        factory(module,BeanDefinition(rootScope,ContactsViewModel::class,null,ContactsViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactAddViewModel::class,null,ContactAddViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactDetailViewModel::class,null,ContactDetailViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactEditAvatarViewModel::class,null,ContactEditAvatarViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactSignalViewModel::class,null,ContactSignalViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactSelectNameViewModel::class,null,ContactSelectNameViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SmsManagerViewModel::class,null,SmsManagerViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ContactChildProtectViewModel::class,null,ContactChildProtectViewModelFactory,Kind.Factory,emptyList()))
        // WatchSettingViewModel and DeskSettingViewModel are keyed by their own classes, so a
        // settings screen receives the view model for exactly the class it asks for.
        factory(module,BeanDefinition(rootScope,WatchSettingViewModel::class,null,WatchSettingViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,DeskSettingViewModel::class,null,DeskSettingViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WatchDetailViewModel::class,null,WatchDetailViewModelFactory,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MotionRecordViewModel::class,null,MotionRecordViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,DeskDetailViewModel::class,null,DeskDetailViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,SitRemindVideModel::class,null,SitRemindVideModelDefinition,Kind.Factory,emptyList()))
        // VipViewModel, MainVipViewModel and VideoVipViewModel are three keys, each rebuilt per
        // lookup. VipRepository, registered earlier as a singleton, stays one object across all of
        // them.
        factory(module,BeanDefinition(rootScope,VipViewModel::class,null,VipViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MainVipViewModel::class,null,MainVipViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongPaperViewModel::class,null,WrongPaperViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,VideoVipViewModel::class,null,VideoVipViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,FitnessDeskViewModel::class,null,FitnessDeskViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MessageHomeViewModel::class,null,MessageHomeViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MessageInfoViewModel::class,null,MessageInfoViewModelDefinition,Kind.Factory,emptyList()))
        // MainViewModel is a factory, so it is rebuilt per lookup, even though some view models
        // used alongside it, such as GlobalIdentityViewModel, are singletons.
        factory(module,BeanDefinition(rootScope,MainViewModel::class,null,MainViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,DiscountsViewModel::class,null,DiscountsViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,DeskProductIntroductionViewModel::class,null,DeskProductIntroductionViewModelDefinition,Kind.Factory,emptyList()))
        // InkTransferModel, InkWordModel and InkDictionarySyncModel go through factory() like the
        // view models. The helper, not the class name, decides that every lookup builds a new one.
        factory(module,BeanDefinition(rootScope,InkTransferModel::class,null,InkTransferModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,InkWordModel::class,null,InkWordModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,InkDictionarySyncModel::class,null,InkDictionarySyncModelDefinition,Kind.Factory,emptyList()))
        // The machine view models from here through MachineSettingViewModel are factories, in
        // contrast to MachineRemoteSuperviseViewModel above. None of them keeps state between
        // lookups by itself.
        factory(module,BeanDefinition(rootScope,MachineDetailViewModel::class,null,MachineDetailViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,CompanionMachineViewModel::class,null,CompanionMachineViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineAppViewModel::class,null,MachineAppViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineDownloadViewModel::class,null,MachineDownloadViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineFeatureControlViewModel::class,null,MachineFeatureControlViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineSupervisedLearningViewModel::class,null,MachineSupervisedLearningViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineAppListViewModel::class,null,MachineAppListViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineEyesViewModel::class,null,MachineEyesViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineSuperViewModel::class,null,MachineSuperViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineNetViewModel::class,null,MachineNetViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineTimeViewModel::class,null,MachineTimeViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineTimeControlViewModel::class,null,MachineTimeControlViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineSettingViewModel::class,null,MachineSettingViewModelDefinition,Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,BookQueryViewModel::class,null,BookQueryViewModelDefinition,Kind.Factory,emptyList()))
        // DictionaryPenDetailViewModelDefinition() and the next definitions are constructed once
        // per invoke. Building the definition object here does not affect whether the view model
        // is cached.
        factory(module,BeanDefinition(rootScope,DictionaryPenDetailViewModel::class,null,DictionaryPenDetailViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineSchoolInspectorViewModel::class,null,MachineSchoolInspectorViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineRemoteInstallViewModel::class,null,MachineRemoteInstallViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,PushSettingViewModel::class,null,PushSettingViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ScanCodeViewModel::class,null,ScanCodeViewModelDefinition(),Kind.Factory,emptyList()))
        // VideoCallViewModel and PadVideoCallViewModel are singletons, so each holds one video
        // call state for as long as the registration lives, shared by every consumer of that
        // class.
        single(module,BeanDefinition(rootScope,VideoCallViewModel::class,null,VideoCallViewModelDefinition(),Kind.Singleton,emptyList()))
        single(module,BeanDefinition(rootScope,PadVideoCallViewModel::class,null,PadVideoCallViewModelDefinition(),Kind.Singleton,emptyList()))
        // CallHistoryViewModel is a factory even though the call view models above are singletons.
        // A call history screen gets a new object on each lookup, not one tied to the current
        // call.
        factory(module,BeanDefinition(rootScope,CallHistoryViewModel::class,null,CallHistoryViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,LongEnduranceViewModel::class,null,LongEnduranceViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WatchScanViewModel::class,null,WatchScanViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineAnswerViewModel::class,null,MachineAnswerViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MachineWritingViewModel::class,null,MachineWritingViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,MmjViewModel::class,null,MmjViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,ZybAccViewModel::class,null,ZybAccViewModelDefinition(),Kind.Factory,emptyList()))
        // DeviceListViewModel is built per lookup. Its definition is constructed with () here, but
        // that object only supplies instances and keeps none itself.
        factory(module,BeanDefinition(rootScope,DeviceListViewModel::class,null,DeviceListViewModelDefinition(),Kind.Factory,emptyList()))
        factory(module,BeanDefinition(rootScope,WrongBookDetailPreviewViewModel::class,null,WrongBookDetailPreviewViewModelDefinition(),Kind.Factory,emptyList()))
        // InkPadViewModel is the last registration. invoke returns nothing and runs no follow-up
        // step, so the module is complete once this call has stored its factory.
        factory(module,BeanDefinition(rootScope,InkPadViewModel::class,null,InkPadViewModelDefinition,Kind.Factory,emptyList()))
    }
}
