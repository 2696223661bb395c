/*
 * Distinct subtype of ChildMangerBean that adds no fields or behaviour.
 */
package com.syronix.iot.union.mid.app_api.bean

class ChildMangerAdd : ChildMangerBean()
