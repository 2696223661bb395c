/*
 * Lets the user enter or edit a child's phone number and submit it through the contact API. The
 * fragment inflates its own binding and prefills the input from the navigation arguments. A text
 * watcher keeps the hint, the clear icon and the confirm button in step with the input length.
 * Submitting runs in a MainScope created in onViewCreated and cancelled in onDestroyView. Success
 * posts an update event, emits on the shared view model's flow and pops back, failure shows a
 * toast, and each outcome is tracked.
 */
package com.syronix.iot.union.ui.watch.view

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.time.KeyboardUtils
import app.ui.util2.showShortToast
import app.analytics.EventTracker
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentChildPhoneNumEditBinding
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChildPhoneNumberEditFragment : BaseFragment() {

    private val navArgs by navArgs<ChildPhoneNumberEditFragmentArgs>()
    private val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()
    private val contactApi by inject<ContactApi>()
    /**
     * Set in onCreateView; every access goes through safe calls, so a call made while it is null
     * does nothing.
     */
    private var binding: FragmentChildPhoneNumEditBinding? = null
    /**
     * A new scope is made for each view and cancelled with that view, so a submit still running is
     * cancelled along with it.
     */
    private var scope: CoroutineScope? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_child_phone_num_edit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChildPhoneNumEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboardFromView(binding?.phoneInput)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope = MainScope()
        binding?.backIcon?.setOnClickListener(::onBackClick)
        binding?.confirmText?.setOnClickListener(::onSubmitClick)
        binding?.phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Null text counts as length 0, which shows the hint and hides the clear icon.
                val length = s?.length ?: 0
                if (length > 0) {
                    binding?.inputHintText?.visibility = View.GONE
                    binding?.clearPhoneIcon?.visibility = View.VISIBLE
                } else {
                    binding?.inputHintText?.visibility = View.VISIBLE
                    binding?.clearPhoneIcon?.visibility = View.GONE
                }
                // Confirm is enabled only at exactly 11 characters, so 10 or 12 characters disable
                // it, and null text compares as null == 11, which is false.
                binding?.confirmText?.isEnabled = s?.length == 11
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        KeyboardUtils.showKeyboardDelayed(binding?.phoneInput)
        // The watcher is attached before this prefill, so setText runs afterTextChanged and the
        // hint, icon and confirm state match the prefilled number; a null phone leaves the field
        // untouched.
        navArgs.phone?.let {
            binding?.phoneInput?.setText(it)
        }
        binding?.clearPhoneIcon?.setOnClickListener(::onClearClick)
    }

    private fun onClearClick(view: View) {
        // Empties the field, and the watcher then shows the hint, hides the clear icon and
        // disables confirm.
        binding?.phoneInput?.setText(null)
    }

    private fun onSubmitClick(view: View) {
        scope?.launch {
            // If the binding or its text is null, Kotlin's nullable toString gives the string
            // "null".
            val phoneNumber = binding?.phoneInput?.text.toString()
            // Any thrown error, including a network error, becomes a Failure and is shown as a
            // toast instead of escaping the coroutine; only a cancellation is passed on.
            val result = try {
                // The child and device ids come from the navigation arguments, and the number is
                // sent as typed.
                val response = contactApi.addChildPhone(navArgs.childId, navArgs.deviceId, phoneNumber)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Any business code other than 200 counts as a failure
                    if (body?.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    // An HTTP-level failure keeps the status code and message apart from the
                    // business code.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Rethrowing lets the scope cancel in onDestroyView end the coroutine with no
                // toast and no tracking.
                if (e is CancellationException) throw e
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                // Posts true under the "update_head_data" key for whatever observes it.
                LiveEventBus.get<Any>("update_head_data")
                    .post(true)
                // tryEmit does not suspend, and its Boolean result is ignored, so a value the flow
                // cannot take is dropped; the pair is the phone number, then the child id.
                contactSignalViewModel.nameIdPairFlow.tryEmit(
                    phoneNumber to navArgs.childId
                )
                findNavController().popBackStack()

                // The same event id is tracked for both outcomes, with result type "1" for success
                // and "2" for failure.
                EventTracker.trackEvent("FDC_001", "result_type", "1")
            }
            if (result is ApiResult.Failure) {
                // The toast shows the Failure's string form.
                showShortToast("$result")

                EventTracker.trackEvent("FDC_001", "result_type", "2")
            }
        }
    }

    private fun onBackClick(view: View) {
        // The keyboard is hidden before going back; the success path pops without this call.
        KeyboardUtils.hideKeyboardFromView(binding?.phoneInput)
        findNavController().popBackStack()
    }
}
