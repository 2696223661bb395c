/*
 * Declares one method that receives an activity result, with nothing about request codes.
 */
package com.dradenor.activity.result

import app.tags.ActivityResult2

interface INoSpecifyRequestCodeActivityResultCallback {
    fun onActivityResult(result: ActivityResult2)
}
