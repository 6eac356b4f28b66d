/*
 * Checks ChargeJavaCallAdapter against a MockWebServer. Retrofit is built with only that
 * call-adapter factory, so turning a reply body into a BaseBean or a String is the adapter's work.
 * Each test queues one reply, then inspects the emitted value or error together with the UserEvent
 * codes that the adapter posts on EventBus and onUserEvent collects. run subscribes and then
 * sleeps and idles the main looper in turn, up to 100 rounds of 20 ms, until a value or an error
 * arrives.
 */
package com.qualaria.auto.chargingPile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.event.UserEvent;
import com.qualaria.auto.chargingPile.http.exception.GsonFormatException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** The reply step that RetrofitUtil puts on every API call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeJavaCallAdapterTest {
    /**
     * One endpoint returns a BaseBean wrapping a list and the other a plain String, covering both
     * reply types the adapter produces.
     */
    interface Api {
        @GET("/bean")
        Observable<BaseBean<List<String>>> bean();

        @GET("/text")
        Observable<String> text();
    }

    private final MockWebServer web = new MockWebServer();
    /**
     * UserEvent codes in the order they arrive, filled by onUserEvent.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Api api;

    @Subscribe
    public void onUserEvent(UserEvent event) {
        codes.add(event.code);
    }

    @Before
    public void setUp() throws Exception {
        web.start();
        api = new Retrofit.Builder().baseUrl(web.url("/"))
                .addCallAdapterFactory(ChargeJavaCallAdapter.create()).build().create(Api.class);
        // Registered here and unregistered in tearDown, so one test's events never reach another
        // test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        web.shutdown();
    }

    private <T> TestObserver<T> run(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        // The loop ends at the first value or error, or after about two seconds, and returns the
        // observer either way.
        for (int i = 0; i < 100 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void replyBecomesTheDeclaredModelAndPostsItsCode() throws Exception {
        // The body's code, message and data become the bean's fields, and the same code is posted
        // as the event.
        web.enqueue(new MockResponse().setBody("{\"code\":90005,\"message\":\"logged out\",\"data\":[\"a\",\"b\"]}"));
        BaseBean<List<String>> bean = run(api.bean()).values().get(0);
        assertEquals(90005, bean.code);
        assertEquals("logged out", bean.message);
        assertEquals("b", bean.data.get(1));
        assertEquals(Integer.valueOf(90005), codes.get(0));
    }

    @Test
    public void stringTypeGetsTheRawTextAndAReplyWithoutCodePostsMinusOne() throws Exception {
        web.enqueue(new MockResponse().setBody("plain text"));
        assertEquals("plain text", run(api.text()).values().get(0));
        // A body with no code field posts -1.
        assertEquals(Integer.valueOf(-1), codes.get(0));
    }

    @Test
    public void replyThatDoesNotFitFailsWithGsonFormatException() throws Exception {
        // data is an object where the declared type expects a list.
        web.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"not\":\"a list\"}}"));
        TestObserver<BaseBean<List<String>>> observer = run(api.bean());
        // Waits for the terminal event before the errors are read.
        observer.awaitDone(1, TimeUnit.SECONDS);
        assertTrue(observer.errors().get(0) instanceof GsonFormatException);
    }
}
