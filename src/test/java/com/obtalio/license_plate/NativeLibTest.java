/*
 * Checks the LicensePlate module's predict on a synthetic image. A dark 20 by 10 rectangle on a
 * white 60 by 40 PNG must yield one box with empty text, class 0 and full confidence. The module
 * is first created with empty options; predict then reads the image path and threshold from its
 * JSON options.
 */
package com.obtalio.license_plate;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solrotia.ffhy.UniHost;

@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void predictsTheBoxOfADarkRectangleOnWhite() throws Exception {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                // Dark pixels cover x 10 to 29 and y 5 to 14; everything else is white.
                image.setRGB(x, y, x >= 10 && x < 30 && y >= 5 && y < 15 ? 0x202020 : 0xFFFFFF);
            }
        }
        File png = folder.newFile("plate.png");
        ImageIO.write(image, "png", png);

        UniHost host = new UniHost().open();
        host.call("LicensePlate", "create", new JSONObject());
        JSONObject options = new JSONObject().fluentPut("image", png.getPath()).fluentPut("threshold", 0.5);
        JSONArray plates = (JSONArray) host.call("LicensePlate", "predict", options).answer(0);

        assertEquals(1, plates.size());
        JSONObject plate = plates.getJSONObject(0);
        assertEquals("", plate.getString("text"));
        assertEquals(0, plate.getIntValue("class_id"));
        assertEquals(1.0f, plate.getFloatValue("confidence"), 0);
        // x2 and y2 are the last dark column and row, 29 and 14, not the exclusive loop bounds 30
        // and 15.
        assertEquals(JSON.parseObject("{\"x1\":10,\"y1\":5,\"x2\":29,\"y2\":14}"), plate.getJSONObject("box"));
    }
}
