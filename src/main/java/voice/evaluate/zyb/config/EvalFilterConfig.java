/*
 * Declares accessors for a main index and a Constant.FilterTypeEnum filter type.
 */
package voice.evaluate.zyb.config;

import com.dradenor.voice.v1.evaluate.Constant;

/**
 * 语音评测的过滤参数
 */
public class EvalFilterConfig {

    public int getMainIndex() {
        throw null;
    }

    public Constant.FilterTypeEnum getFilterType() {
        throw null;
    }
}
