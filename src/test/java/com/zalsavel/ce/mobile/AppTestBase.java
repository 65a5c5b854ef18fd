package com.zalsavel.ce.mobile;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Test base for the job tests: the stand-in server for the test class, with fresh state from its
 * seed (a class that needs a changed seed starts it in its own server()), and a new app process's
 * state before each test.
 */
public abstract class AppTestBase {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        AppDriver.freshProcess();
    }
}
