/*
 * Declares an empty FileProvider subclass that inherits all of androidx FileProvider's behaviour
 * unchanged.
 */
package uk.telsalor.hdvideodownloader.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
