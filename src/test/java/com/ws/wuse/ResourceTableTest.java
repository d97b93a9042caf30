package com.ws.wuse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The resource table aapt builds answers to the numeric ids of the given R classes. */
@RunWith(AppTestRunner.class)
public class ResourceTableTest {

    @Test
    public void givenIdsResolveInTheResourceTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("物色", context.getString(R.string.app_name));
        assertEquals(R.string.app_name, context.getResources().getIdentifier("app_name", "string", "com.ws.wuse"));
        assertEquals(com.ws.base.R.style.AppTheme, context.getResources().getIdentifier("AppTheme", "style", "com.ws.wuse"));
    }
}
