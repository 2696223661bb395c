/*
 * Pairs each definition level with a fixed int code from getDefinitionNo: -1 unset, 0 to 2 for
 * rising quality, 100 automatic, so a code is not an ordinal.
 */
package com.dradenor.zms.constants;

/**
 * ZmsEngine 清晰度设置
 */
public enum ZmsEngineStreamDefinition {
    /**
     * 不设置
     */
    NONE_STANDARD(-1),
    /**
     * 标清
     */
    DEFINITION_STANDARD(0),
    /**
     * 高清
     */
    DEFINITION_HIGH(1),
    /**
     * 超清
     */
    DEFINITION_SUPER(2),
    /**
     * 自动调整清晰度
     */
    DEFINITION_AUTO(100);

    /**
     * 清晰度枚举值
     */
    private final int definitionNo;

    ZmsEngineStreamDefinition(int definitionNo) {
        this.definitionNo = definitionNo;
    }

    public int getDefinitionNo() {
        return definitionNo;
    }
}
