/*
 * Checks that ServerConfig keeps its server entity across init calls: refreshServerEntity stores
 * the values, a later init reads them back into a new object, and clearServerEntity removes them
 * so the next init yields a null URL. The test runs on a plain Application, so only ServerConfig's
 * own storage takes part.
 */
package com.qualaria.auto.chargingPile.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.qualaria.auto.chargingPile.config.entity.ServerEntityRaw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigTest {

    @Test
    public void serverSettingsOutliveARestartUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig.init(context);
        ServerEntityRaw saved = new ServerEntityRaw("db", "http://127.0.0.1:8080/", "log");
        ServerConfig.refreshServerEntity(saved);

        // a fresh start: init reads the stored settings back
        ServerConfig.init(context);
        ServerEntityRaw read = ServerConfig.getServerConfig();
        // A distinct object proves the values came back through storage rather than from the
        // instance handed in.
        assertNotSame(saved, read);
        assertEquals("http://127.0.0.1:8080/", read.getServerUrl());
        assertEquals("db", read.getDbName());
        assertEquals("log", read.getDbFileName());

        ServerConfig.clearServerEntity();
        ServerConfig.init(context);
        assertNull(ServerConfig.getServerConfig().getServerUrl());
    }
}
