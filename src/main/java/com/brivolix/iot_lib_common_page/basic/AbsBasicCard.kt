/*
 * Lets a card receive a typed CardConfig through configCard, and build a default one by reflection
 * in configImpl.
 */
package com.brivolix.iot_lib_common_page.basic

import app.card.base.config.CardConfig
import com.brivolix.iot_lib_common_page.ext.checkGenericSuperclass
import java.lang.reflect.ParameterizedType

interface AbsBasicCard<T : CardConfig> : IAbsBasicCard {


    fun configCard(config: T) {}

    /**
     * 通过泛型父类的第一个类型参数反射创建配置，失败时返回null
     */
    fun configImpl(): T? {
        return try {
            // Reads the implementing class's generic superclass, not this interface: a card
            // extending Base<MyConfig> yields a new MyConfig().
            val genericSuperclass = this.javaClass.genericSuperclass
            val type = genericSuperclass?.run {
                checkGenericSuperclass(this)
                (this as ParameterizedType?)?.actualTypeArguments?.get(0)
            }

            (type as? Class<*>)?.newInstance() as T?
        } catch (e: Exception) {
            // Any thrown failure, such as a missing no-argument constructor, returns null; a type
            // argument that is not a plain Class also gives null.
            null
        }
    }




}
