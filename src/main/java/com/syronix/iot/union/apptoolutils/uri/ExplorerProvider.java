/*
 * Subclass of androidx FileProvider that adds no behavior of its own.
 */
package com.syronix.iot.union.apptoolutils.uri;

import androidx.core.content.FileProvider;

public class ExplorerProvider extends FileProvider {

}
