package com.SyteNor.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JPGFile {

    private File output_file;

    public JPGFile(String player_name, String id) {
        /*
         * Definesc folder-ul principal
		 */

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DarkElixir/VillagePics");
		/*
		 * Verific daca exista directorul VillagePics pentru pozele cu cate
		 * sate au fost descarcate.
		 */
        if (!folder.exists()) {
            // mkdir makes only VillagePics, so it relies on DarkElixir already existing.
            folder.mkdir();
        }
		/*
		 * Setez un path pentru fisierul poza (cu satul).
		 */
        File user_folder = new File(folder, toFolderName(player_name + "_" + id));
        // Daca nu exista, il creez.
        if (!user_folder.exists()) {
            user_folder.mkdir();
        }
        // Pun path-ul fisierului.
        output_file = new File(user_folder.getAbsolutePath() + "/base.jpg");
    }

    /**
     * Replaces path separators and NUL so a name cannot add path levels. For example, "a/b" with
     * id "7" becomes folder "a_b_7".
     */
    private static String toFolderName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    public File getImageFile() {
        return output_file;
    }

    /**
     * Each call overwrites base.jpg. Returns false when the file could not be written. Malformed
     * Base64 throws IllegalArgumentException, which is not caught here.
     */
    public boolean write(String picEncoded) {
        try {

            byte[] pic = Base64.decode(picEncoded, Base64.DEFAULT);

            BufferedOutputStream to_file = new BufferedOutputStream(new FileOutputStream(output_file));
            try {
                to_file.write(pic);
                to_file.flush();
            } finally {
                to_file.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
