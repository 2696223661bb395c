/*
 * Declares a FileProvider subclass with no members, so all behavior is inherited.
 */
package com.syronix.iot.union.appuploadlib;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
