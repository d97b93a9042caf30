package com.ws.wuse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table aapt builds answers to the numeric ids of the given R classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // WSApp is still left out of the build
public class ResourceTableTest {

    @Test
    public void givenIdsResolveInTheResourceTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("物色", context.getString(R.string.app_name));
        assertEquals(R.string.app_name, context.getResources().getIdentifier("app_name", "string", "com.ws.wuse"));
        assertEquals(com.ws.base.R.style.AppTheme, context.getResources().getIdentifier("AppTheme", "style", "com.ws.wuse"));
    }
}
