/*
 * Checks that TelvavikStatisticsSDK's GET and POST helpers return the response body only for a 200
 * answer. They return an empty string both for another status and for a server that cannot be
 * reached.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class TelvavikStatisticsSDKTest {

	/**
	 * The same property gives StatisticsServer its port, so these URLs reach it.
	 */
	private static final String SERVER = System.getProperty("telvavik.statistics.url");

	@Test
	public void httpQueriesReturnTheBodyOfA200AnswerOnly() throws Exception {
		StatisticsServer.start();

		assertEquals("ok", TelvavikStatisticsSDK.httpQueryGet(SERVER + "/gamedata/login.htm?userId=a"));
		assertEquals("/gamedata/login.htm?userId=a", StatisticsServer.next(10));
		// StatisticsServer registers no context for this path, so the JDK HttpServer answers 404.
		assertEquals("", TelvavikStatisticsSDK.httpQueryGet(SERVER + "/gamedata/unknown.htm"));
		// Nothing listens on loopback port 1, so the connection fails and still yields an empty
		// string.
		assertEquals("", TelvavikStatisticsSDK.httpQueryGet("http://127.0.0.1:1/gamedata/login.htm"));
		assertEquals("ok", TelvavikStatisticsSDK.httpQueryPost(SERVER + "/gamedata/pay.htm", "金币=1"));
		// The POST body arrives unchanged as UTF-8 and is logged after a space.
		assertEquals("/gamedata/pay.htm 金币=1", StatisticsServer.next(10));
	}
}
