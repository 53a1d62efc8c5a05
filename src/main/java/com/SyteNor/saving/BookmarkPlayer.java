package com.SyteNor.saving;

import android.os.Environment;

import com.SyteNor.dataobject.SimplePlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps player bookmarks in player_list and mirrors them in DarkElixir/players.json as
 * {"Players":[...]}.
 */
public class BookmarkPlayer {

    public ArrayList<SimplePlayer> player_list = new ArrayList<SimplePlayer>();
    private File dk_dir, player_file;
    private JSONObject global_handler;

    /**
     * Constructorul clasei
     */
    public BookmarkPlayer() {
        /*
         * Definesc folder-ul principal
         */
        dk_dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/DarkElixir/");
        // Daca acesta nu exista, l-am creat
        if (!dk_dir.exists()) {
            // mkdir creates only this last level, and its result is not checked. If it fails,
            // later writes end in an IOException that is printed and ignored.
            dk_dir.mkdir();
        }
        /*
         * In folder-ul principal, se pastreaza fisierul cu bookmark-urile de playeri.
         */
        player_file = new File(dk_dir.getAbsolutePath() + "/players.json");
        // Pt cazul in care fisierul de bookmark-uri nu exista.
        if (!player_file.exists()) {
            // The default file must exist before storePlayers runs, otherwise the read has nothing
            // to parse.
            writeDefault();
        }
        // Citeste playerii din fisier in player_list
        storePlayers();
    }

    /**
     * Only sets the global_handler field. writeDefault depends on this being called first.
     */
    public void genDefaultFile() {
        global_handler = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            global_handler.putOpt("Players", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scrie json-ul primit in fisierul "players.json"
     *
     * @param json json-ul returnat cand generam fisierul.
     */
    public void writeToFile(String json) {
        try {
            FileWriter fw = new FileWriter(player_file);
            try {
                fw.write(json);
            } finally {
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adauga un nou player in bookmark.
     *
     * @param name numele playerului
     * @param id   id-ul playerului
     */
    public void addPlayer(String name, Long id) {
        player_list.add(new SimplePlayer(name, id));
    }

    /**
     * Genereaza fisierul de bookmark-uri
     */
    public void generateFile() {
        // This local shadows the field, so the global_handler field is left unchanged.
        JSONObject global_handler = new JSONObject();
        JSONArray jarray = new JSONArray();
        JSONObject pobj;

        for (int i = 0; i < player_list.size(); i++) {
            try {
                // A JSONException here drops only this player, and the rest are still written.
                pobj = new JSONObject();
                pobj.put("name", player_list.get(i).name);
                // storePlayers reads back exactly name and id, so these keys must match.
                pobj.put("id", player_list.get(i).id);
                jarray.put(pobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            global_handler.put("Players", jarray);
            writeToFile(global_handler.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to player_list through addPlayer without clearing it, so a second call duplicates
     * entries. A bad entry stops the loop, and the players read before it are kept.
     */
    public void storePlayers() {

        BufferedReader fr;
        try {
            fr = new BufferedReader(new FileReader(player_file));
            String final_text = "", line;
            JSONObject temp;
            try {
                while ((line = fr.readLine()) != null) {
                    final_text += line;
                }
                fr.close();
                // Daca nu reuseste sa faca citirea pana la null, intra pe catch-ul 1.
                temp = new JSONObject(final_text);
                // Iei lista de playeri salvati.
                JSONArray player_array = temp.getJSONArray("Players");
                // Parsezi fiecare obiect JSON din array.
                for (int i = 0; i < player_array.length(); i++) {
                    // Preluam obiectul de la pozitia "i" din player_array.
                    JSONObject job = player_array.getJSONObject(i);
                    // Adaug playerul de la pozitia "i" in lista principala "player_list"
                    addPlayer(job.getString("name"), job.getLong("id"));
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeDefault() {
        genDefaultFile();
        try {
            writeToFile(global_handler.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
