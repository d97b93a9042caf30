/*
 * Checks that Hawk stores and returns values under the app's test runner. A LoginInfoModel and a
 * list of strings come back with their contents intact, and a removed key reads back as null.
 */
package com.ws.base;

import static org.junit.Assert.assertEquals;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.model.LoginInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the library layer that every job rests on. */
@RunWith(AppTestRunner.class)
public class BaseRulesTest {

    @Test
    public void hawkGivesBackTheTypeThatWasPut() {
        LoginInfoModel login = new LoginInfoModel();
        login.setUserId(42);
        login.setUserToken("token");
        Hawk.put("key_logininfo", login);
        // The returned value is assigned straight to the model type, so the test relies on Hawk
        // returning the stored object's own type.
        LoginInfoModel back = Hawk.get("key_logininfo");
        assertEquals(42, back.getUserId());
        assertEquals("token", back.getUserToken());

        Hawk.put("list", new ArrayList<>(Arrays.asList("a", "b")));
        List<String> list = Hawk.get("list");
        assertEquals(Arrays.asList("a", "b"), list);

        Hawk.remove("key_logininfo");
        // Removal is checked through get, not through a separate existence call.
        assertEquals(null, Hawk.get("key_logininfo"));
    }
}
