package com.SyteNor.saving;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFile {

    /**
     * DarkElixir/config.json under external storage: {"ip": "...", "port": N}, read when it exists.
     */
    private static File cfgFile;
    private static ConfigFile cfg = null;

    private String ip = "203.0.113.48";
    private int port = 8338;

    private ConfigFile() {
        // Folosim pentru constructia de tipul Singleton.
        cfgFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/DarkElixir/config.json");
        if (cfgFile.exists()) {
            readFile();
        }
    }

    /**
     * Takes the ip and port that the settings file gives; the defaults stay for what it lacks.
     */
    private void readFile() {
        try {
            BufferedReader fr = new BufferedReader(new FileReader(cfgFile));
            String text = "", line;
            while ((line = fr.readLine()) != null) {
                text += line;
            }
            fr.close();
            JSONObject obj = new JSONObject(text);
            ip = obj.optString("ip", ip);
            port = obj.optInt("port", port);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ConfigFile getInstance() {
        if (cfg == null) {
            cfg = new ConfigFile();
        }
        return cfg;
    }

    /**
     * Intoarce adresa IP catre server-ul API.
     */
    public String getIP() {
        return ip;

    }

    /**
     * Intoarce portul pt API.
     */
    public String getPort() {
        // Returned as text because callers concatenate it into the URL.
        return Integer.toString(port);
    }

    /**
     * Seteaza adresa IP si portul la valorile implicite.
     */
    public void loadInfo() {
        // These must match the field initializers, since this resets to the defaults.
        ip = "203.0.113.48";
        port = 8338;
    }
}
