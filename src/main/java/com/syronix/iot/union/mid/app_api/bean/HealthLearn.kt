/*
 * Defines the rows of a mixed list. Each of the four data classes reports a fixed type code from
 * the companion constants, so a consumer can choose a layout for each row.
 */
package com.syronix.iot.union.mid.app_api.bean

class HealthLearn {
    companion object {
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_HEAD = 2
        const val ITEM_TYPE_FOOT = 3
        const val ITEM_TYPE_ABILITY = 4
    }

    interface DataItem {
        val type: Int
    }

    data class SupportDeviceBeanContent(
        val photo:String,
        val deviceName:String,
        val ability :Array<String>
    ): DataItem{
        override val type: Int
            get() = ITEM_TYPE_CONTENT

        /**
         * A data class compares arrays by reference, so this override uses contentEquals to make
         * two rows with the same ability elements equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SupportDeviceBeanContent

            if (photo != other.photo) return false
            if (deviceName != other.deviceName) return false
            if (!ability.contentEquals(other.ability)) return false

            return true
        }

        /**
         * Combines the fields with the factor 31 and uses contentHashCode, so the hash agrees with
         * equals on array contents.
         */
        override fun hashCode(): Int {
            var result = photo.hashCode()
            result = 31 * result + deviceName.hashCode()
            result = 31 * result + ability.contentHashCode()
            return result
        }
    }

    data class SupportDeviceBeanContentHead(
        val intro:String,
    ): DataItem{
        override val type: Int
            get() = ITEM_TYPE_HEAD
    }

    data class SupportDeviceBeanContentFoot(
        val intro:String,
    ): DataItem{
        override val type: Int
            get() = ITEM_TYPE_FOOT
    }

    data class SupportDeviceAbility(
        val ability: String,
    ): DataItem{
        override val type: Int
            get() = ITEM_TYPE_ABILITY
    }
}
