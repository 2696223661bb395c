/*
 * Builds a lookup from each TYLoadView.TYLoadMoreStatus ordinal to a case number for switching on
 * list load state: Complete 1, Loading 2, Fail 3, End 4, Empty 5; any unlisted constant reads as
 * 0.
 */
package app.loadmore;

import com.syronix.iot.union.ui.answer.customview.TYLoadView;

/**
 * 列表加载状态映射
 */
public final class LoadMoreStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[TYLoadView.TYLoadMoreStatus.values().length];

    static {
        $EnumSwitchMapping$0[TYLoadView.TYLoadMoreStatus.Complete.ordinal()] = 1;
        $EnumSwitchMapping$0[TYLoadView.TYLoadMoreStatus.Loading.ordinal()] = 2;
        $EnumSwitchMapping$0[TYLoadView.TYLoadMoreStatus.Fail.ordinal()] = 3;
        $EnumSwitchMapping$0[TYLoadView.TYLoadMoreStatus.End.ordinal()] = 4;
        $EnumSwitchMapping$0[TYLoadView.TYLoadMoreStatus.Empty.ordinal()] = 5;
    }
}
