/*
 * Callback that receives the ResourceFile a user picks in DirectoryPopupWindow.
 */
package com.belvara.utils;

import com.belvara.model.ResourceFile;

public interface DirectorySelectListener{
    void onDirectorySelected(ResourceFile directory);
}
