package com.syronix.iot.union.mid.app_api.bean

import java.util.ArrayList

/*优惠券*/
data class DiscountsData(
    val coupons: ArrayList<CollarInfoBean>
)
