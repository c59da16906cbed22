/*
 * Runs the BaiduOCR module's onStart through UniHost with a camera whose picture path comes from
 * the camera.picture system property. Each recognition type must reach its own API, shown in the
 * api field of the result JSON. Bad options and a missing picture must give the expected answers.
 * setUp opens a fresh host for each test, and tearDown clears the property so a picture does not
 * leak into the next test.
 */
package com.sj33333.uniplugin_baiduocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solrotia.ffhy.UniHost;

@RunWith(RobolectricTestRunner.class)
public class SJBaiduOCRModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UniHost host;

    @Before
    public void setUp() throws Exception {
        host = new UniHost().open();
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.picture");
    }

    /**
     * Puts a picture of that size in front of the camera.
     */
    private File picture(int width, int height) throws Exception {
        File png = folder.newFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        // Each call replaces the path, so later recognitions in the same test use the newest
        // picture.
        System.setProperty("camera.picture", png.getPath());
        return png;
    }

    private UniHost.Call start(JSONObject options) throws Exception {
        return host.call("BaiduOCR", "onStart", options);
    }

    private JSONObject recognize(String type) throws Exception {
        return (JSONObject) start(new JSONObject().fluentPut("type", type)).answer(0);
    }

    private static String api(JSONObject reply) {
        // result is itself a JSON string, and api is read from inside it.
        return JSON.parseObject(reply.getString("result")).getString("api");
    }

    @Test
    public void documentTypeIsAnsweredByItsOwnApi() throws Exception {
        File png = picture(40, 20);
        JSONObject reply = recognize("GENERALBASICOCR");
        assertEquals(0, reply.getIntValue("code"));
        assertEquals("general_basic", api(reply));
        // The reply carries the picture bytes in Base64 with the DEFAULT flags, line breaks
        // included.
        assertEquals(Base64.encodeToString(Files.readAllBytes(png.toPath()), Base64.DEFAULT),
                reply.getString("imagebase64"));
        // Type names map to APIs inside the module, not by spelling: airTicketOCR must reach
        // air_ticket.
        assertEquals("air_ticket", api(recognize("airTicketOCR")));
    }

    @Test
    public void idCardOnItsSideFails() throws Exception {
        picture(40, 20);
        assertEquals(0, recognize("idcardOCROnlineFront").getIntValue("code"));
        // A portrait picture, 20 wide and 40 tall, makes the same front ID card type fail.
        picture(20, 40);
        JSONObject reply = recognize("idcardOCROnlineFront");
        assertEquals(-1, reply.getIntValue("code"));
        assertEquals("识别失败", reply.getString("errMsg"));
    }

    @Test
    public void refusesBadOptionsAndSendsNothingWhenCancelled() throws Exception {
        JSONObject missing = (JSONObject) start(new JSONObject()).answer(0);
        assertEquals(-1, missing.getIntValue("code"));
        assertEquals("缺少type参数", missing.getString("errMsg"));
        // passport is not an accepted type name here, so it gets the parameter error.
        JSONObject unknown = recognize("passport");
        assertEquals(-1, unknown.getIntValue("code"));
        assertEquals("参数有误", unknown.getString("errMsg"));
        // No picture is set in this test, so the start counts as cancelled and the callback must
        // stay empty.
        assertTrue(start(new JSONObject().fluentPut("type", "generalOCR")).callbacks.get(0).answers.isEmpty());
    }

    @Test
    public void startAfterReleaseSignsInAgain() throws Exception {
        picture(40, 20);
        assertEquals(0, recognize("generalOCR").getIntValue("code"));
        // After onRelease, the next onStart must still recognize, which means it signs in again.
        host.call("BaiduOCR", "onRelease");
        assertEquals(0, recognize("generalOCR").getIntValue("code"));
    }
}
