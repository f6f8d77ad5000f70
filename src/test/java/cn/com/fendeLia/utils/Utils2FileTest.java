/*
 * Checks Utils2File against a temporary folder: mkdirs creates nested folders, isExists tracks a
 * file, and deleteFile removes it and returns true even when the file is already gone.
 */
package cn.com.fendeLia.utils;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class Utils2FileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFileIsFoundAndDeletedAndAMissingOneCountsAsDeleted() throws Exception {
        String dir = tmp.getRoot() + "/a/b";
        Utils2File.mkdirs(dir);
        assertFalse(Utils2File.isExists(dir, "f"));
        // createNewFile can only succeed here if mkdirs really made both a and b.
        assertTrue(new File(dir, "f").createNewFile());
        assertTrue(Utils2File.isExists(dir, "f"));
        assertTrue(Utils2File.deleteFile(dir, "f"));
        assertFalse(new File(dir, "f").exists());
        // Deleting a file that no longer exists still counts as success.
        assertTrue(Utils2File.deleteFile(dir, "f"));
    }
}
