/*
 * Holds one set of configuration values that borrower both writes to and reads from Firebase, and
 * also builds from string resources as local defaults. The seven String fields and five long
 * fields are plain public data. The accessors take the field name with no get/set prefix, so only
 * the public fields carry values to and from the database. borrower copies each field into its own
 * SharedPreferences key.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

// Field names are the keys of the configuration stored in Firebase.
public class bangkok {
    /**
     * A key missing from the stored data leaves a String field null and a long field 0.
     */
    public String pitt;
    public String santos;
    /**
     * borrower reads pulling as a percentage threshold: a roll of 1 to 100 above it zeroes other
     * limits.
     */
    public long pulling;
    public long trilochan;
    public long dewalt;
    public long mandir;
    public long valium;
    public String champ;
    public String foreword;
    public String destiny;
    public String ways;

    public String pitt() {
        return pitt;
    }

    public void pitt(String pitt) {
        this.pitt = pitt;
    }

    public String santos() {
        return santos;
    }

    public void santos(String santos) {
        this.santos = santos;
    }

    public long pulling() {
        return pulling;
    }

    public void pulling(long pulling) {
        this.pulling = pulling;
    }

    public long trilochan() {
        return trilochan;
    }

    public void trilochan(long trilochan) {
        this.trilochan = trilochan;
    }

    public long dewalt() {
        return dewalt;
    }

    public void dewalt(long dewalt) {
        this.dewalt = dewalt;
    }

    public long mandir() {
        return mandir;
    }

    public void mandir(long mandir) {
        this.mandir = mandir;
    }

    public long valium() {
        return valium;
    }

    public void valium(long valium) {
        this.valium = valium;
    }

    public String ways() {
        return ways;
    }

    public void ways(String ways) {
        this.ways = ways;
    }

    public String champ() {
        return champ;
    }

    public void champ(String champ) {
        this.champ = champ;
    }

    public String foreword() {
        return foreword;
    }

    public void foreword(String foreword) {
        this.foreword = foreword;
    }

    public String destiny() {
        return destiny;
    }

    public void destiny(String destiny) {
        this.destiny = destiny;
    }


}
