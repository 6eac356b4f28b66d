/*
 * BaseObserver for image uploads whose onSuccess reacts only to the two upload response types.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import com.qualaria.auto.chargingPile.bean.user.OneUpLoadBean;
import com.qualaria.auto.chargingPile.bean.user.UpLoadImagesBean;
import com.qualaria.auto.chargingPile.http.exception.ImageUploadException;

/**
 * 图片上传的Observer
 *
 * @param <T>
 */
public abstract class ImageObsever<T> extends BaseObserver<T> {

    @Override
    public void onSuccess(T t) {

        // For either type an ImageUploadException is created and caught at once, so only its stack
        // trace prints and nothing reaches BaseObserver.onNext's catch or onError.
        if (t instanceof OneUpLoadBean) {
            try {
                throw new ImageUploadException();
            } catch (ImageUploadException e) {
                e.printStackTrace();
            }
        } else if (t instanceof UpLoadImagesBean) {
            try {
                throw new ImageUploadException();
            } catch (ImageUploadException e) {
                e.printStackTrace();
            }
        }
    }
}
