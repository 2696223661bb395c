/*
 * Turns each device request made through AppDeviceAPI into an ApiResult, so callers get a value to
 * inspect instead of a raw response or a thrown exception. Every method sorts the outcome three
 * ways: an HTTP status outside the success range becomes a Failure with the status code and
 * message, a successful response whose body code is not 200 becomes a Failure with the body's code
 * and message, and otherwise the body's data is returned as Success. Any exception other than
 * coroutine cancellation becomes a Failure carrying the cause. The only state is the injected API
 * object, so the methods can be called in any order and concurrently as far as that object allows.
 */
package com.syronix.iot.union.repo.service

import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppSupportItemRespData
import com.syronix.iot.union.mid.app_api.bean.Control
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no state of its own; each suspend method makes exactly one request and returns without
 * retrying.
 */
class DeviceService(

  private val appDeviceAPI: AppDeviceAPI

) {

  suspend fun getLampStatus(deviceId: Long): ApiResult<AppLampStatusRespData> {
    return try {
      val response = appDeviceAPI.getAppLampStatusWithResponse(deviceId)
      // This HTTP-level check runs first, so a 500 from the server never reaches the body check
      // below.
      if (response.isSuccessful) {
        val body = response.body()
        // A missing body also lands in the else branch, because null == 200 is false; the Failure
        // then has both errorCode and errorMessage null. When the code is 200, body is known to be
        // non-null, which is why body.data needs no safe call.
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          // Example: HTTP 200 with a body code of 401 gives Failure(errorCode = 401) and the
          // body's message.
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        // The body is not read on this path, so a server error payload is dropped; for example,
        // HTTP 404 gives Failure(statusCode = 404) and the status message.
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      // Coroutine cancellation is rethrown so the caller stops; every other exception becomes
      // this Failure.
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  /**
   * Follows the same three outcomes as getLampStatus, with the pen's switch state as the success
   * payload.
   */
  suspend fun getPenSwitchStatus(deviceId: Long): ApiResult<AppPenStatus> {
    return try {
      val response = appDeviceAPI.getSwitchStatus4Pen(deviceId)

      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }

  }

  /**
   * 查询会员状态
   *
   * param deviceId:Long
   * return AppSellMemberShipStatusRespData
   */
  suspend fun getSellMemberShipStatus(deviceId: Long): ApiResult<AppSellMemberShipStatusRespData> {
    return try {
      val response = appDeviceAPI.getSellMemberShipStatus(deviceId)
      if (response.isSuccessful) {
        val body = response.body()
        // Membership data is returned only when the body code is exactly 200; any other code is
        // treated as an error, even one in the 2xx range.
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  /**
   *可用设备信息
   *
   * return AppSupportItemRespData
   */
  suspend fun getSupportDeviceList(): ApiResult<List<AppSupportItemRespData>> {
    // Takes no arguments; on success the list is passed through as the server sent it, with no
    // filtering or sorting.
    return try {
      val response = appDeviceAPI.getSupportDeviceList()
      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  /**
   * The sim value is forwarded unchanged, including null. The Boolean in Success is whatever the
   * body's data holds.
   */
  suspend fun isHaveSim(sim: String?): ApiResult<Boolean> {
    return try {
      val response = appDeviceAPI.isHaveSim(sim)
      if (response.isSuccessful) {
        val value = response.body()
        // The body is held in value here rather than body, but the check is the same as in the
        // other methods.
        if (value?.code == 200) {
          ApiResult.Success(value.data)
        } else {
          ApiResult.Failure(
            errorCode = value?.code,
            errorMessage = value?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  suspend fun longEnduranceCtl(deviceId: Long, value: Long): ApiResult<Control> {
    return try {
      // The named first argument may be followed by a positional one only because deviceId stays
      // in its declared position; reordering the parameters would break this call.
      val response = appDeviceAPI.longEnduranceCtl(deviceId=  deviceId,value)
      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  /**
   * None of the nullable arguments is checked here; nulls go straight to the API call, and the
   * success payload is untyped.
   */
  suspend fun setPenSwitchStatus(deviceId: Long?, status: Int?, mode: Int?, duration: Long): ApiResult<Any?> {
    return try {
      val response = appDeviceAPI.setSwitchStatus4Pen(deviceId, status, mode, duration)
      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  suspend fun setSwitchStatus(
    deviceId: Long?,
    first: Int?,
    second: Int?,
    third: Int?,
    fourth: Int?,
    fifth: Int?
  ): ApiResult<Any?> {
    return try {
      // The five slot values are passed by position, so their order must match the parameter order
      // of AppDeviceAPI.setSwitchStatus, or values land on the wrong slots.
      val response =
        appDeviceAPI.setSwitchStatus(
          deviceId,
          first,
          second,
          third,
          fourth,
          fifth
        )
      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

  /**
   * 更新设备信息
   *
   * param deviceId:Long?
   * param info:String?
   */
  suspend fun updateDeviceInfo(deviceId: Long?, info: String?): ApiResult<Any?> {
    return try {
      // Both deviceId and info are forwarded as given, null included; the result carries only
      // whatever data the server returns.
      val response = appDeviceAPI.postAppDeviceInfoUpdateWithResponse(deviceId, info)
      if (response.isSuccessful) {
        val body = response.body()
        if (body?.code == 200) {
          ApiResult.Success(body.data)
        } else {
          ApiResult.Failure(
            errorCode = body?.code,
            errorMessage = body?.message
          )
        }
      } else {
        ApiResult.Failure(
          statusCode = response.code(),
          statusMessage = response.message()
        )
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      ApiResult.Failure(
        cause = e
      )
    }
  }

}
