/*
 * Checks that WebServiceApi calls report failure through the shared ResultHolder. The two cases
 * are an error reply from the server for an unknown account set and a call to a port where nothing
 * listens.
 */
package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResultHolder;
import unnamed.WebServiceApi;

/** Rules of the web-service link, through the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceLinkTest extends StandIn {

    /**
     * ResultHolder is a singleton, so each call's outcome is read from it right after the call
     * returns.
     */
    private final ResultHolder holder = ResultHolder.getInstance();

    @Test
    public void errorReplyAndUnreachableServerFailTheCall() {
        useDemo();
        new WebServiceApi(app).getUserList(app, "nosuchdb");
        // Message type 1 marks a failed call, and the content carries the server's error text.
        assertEquals(1, holder.getMessageType());
        assertEquals("账套不存在", holder.getContentString(app));
        // Nothing listens on port 1, so the version call fails with the same message type.
        app.config.setWsAddressRoot("http://localhost:1/gjpws");
        new WebServiceApi(app).GetWSVersion(app);
        assertEquals(1, holder.getMessageType());
    }
}
