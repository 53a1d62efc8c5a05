/*
 * Sends an HTTP GET to the API server whose address and port come from the ConfigFile singleton,
 * and returns the response body as one string. The base URL is fixed when an instance is built, so
 * give the command to the constructor or through setCommand before calling readAll.
 */
package com.SyteNor.utils;

import com.SyteNor.saving.ConfigFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiGet {

    private String cmd, base_url;
    private ConfigFile cfg = ConfigFile.getInstance();

    public ApiGet() {
        base_url = "http://" + cfg.getIP() + ":" + cfg.getPort() + "/api/";
    }

    public ApiGet(String cmd) {
        base_url = "http://" + cfg.getIP() + ":" + cfg.getPort() + "/api/";
        this.cmd = cmd;
    }

    public void setCommand(String cmd) {
        this.cmd = cmd;
    }

    public String readAll() {
        // Setup
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet();
        String body = "";
        try {
            request.setURI(new URI(this.base_url + this.cmd));
            // Reading
            HttpResponse response = client.execute(request);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line;
            // Lines are joined with their line breaks dropped.
            while ((line = reader.readLine()) != null) {
                body += line;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An IO failure yields the marker DOWNLOAD_ERROR instead of a partial body, while an
            // invalid URI returns null, so callers must check for both.
            body = "DOWNLOAD_ERROR";
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the connection, also when reading the body failed.
            client.getConnectionManager().shutdown();
        }
        return body;
    }
}
