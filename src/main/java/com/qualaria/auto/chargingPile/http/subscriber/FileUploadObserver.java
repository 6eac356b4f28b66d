/*
 * Upload observer that forwards each emitted response to onUpLoadSuccess and any error to
 * onUpLoadFail, and turns byte counts into a whole percentage for onProgress.
 */
package com.qualaria.auto.chargingPile.http.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class FileUploadObserver<T> implements Observer<T> {

    private String TAG = getClass().getSimpleName();

    public abstract void onUpLoadSuccess(T response);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    /**
     * 监听进度改变
     *
     * @param currentBytesCount
     * @param totalBytesCount
     */
    public void onProgressChange(long currentBytesCount, long totalBytesCount) {
        // The product is computed in long before dividing, so 512 of 2048 bytes gives 51200 / 2048
        // = 25. totalBytesCount must be non-zero, or the division throws ArithmeticException.
        int progress = (int) ((currentBytesCount * 100) / totalBytesCount);
        onProgress(progress);
    }

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onComplete() {

    }

}
