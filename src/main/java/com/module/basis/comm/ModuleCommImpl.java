/*
 * Eagerly created singleton that gives out module-wide paths.
 */
package com.module.basis.comm;

import java.io.File;

import com.module.basis.system.boot.BasisApplication;

/**
 * desc : 模块公共信息
 */
public class ModuleCommImpl {
    private static final ModuleCommImpl mInstance = new ModuleCommImpl();

    public static ModuleCommImpl getInstance() {
        return mInstance;
    }

    /**
     * 本地 H5/JS 资源目录（无结尾的 /）
     */
    public String getFileJsPath() {
        // Builds the absolute path of the "js" folder under the app's internal files directory; it
        // does not create the folder.
        return new File(BasisApplication.getApplication().getFilesDir(), "js").getAbsolutePath();
    }
}
