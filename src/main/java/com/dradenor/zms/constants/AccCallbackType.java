package com.dradenor.zms.constants;

/**
 * ACC回调类型
 */
public enum AccCallbackType {
    /**
     * Codes are not contiguous (0 to 4, 10 to 17, then 100), so compare getType() values, never
     * ordinal(), and give each new entry an unused code.
     */
    ON_ACC_DATA_UPDATE(0), // 数据更新的回调信息
    ON_SUMMARY_INFO_UPDATE(1), // 摘要信息更新的回调
    ON_NETWORK_STATE_CHANGED(2), // 网络状态改变回调
    ON_ACC_SUCCESS(3), // ACC加速成功
    ON_ACC_FAIL(4), // ACC加速失败
    ON_START_MPACC(10), // 请求开始ACC加速
    ON_STOP_MPACC(11), // 请求停止ACC加速
    ON_START_QOS(12), // 请求开始上传QOS信息
    ON_NO_POLICY(13), // 服务器此时无加速策略
    ON_ACC_EXCEPTION(14), // accManager异常回调
    ON_RTT_CHANGED(15), // accManger rtt改变回调
    ON_ACC_STATE_CHANGED(16), // accManger 状态改变回调
    ON_DETECT_SERVER_UPDATE(17), // 服务器监测更新回调
    ON_LOAD_DYNAMIC_SO(100), // acc模块是否动态下载过
    ;
    private final int type;

    AccCallbackType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
