/*
 * Pairs a file with a view type for a multi-item list adapter. getItemType returns the stored type
 * so each entry can get its own layout.
 */
package com.qualaria.auto.chargingPile.bean.gunbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

public class ImageUploadBean implements MultiItemEntity {
    public static final int IMAGE = 1;
    public static final int CAMERA = 2;

    /**
     * The type is not checked against IMAGE or CAMERA, so any int passes through to getItemType.
     */
    public int type;

    public ImageUploadBean(int type, File file) {
        this.type = type;
        this.file = file;
    }

    public File file;

    @Override
    public int getItemType() {
        return type;
    }

}
