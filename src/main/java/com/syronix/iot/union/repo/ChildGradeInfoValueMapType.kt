/*
 * Holds the generic type HashMap<Long, String?> as a Guava TypeToken subclass, so its type
 * arguments survive erasure.
 */
package com.syronix.iot.union.repo

import com.google.common.reflect.TypeToken

class ChildGradeInfoValueMapType : TypeToken<HashMap<Long, String?>>()
