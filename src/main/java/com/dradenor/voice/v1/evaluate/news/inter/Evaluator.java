package com.dradenor.voice.v1.evaluate.news.inter;

import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;

/**
 * description：	语音评测内核接口
 */
public interface Evaluator {

    /**
     * 参数类型
     */
    enum Type {
        /**
         * 用于设置evaluator 类型 int类型参数
         *
         * @see com.dradenor.voice.v1.evaluate.news.inter.Evaluator.EvaluatorType
         */
        EVALUATOR_TYPE,

        /**
         * 用于获取当前状态 int类型参数
         *
         * @see com.dradenor.voice.v1.evaluate.news.inter.Evaluator.EvaluatorStatus
         */
        EVALUATOR_STATUS,
    }

    /**
     * Evaluator类型
     */
    interface EvaluatorType {
        /** 云端评测  */
        int EVALUATOR_TYPE_ONLINE = 0;

        /** native评测 */
        int EVALUATOR_TYPE_NATIVE = 1;
    }

    /**
     * Evaluator状态
     */
    interface EvaluatorStatus {
        /** 云端，native都初始化成功*/
        int REQ_RESP_STATUS_INIT = 1;   //都初始化成功

        /** 有云端  */
        int REQ_RESP_STATUS_REQ = 2;   //有请求

        /** 有返回拿到结果 */
        int REQ_RESP_STATUS_SUCCESS = 3;   //有云端返回 拿到结果

        /** 都没有 */
        int REQ_RESP_STATUS_FAIL = 4;   //都没有  都是异常
    }

    /**
     * 设置评测回调
     */
    void setCallback(EvaluatorCallback evaluatorCallback);

    /**
     * 获取评测内核内置参数
     *
     * @see com.dradenor.voice.v1.evaluate.news.inter.Evaluator.Type
     */
    int getValue(Type type, Object... param);

    /**
     * 配置评测参数
     */
    void applyConfig(AsrCloudConfig cloudConfig, RequestConfig requestConfig);

    /**
     * 开始评测
     */
    void start();

    /**
     * 停止评测
     */
    void stop();

    /**
     * @param order 数据排序
     * @param data  数据块
     * @param size  数据块大小
     */
    void feed(int order, byte[] data, int size);

    /**
     * 取消评测
     */
    void cancel();

    /**
     * 销毁评测
     */
    void destroy();

    /**
     * @param type  参数类型
     * @see com.dradenor.voice.v1.evaluate.news.inter.Evaluator.Type
     */
    int setValue(Type type, Object o);
}
