/*
 * Wraps Retrofit's RxJava2 call adapter so each Observable call reads the raw response body, takes
 * its JSON "code", posts that code on the EventBus, and then parses the body into the method's
 * declared type with Gson. The factory asks RxJava2CallAdapterFactory for an adapter and wraps any
 * it returns. The wrapper reports ResponseBody as the response type, so Retrofit's converter hands
 * over the raw body, while the inner adapter's own response type drives the parsing. Results are
 * requested on the io scheduler and delivered on the Android main thread.
 */
package com.qualaria.auto.chargingPile.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qualaria.auto.chargingPile.event.UserEvent;
import com.qualaria.auto.chargingPile.http.exception.GsonFormatException;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 统一处理  将原始String->处理过的String->model->Observable转化
 *
 */
class ChargeJavaCallAdapter {
    private static final String TAG = "ChargeJavaCallAdapter";
    static CallAdapter.Factory create() {
        return new CallAdapter.Factory() {
            @Nullable
            @Override
            public CallAdapter<?, ?> get(@NonNull Type returnType,@NonNull Annotation[] annotations,
                                         @NonNull Retrofit retrofit) {
                // A new RxJava2CallAdapterFactory is created on each lookup; it yields an adapter
                // only for the RxJava return types it supports.
                CallAdapter<?, ?> adapter =
                        RxJava2CallAdapterFactory.create().get(returnType, annotations, retrofit);
                if (adapter != null) {
                    return new CallAdapterWrapper(adapter);
                }
                // Null tells Retrofit this factory cannot handle the return type, so Retrofit
                // tries the next registered factory.
                return null;
            }
        };
    }

    private static class CallAdapterWrapper implements CallAdapter {
        /**
         * The RxJava2 adapter built for the real return type; its responseType() is the model type
         * the body is parsed into.
         */
        private CallAdapter<Object, Object> intelObj;

        private CallAdapterWrapper(CallAdapter intelObj) {
            this.intelObj = intelObj;
        }

        /**
         * Reporting ResponseBody instead of the model type makes Retrofit's converter deliver the
         * unparsed body to the map step below.
         */
        @Override
        public Type responseType() {
            return ResponseBody.class;
        }
        @Override
        public Object adapt(@NonNull Call call) {
            Object obj=intelObj.adapt(call);
            if(obj instanceof Observable){
                return ((Observable)obj).map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body in one go; the text is kept in rev because
                        // the body cannot be read a second time.
                        String rev=responseBody.string();
                        Log.e(TAG, "rev" +rev );
                        // The code stays -1 when the body is not JSON or has no "code" field:
                        // parseObject throws in the first case, and unboxing a null getInteger
                        // result throws in the second, and both are caught below.
                        int code=-1;
                        try {
                            code= JSONObject.parseObject(rev).getInteger("code");
                            //如果code 为0
                           if(code==0&&rev!=null&& TextUtils.isEmpty(rev)){
                               ToastUtils.showShort("系统繁忙，请稍后重试");
                           }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Posted for every response, -1 included, so UserEvent subscribers receive
                        // each response's code.
                        EventBus.getDefault().post(new UserEvent(code));

                        try {
                            // The inner adapter's response type is the T of Observable<T>. For
                            // String the raw text is emitted as it is; for any other type Gson
                            // maps the text to T.
                            Type type= intelObj.responseType();
                            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxthis Gson Exception type="+type.toString());
                            if(type == String.class){
                                return rev;
                            }else {
                                try {
                                    return new Gson().fromJson(rev,type);
                                }catch (Exception e){
                                    System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxthis Gson Exception" );
                                    // A Gson failure ends the stream with GsonFormatException
                                    // instead of the parser's own exception.
                                    throw new GsonFormatException("GsonFormatException");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // The outer catch rethrows failures from this block, the inner
                            // GsonFormatException included, as a new GsonFormatException.
                            throw new GsonFormatException("xxxxxxxxx");
                        }

                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                        // Every error is rethrown inside flatMap, so the retry handler itself
                        // fails and the Observable ends with the original error without
                        // resubscribing.
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                                // Exceptions are rethrown as they are. Other Throwables are
                                // wrapped in RuntimeException because apply may only throw
                                // Exception.
                                if (throwable instanceof Exception) {
                                    throw (Exception) throwable;
                                } else {
                                    throw new RuntimeException(throwable);
                                }
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()) // 在异步线程中执行数据请求
                        .observeOn(AndroidSchedulers.mainThread());// 要在主线程使用请求的数据
            }
            // Non-Observable results from the inner adapter are returned unchanged, with no
            // parsing or scheduling added.
            return obj;
        }

    }

}
