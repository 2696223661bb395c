package com.syronix.pay.input;

/**
 * 支付模块依赖注入接口，预留此类.
 */
public interface IPaySupport {
}
