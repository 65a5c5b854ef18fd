package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void loginOpensMainWithUserName() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        assertEquals("Kim Driver", AppDriver.text(main, R.id.text_userName));
    }
}
