/*
 * Static helpers that build a file path as folder plus "/" plus name, then delete, test or create
 * it. All methods share the class lock, so callers on different threads run one at a time.
 */
package cn.com.fendeLia.utils;

import java.io.File;

public class Utils2File {
    
    /**
     * Returns true when there is nothing to delete, otherwise the result of File.delete; for
     * example "/tmp" and "a.txt" target "/tmp/a.txt".
     */
    public synchronized static boolean deleteFile(final String path, final String fileName) {
        boolean ret = true;
        
        File f = new File(path + "/" + fileName);
    
        if (isExists(path, fileName)) {
            ret = f.delete();
        }
    
        return ret;
    }
    
    public synchronized static boolean isExists(final String path, final String fileName) {
        File folder = new File(path);
        File file = new File(path + "/" + fileName);
    
        return (folder.exists() && file.exists());
    }
    
    public synchronized static void mkdirs(final String path) {
        File dirFile = new File(path);
    
        if (dirFile == null) {
            return;
        }

        // Missing parent folders are created too, and failure is not reported.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }
}
