package app.pay;

import androidx.annotation.NonNull;

import com.syronix.pay.pay.PayResultStatus;

/**
 * 支付状态 监听器
 */

@SuppressWarnings("unused")
public interface PayResultListener {

    /**
     * 支付状态
     * @param status 支付状态
     */
    void onPayStatus(@NonNull PayResultStatus status,int payChannel);

}
