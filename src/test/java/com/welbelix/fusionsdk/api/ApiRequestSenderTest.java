package com.welbelix.fusionsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welbelix.fusionsdk.FusionSDKTest;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.testsupport.HostTest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ApiRequestSenderTest extends HostTest {

    @Test
    public void repliesConvertAndTheSignHoldsOnlyWithTheServersKey() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("userId", 7);
        fields.put("name", "a");
        assertEquals(fields, MkUtil.getMap4RequestResponseJsonStr(MkUtil.getJsonStr4Map(fields)));
        assertTrue(MkUtil.getMap4RequestResponseJsonStr("null").isEmpty());
        assertTrue(MkUtil.getMap4RequestResponseJsonStr("{bad").isEmpty());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MkMD5.stringToMD5("abc"));

        Activity game = FusionSDKTest.game();
        int[] code = {-1};
        FusionApi.getInstance().callExtMethod(game, "share", "{}", (c, msg, data) -> code[0] = c);
        await(() -> code[0] == 0);
        Field params = FusionConfigParamsHelper.class.getDeclaredField("params");
        params.setAccessible(true);
        ((Map<String, String>) params.get(FusionConfigParamsHelper.getInstance())).put("mk_api_key", "wrong");
        FusionApi.getInstance().callExtMethod(game, "share", "{}", (c, msg, data) -> code[0] = c);
        await(() -> code[0] == 1);
    }
}
