/*
 * Returns one clan-style name picked at random from a fixed list of eight.
 */
package com.SyteNor.utils;

import java.util.ArrayList;
import java.util.Random;

public class RandomNameFinder {
    private ArrayList<String> stringList = new ArrayList<String>();

    public RandomNameFinder() {
        stringList.add("Inferno");
        stringList.add("BEST CLAN EVAR !!!");
        stringList.add("My clan");
        stringList.add("Vive la france");
        stringList.add("Vive le fap !");
        stringList.add("Dominators !");
        stringList.add("REQ'N GTFO");
        stringList.add("COME ON IIIIN");
    }

    public String getRandomName() {
        Random rand = new Random();
        // nextInt(size) gives 0 through size-1, here 0 to 7, so the index is always valid and each
        // name can be chosen.
        int random_name = rand.nextInt(this.stringList.size());
        return this.stringList.get(random_name);
    }
}
