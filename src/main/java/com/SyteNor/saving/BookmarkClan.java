package com.SyteNor.saving;

import android.os.Environment;

import com.SyteNor.dataobject.ClanGlobal;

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
 * Keeps clan bookmarks in clan_list and mirrors them in DarkElixir/clans.json as {"Clans":[...]}.
 * Changes reach the disk only when generateFile is called.
 */
public class BookmarkClan {

    public ArrayList<ClanGlobal> clan_list = new ArrayList<ClanGlobal>();
    private File dk_dir, clan_file;
    private JSONObject global_handler;

    /**
     * Constructorul clasei
     */
    public BookmarkClan() {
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
         * In folder-ul principal, se pastreaza fisierul cu bookmark-urile de clanuri.
         */
        clan_file = new File(dk_dir.getAbsolutePath() + "/clans.json");
        // Pt cazul in care fisierul de bookmark-uri nu exista.
        if (!clan_file.exists()) {
            // The default file must be written before storeClans runs, so the first read finds a
            // valid empty "Clans" array instead of a missing file.
            writeDefault();
        }
        // Citeste clanurile din fisier in clan_list
        storeClans();
    }

    /**
     * Only sets the global_handler field. writeDefault depends on this being called first.
     */
    public void genDefaultFile() {
        global_handler = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            global_handler.putOpt("Clans", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scrie json-ul primit in fisierul "clans.json"
     *
     * @param json json-ul returnat cand generam fisierul.
     */
    public void writeToFile(String json) {
        try {
            FileWriter fw = new FileWriter(clan_file);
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
     * Adauga un nou clan in bookmark.
     *
     * @param name    numele clanului
     * @param points  numarul de puncete in clan.
     * @param players numarul de playeri din clan.
     * @param id      id-ul clanului
     */
    public void addClan(String name, int points, int players, long id) {
        clan_list
                .add(new ClanGlobal(name, points, players, id));
    }

    /**
     * Genereaza fisierul de bookmark-uri
     */
    public void generateFile() {
        // This local shadows the field, so the global_handler field is left unchanged.
        JSONObject global_handler = new JSONObject();
        JSONArray jarray = new JSONArray();

        for (int i = 0; i < clan_list.size(); i++) {
            // storeClans reads back the keys name, points, players and id, so getJsonForm must
            // write all four.
            jarray.put(clan_list.get(i).getJsonForm());
        }
        try {
            global_handler.put("Clans", jarray);
            // The indent of 4 spreads the JSON over several lines. storeClans joins them without
            // separators, which still parses because JSON strings hold no raw line breaks.
            writeToFile(global_handler.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to clan_list without clearing it, so a second call duplicates every entry. On a JSON
     * error the loop stops, and the clans read before the bad entry stay in the list.
     */
    public void storeClans() {

        BufferedReader fr;
        try {
            fr = new BufferedReader(new FileReader(clan_file));
            String final_text = "", line;
            JSONObject temp;
            try {
                while ((line = fr.readLine()) != null) {
                    final_text += line;
                }
                fr.close();
                // Daca nu reuseste sa faca citirea pana la null, intra pe catch-ul 1.
                temp = new JSONObject(final_text);
                // Iei lista de clanuri salvate.
                JSONArray clan_array = temp.getJSONArray("Clans");
                // Parsezi fiecare obiect JSON din array.
                for (int i = 0; i < clan_array.length(); i++) {
                    // Preluam obiectul de la pozitia "i" din clan_array.
                    JSONObject job = clan_array.getJSONObject(i);
                    // Adaug clanul de la pozitia "i" in lista principala "clan_list"
                    clan_list.add(new ClanGlobal(job.getString("name"), job.getInt("points"), job.getInt("players"),
                            job.getLong("id")));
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
