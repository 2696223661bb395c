/*
 * Enumerates the sources a payment can come from. Each constant carries the numeric code from
 * PaySourceCode and a Chinese label, and fromPos maps a code back to its constant.
 */
package com.syronix.pay.pay;

import com.syronix.pay.api.PaySourceCode;

import java.util.HashMap;
import java.util.Map;

public enum PaySource {

    PAY_DEFAULT(PaySourceCode.PAY_DEFAULT.value, "默认"),
    PAY_ACTIVATE_PLAN(PaySourceCode.PAY_ACTIVATE_PLAN.value, "套餐页"),
    PAY_SINGLE_ORDER(PaySourceCode.PAY_SINGLE_ORDER.value, "单次订单"),
    PAY_MONTH(PaySourceCode.PAY_MONTH.value, "一对一包月"),
    PAY_RENEWALS(PaySourceCode.PAY_RENEWALS.value, "包月续费"),
    PAY_TUTOR_FIRST_ORDER(PaySourceCode.PAY_TUTOR_FIRST_ORDER.value, "辅导首单订单"),
    PAY_TUTOR_TIMES_ORDER(PaySourceCode.PAY_TUTOR_TIMES_ORDER.value, "辅导包次订单"),
    PAY_COMPOSITION_GAME(PaySourceCode.PAY_COMPOSITION_GAME.value, "作文大赛出书订单"),

    ;

    private int pos;
    private String text;

    PaySource(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public int getPos() {
        return pos;
    }

    public String getText() {
        return text;
    }

    /**
     * A new code-to-constant map is built on every call and then queried. A code matching none of
     * the eight constants returns PAY_DEFAULT. If two constants shared a code, the later one in
     * declaration order would win.
     */
    public static PaySource fromPos(int pos) {
        Map<Integer, PaySource> cache = new HashMap<>();
        for (PaySource head : PaySource.values()) {
            cache.put(head.pos, head);
        }
        if (cache.containsKey(pos)) {
            return cache.get(pos);
        }
        return PAY_DEFAULT;
    }

}
