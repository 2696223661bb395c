package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

/**
 * Each data class pairs one global action ID with the argument keys its destination reads. Every
 * key string in getArguments must match the destination's declared argument name and type, or that
 * argument arrives missing or as its default. Being data classes, two instances with equal fields
 * compare equal. getArguments builds a new Bundle on every call.
 */
object AppDirections {
    data class ActionGlobalCloudfilePdfFragment(
        val pdfPath: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfilePdfFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("pdfPath", this@ActionGlobalCloudfilePdfFragment.pdfPath)
        }
    }

    data class ActionGlobalCloudfilesTrashFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfilesTrashFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Stored with putLong, so the destination must read it as a long. Reading it with
            // getInt would return the default value, not this ID.
            putLong("childId", this@ActionGlobalCloudfilesTrashFragment.childId)
        }
    }

    data class ActionGlobalCloudfileWXFragment(
        val childId: Long,
        val deviceSn: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileWXFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalCloudfileWXFragment.childId)
            putString("deviceSn", this@ActionGlobalCloudfileWXFragment.deviceSn)
        }
    }

    data class ActionGlobalCloudfileBaiduYunAuthFragment(
        val childId: Long,
        val deviceSn: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileBaiduYunAuthFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalCloudfileBaiduYunAuthFragment.childId)
            putString("deviceSn", this@ActionGlobalCloudfileBaiduYunAuthFragment.deviceSn)
        }
    }

    data class ActionGlobalCloudfileBaiduYunListFragment(
        val hybridInfo: BaseHybridParamsInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileBaiduYunListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // The check runs on the declared class, not on the runtime instance, so every call
            // takes the same branch. Parcelable is tested first, so a type implementing both is
            // stored with putParcelable and must be read back as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putParcelable("hybridInfo", this@ActionGlobalCloudfileBaiduYunListFragment.hybridInfo as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putSerializable("hybridInfo", this@ActionGlobalCloudfileBaiduYunListFragment.hybridInfo as Serializable)
            } else {
                // This is thrown from getArguments, when navigation runs, not when the direction
                // object is built.
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalVocabularyFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_vocabularyFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalVocabularyFragment.childId)
        }
    }

    data class ActionChinesePager(
        val index: Int,
        val childId: Long,
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_global_chinesePagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // index is an Int and childId a Long. The two need separate put calls, and their types
            // must match the destination's declarations.
            putInt("index", this@ActionChinesePager.index)
            putLong("childId", this@ActionChinesePager.childId)
        }

        /**
         * This overrides only the generated toString. Its text differs from the class name, while
         * equals, hashCode and copy still use index and childId.
         */
        override fun toString(): String =
            "ActionGlobalChinesePagerFragment(index=$index, childId=$childId)"
    }

    data class ActionGlobalEnglishPagerFragment(
        val index: Int,
        val childId: Long,
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_global_englishPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("index", this@ActionGlobalEnglishPagerFragment.index)
            putLong("childId", this@ActionGlobalEnglishPagerFragment.childId)
        }
    }

    data class ActionGlobalChildDeviceAndCallLogListFragment(
        val parentId: Long,
        val childId: Long,
        val childName: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_childDeviceAndCallLogListFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("parentId", this@ActionGlobalChildDeviceAndCallLogListFragment.parentId)
            putLong("childId", this@ActionGlobalChildDeviceAndCallLogListFragment.childId)
            // childName is nullable. The key is always written, holding null when no name is
            // given.
            putString("childName", this@ActionGlobalChildDeviceAndCallLogListFragment.childName)
        }
    }

    data class ActionGlobalInputNewPasswordForBindPadFragment(
        val qrcode: String,
        val type: String,
        val cids: String,
        val series: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForBindPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", this@ActionGlobalInputNewPasswordForBindPadFragment.qrcode)
            putString("type", this@ActionGlobalInputNewPasswordForBindPadFragment.type)
            putString("cids", this@ActionGlobalInputNewPasswordForBindPadFragment.cids)
            putString("series", this@ActionGlobalInputNewPasswordForBindPadFragment.series)
        }
    }

    data class ActionGlobalConfirmNewPasswordForBindPadFragment(
        val qrcode: String,
        val type: String,
        val cids: String,
        val series: String,
        val password: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForBindPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", this@ActionGlobalConfirmNewPasswordForBindPadFragment.qrcode)
            putString("type", this@ActionGlobalConfirmNewPasswordForBindPadFragment.type)
            putString("cids", this@ActionGlobalConfirmNewPasswordForBindPadFragment.cids)
            putString("series", this@ActionGlobalConfirmNewPasswordForBindPadFragment.series)
            // The Bundle carries the same four keys as
            // ActionGlobalInputNewPasswordForBindPadFragment plus password, so the destination
            // receives the earlier screen's fields unchanged.
            putString("password", this@ActionGlobalConfirmNewPasswordForBindPadFragment.password)
        }
    }

    data class ActionGlobalInputPasswordForModifyPasswordFragment(
        val cid: String,
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", this@ActionGlobalInputPasswordForModifyPasswordFragment.cid)
            putLong("deviceId", this@ActionGlobalInputPasswordForModifyPasswordFragment.deviceId)
        }
    }

    data class ActionGlobalInputPhoneNumberForPadFragment(
        val cid: String?,
        val deviceId: Long,
        val sendType: CaptchaSendType,
        val password: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPhoneNumberForPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            // cid may be null here and is passed through unchanged, unlike
            // ActionGlobalInputPasswordForModifyPasswordFragment, where cid is non-null.
            putString("cid", this@ActionGlobalInputPhoneNumberForPadFragment.cid)
            putLong("deviceId", this@ActionGlobalInputPhoneNumberForPadFragment.deviceId)
            // Same ordering as for hybridInfo. A Kotlin enum class implements
            // java.io.Serializable, so an enum type that is not Parcelable takes the
            // putSerializable branch.
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", this@ActionGlobalInputPhoneNumberForPadFragment.sendType as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", this@ActionGlobalInputPhoneNumberForPadFragment.sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // password is nullable and putString stores null as is, so the destination sees a null
            // value under this key rather than no key.
            putString("password", this@ActionGlobalInputPhoneNumberForPadFragment.password)
        }
    }

    data class ActionGlobalInputVerificationCodeForPadFragment(
        val cid: String?,
        val deviceId: Long,
        val phoneNumber: String,
        val sendType: CaptchaSendType,
        val password: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputVerificationCodeForPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", this@ActionGlobalInputVerificationCodeForPadFragment.cid)
            putLong("deviceId", this@ActionGlobalInputVerificationCodeForPadFragment.deviceId)
            putString("phoneNumber", this@ActionGlobalInputVerificationCodeForPadFragment.phoneNumber)
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", this@ActionGlobalInputVerificationCodeForPadFragment.sendType as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", this@ActionGlobalInputVerificationCodeForPadFragment.sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("password", this@ActionGlobalInputVerificationCodeForPadFragment.password)
        }
    }

    data class ActionGlobalInputNewPasswordForModifyPasswordFragment(
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionGlobalInputNewPasswordForModifyPasswordFragment.deviceId)
        }
    }

    data class ActionGlobalConfirmNewPasswordForModifyPasswordFragment(
        val deviceId: Long,
        val password: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            // Only deviceId and password are passed on. No cid is forwarded on this path.
            putLong("deviceId", this@ActionGlobalConfirmNewPasswordForModifyPasswordFragment.deviceId)
            putString("password", this@ActionGlobalConfirmNewPasswordForModifyPasswordFragment.password)
        }
    }

}
