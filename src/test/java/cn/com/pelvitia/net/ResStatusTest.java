/*
 * Checks that getTipString gives a user message for parse and network errors and an empty string
 * for a plain FAIL.
 */
package cn.com.pelvitia.net;

import static org.junit.Assert.assertEquals;

import com.android.jyzw.Stub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResStatusTest {

    @Before
    public void setUp() {
        // Points the app at the stub backend before any code under test runs.
        Stub.start();
    }

    @Test
    public void onlyParseAndNetworkErrorsHaveATip() {
        assertEquals("数据解析错误", ResStatus.getTipString(ResStatus.Error_Parse));
        assertEquals("网络连接失败，请稍后重试", ResStatus.getTipString(ResStatus.Error_Exception));
        assertEquals("", ResStatus.getTipString(ResStatus.FAIL));
    }
}
