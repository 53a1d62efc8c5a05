package com.SyteNor.saving;

import java.io.File;

public class ConfigFile {

    /**
     * Declared but never assigned in this class.
     */
    private static File cfgFile;
    private static ConfigFile cfg = null;

    private String ip = "203.0.113.48";
    private int port = 8338;

    private ConfigFile() {
        // Folosim pentru constructia de tipul Singleton.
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
