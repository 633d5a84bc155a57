/*
 * Serializable holder of six public string values for a channel preset, with no logic.
 */
package models;

import java.io.Serializable;

public class Preset implements Serializable{

    public String country;
    public String language;
    public String epgfile;
    public String epgid;
    public String logo;
    public String descrption;
}
