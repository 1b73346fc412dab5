/*
 * Writes camera JPEG bytes to a new file under AppConfig.MOYU_PICTURE_PATH and decodes image files
 * back into bitmaps.
 */
package cn.taltevik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.taltevik.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片的保存与读取
 */
public class ImageHelper {

    /**
     * 把拍到的JPEG保存到MOYU_PICTURE_PATH下，以时间命名
     *
     * @return 保存的路径
     */
    public static String saveToSDCard(byte[] data) throws IOException {
        File dir = new File(AppConfig.MOYU_PICTURE_PATH);
        // The directory is created on first use; if it still does not exist after mkdirs, an
        // IOException is thrown before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    public static Bitmap imagePathToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
