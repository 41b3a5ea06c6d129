/*
 * Gives the rest of the program static, string-typed get and set access to the display settings
 * held by the AnzeigeMaster singleton, plus entry points to load and save them through that
 * singleton. Each accessor looks up AnzeigeMaster.getInstance().getAnzeigeprops() on every call
 * and reads or writes one fixed key, so the class keeps no state of its own. Setters change only
 * the shared property set; the values are persisted only when saveAnzeigeProps runs, and values
 * loaded through loadAnzeigeProps appear only in getters called afterwards. setDefaults writes a
 * fixed starting value for most keys.
 */
package org.belrerio.setppboxing.anzeige.properties.helper;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Every member is static and no instance is ever needed. Booleans, counts and sizes are all kept
 * as strings such as "true", "false", "3" or "20", so each caller parses the text itself.
 */
public class AnzeigePropertiesHelper {


  /**
   * Apart from getPpboxingshowibalogo and getPpboxingenablepointmode, each getter returns whatever
   * getProperty gives for its key, with no default substituted, so a key that was never set or
   * loaded reaches the caller unchanged.
   */
  public static String getBackground() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppbackground");
  }

  /**
   * Getters and setters come in pairs over the same literal key, so renaming a key means changing
   * both methods and any stored settings that already use the old key.
   */
  public static String getPpfixedtext() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppfixedtext");
  }


  /**
   * The language is stored as a word such as "english" rather than as a locale code, and whatever
   * code reads it must expect that form.
   */
  public static String getLanguage() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("language");

  }






  /**
   * Persists the whole shared property set through AnzeigeMaster.saveProps. None of the setters
   * here call this, so a change made through a setter is lost unless a caller saves it afterwards.
   */
  public static void saveAnzeigeProps() {
    AnzeigeMaster.getInstance().saveProps();
  }







  /**
   * Delegates to AnzeigeMaster.loadProps. Getters that run before this call see only what the
   * singleton already holds, for example the values written by setDefaults.
   */
  public static void loadAnzeigeProps() {
    AnzeigeMaster.getInstance().loadProps();
  }



  /**
   * Generic setter for any key, including keys that have no named accessor in this class. Each
   * named setter below does the same thing for one fixed key.
   */
  public static void setAnzeigeProperty(final String prop, final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty(prop, text);
  }



  /**
   * The named setters pass the text through without checking it, so any string, including one a
   * getter's caller cannot parse, is stored as given.
   */
  public static void setBackground(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppbackground", text);
  }

  public static void setPpfixedtext(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppfixedtext", text);
  }

  public static void setLanguage(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("language", text);
  }




  /**
   * Font size for names, held as a decimal string; setDefaults stores "20".
   */
  public static String getFontsizenames() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("fontsizenames");
  }

  public static void setFontsizenames(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("fontsizenames", text);
  }



  public static String getHideoptions() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("hideoptions");

  }

  public static void setHideoptions(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("hideoptions", text);
  }


  public static String getWarnsound() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("warnsound");
  }

  public static void setWarnsound(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("warnsound", text);
  }



  /**
   * Holds the version text for the program itself; setDefaults clears it to an empty string rather
   * than removing the key.
   */
  public static String getSetppboxingversion() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setppboxingversion");
  }

  public static void setSetppboxingversion(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setppboxingversion", text);
  }

  /**
   * URL of the text whose first line is the newest version; read by the update check at start.
   */
  public static String getPpversionurl() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppversionurl");
  }


  /**
   * Flag stored as "true" or "false" text under ppcountrycodenoflag; setDefaults writes "false".
   */
  public static String getPpcountrycodenoflag() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodenoflag");
  }

  public static void setPpcountrycodenoflag(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodenoflag", text);
  }


  /**
   * Match time and break time are both reset to empty strings by setDefaults, so code reading them
   * must handle an empty value as well as a number.
   */
  public static String getMatchtime() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("matchtime");
  }

  public static void setMatchtime(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("matchtime", text);
  }


  public static String getWinnerpointoption() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("winnerpointoption");
  }

  public static void setWinnerpointoption(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("winnerpointoption", text);
  }

  public static String getPplogo() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("pplogo");
  }

  public static void setPplogo(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("pplogo", text);
  }

  /**
   * Round count as text; setDefaults stores "3".
   */
  public static String getPpnumberofrounds() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppnumberofrounds");
  }

  public static void setPpnumberofrounds(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppnumberofrounds", text);
  }

  public static String getPpboxingbreaktime() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingbreaktime");
  }

  public static void setPpboxingbreaktime(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingbreaktime", text);
  }


  /**
   * Neither ppcountries nor ppcountrycodes is written by setDefaults, so these keep whatever value
   * was loaded or set before.
   */
  public static String getPpcountries() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountries");
  }

  public static void setPpcountries(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountries", text);
  }

  /**
   * Setters for the country lists and codes store the caller's string as a single value and do no
   * splitting or joining here.
   */
  public static String getPpcountrycodes() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodes");
  }

  public static void setPpcountrycodes(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodes", text);
  }

  public static String getPpsetscoringappdevice() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppsetscoringappdevice");
  }

  public static void setPpsetscoringappdevice(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppsetscoringappdevice", text);
  }


  // Point mode is always on; the stored property is not read.
  public static String getPpboxingenablepointmode() {
    return "true";
  }

  /**
   * The value written here is stored and saved like any other key, but it has no effect on what
   * getPpboxingenablepointmode returns. setDefaults does not write this key.
   */
  public static void setPpboxingenablepointmode(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingenablepointmode", text);
  }

  public static String getPpcoloridleothercolor() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcoloridleothercolor");
  }

  public static void setPpcoloridleothercolor(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcoloridleothercolor", text);
  }

  /**
   * The flags from ppblinkonpoint through ppautowinnerpopup are all set to "true" by setDefaults.
   */
  public static String getPpblinkonpoint() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppblinkonpoint");
  }

  public static void setPpblinkonpoint(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppblinkonpoint", text);
  }


  public static String getPpautostartnextround() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppautostartnextround");
  }

  public static void setPpautostartnextround(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppautostartnextround", text);
  }


  /**
   * Second warning sound setting, separate from warnsound; setDefaults sets both to an empty
   * string.
   */
  public static String getPpwarnsound2() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwarnsound2");
  }

  public static void setPpwarnsound2(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwarnsound2", text);
  }


  public static String getPpautowinnerpopup() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppautowinnerpopup");
  }

  public static void setPpautowinnerpopup(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppautowinnerpopup", text);
  }

  public static String getPpenablegamepad() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppenablegamepad");
  }

  public static void setPpenablegamepad(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppenablegamepad", text);
  }


  public static String getPpgamepadconfig() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppgamepadconfig");
  }

  public static void setPpgamepadconfig(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppgamepadconfig", text);
  }

  /**
   * The knockdown and minus-point flags default to "true" in setDefaults, while direct points
   * defaults to "false".
   */
  public static String getPpboxingknockdownqualificationenable() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingknockdownqualificationenable");
  }

  public static void setPpboxingknockdownqualificationenable(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingknockdownqualificationenable", text);
  }


  public static String getPpboxingminuspointqualificationenable() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingminuspointqualificationenable");
  }

  public static void setPpboxingminuspointqualificationenable(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingminuspointqualificationenable", text);
  }

  public static String getPpboxingenabledirectpoints() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingenabledirectpoints");
  }

  public static void setPpboxingenabledirectpoints(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingenabledirectpoints", text);
  }

  public static String getPpboxingreferees() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingreferees");
  }

  public static void setPpboxingreferees(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingreferees", text);
  }


  /**
   * Stored as text under ppboxingdisablewarnsound; setDefaults writes "false".
   */
  public static String getPpboxingdisablewarnsound() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingdisablewarnsound");
  }

  public static void setPpboxingdisablewarnsound(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingdisablewarnsound", text);
  }




  /**
   * The stored key is ppboxingtimeincrease, not timeincrease, so code that reads this setting
   * through setAnzeigeProperty or in the saved file must use the longer key.
   */
  public static String getTimeincrease() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingtimeincrease");
  }

  /**
   * Writes the same ppboxingtimeincrease key that getTimeincrease reads; setDefaults writes
   * "false" through this method.
   */
  public static void setTimeincrease(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingtimeincrease", text);
  }

  public static String getPpboxingenablemousedevices() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingenablemousedevices");
  }
  public static void setPpboxingenablemousedevices(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingenablemousedevices", text);
  }

  public static String getPpboxinghidepointdiffview() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxinghidepointdiffview");
  }
  public static void setPpboxinghidepointdiffview(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxinghidepointdiffview", text);
  }

  public static String getPpusesimpledesign() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppusesimpledesign");
  }
  public static void setPpusesimpledesign(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppusesimpledesign", text);
  }

  public static String getPpboxingonegamepadmode() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingonegamepadmode");
  }

  public static void setPpboxingonegamepadmode(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingonegamepadmode", text);
  }


  /**
   * The 5-referee flag and the ppboxingreferees count are stored under separate keys, and nothing
   * here keeps them consistent with each other.
   */
  public static String getPpboxing5referees() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxing5referees");
  }

  public static void setPpboxing5referees(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxing5referees", text);
  }


  public static String getPpboxingenableboutreview() {
    return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingenableboutreview");
  }

  public static void setPpboxingenableboutreview(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingenableboutreview", text);
  }



  /**
   * This is the only getter that supplies its own fallback. setDefaults never writes this key, so
   * after setDefaults alone, with nothing loaded, the lookup can find no value and the method
   * returns "false" instead.
   */
  public static String getPpboxingshowibalogo() {
    String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppboxingshowibalogo");
    // Only the null result is replaced. An empty string or any other stored text is returned
    // unchanged, so "" does not become "false".
    if (ret == null) return "false";
    else return ret;
  }

  public static void setPpboxingshowibalogo(final String text) {
    AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppboxingshowibalogo", text);
  }


  /**
   * Overwrites only the keys listed below, one call per key, and does not save. Keys it skips,
   * such as ppcountries, ppcountrycodes, ppversionurl, ppboxingenablepointmode and
   * ppboxingshowibalogo, keep their previous values.
   */
  public static void setDefaults() {

    AnzeigePropertiesHelper.setBackground("black");
    AnzeigePropertiesHelper.setPpfixedtext("false");
    AnzeigePropertiesHelper.setLanguage("english");
    AnzeigePropertiesHelper.setFontsizenames("20");
    AnzeigePropertiesHelper.setHideoptions("false");
    // An empty string is stored here, as for several later keys, so getters return "" for these
    // keys rather than the result for a missing key.
    AnzeigePropertiesHelper.setWarnsound("");
    AnzeigePropertiesHelper.setSetppboxingversion("");
    AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
    AnzeigePropertiesHelper.setMatchtime("");
    // Winner point option as the text "1"; the code that reads it decides what the number selects.
    AnzeigePropertiesHelper.setWinnerpointoption("1");
    AnzeigePropertiesHelper.setPplogo("");
    AnzeigePropertiesHelper.setPpnumberofrounds("3");
    AnzeigePropertiesHelper.setPpboxingbreaktime("");
    AnzeigePropertiesHelper.setPpsetscoringappdevice("");
    AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
    AnzeigePropertiesHelper.setPpblinkonpoint("true");
    AnzeigePropertiesHelper.setPpautostartnextround("true");
    AnzeigePropertiesHelper.setPpwarnsound2("");
    AnzeigePropertiesHelper.setPpautowinnerpopup("true");
    AnzeigePropertiesHelper.setPpenablegamepad("false");
    AnzeigePropertiesHelper.setPpgamepadconfig("");
    AnzeigePropertiesHelper.setPpboxingknockdownqualificationenable("true");
    AnzeigePropertiesHelper.setPpboxingminuspointqualificationenable("true");
    AnzeigePropertiesHelper.setPpboxingenabledirectpoints("false");
    AnzeigePropertiesHelper.setPpboxingreferees("3");
    AnzeigePropertiesHelper.setPpboxingdisablewarnsound("false");
    AnzeigePropertiesHelper.setTimeincrease("false");
    AnzeigePropertiesHelper.setPpboxingenablemousedevices("false");
    AnzeigePropertiesHelper.setPpboxinghidepointdiffview("");
    AnzeigePropertiesHelper.setPpusesimpledesign("false");
    AnzeigePropertiesHelper.setPpboxingonegamepadmode("false");
    AnzeigePropertiesHelper.setPpboxing5referees("true");
    // The last of the default values; adding a new setting with a default means adding its setter
    // call to this list, or it keeps its earlier value after a reset.
    AnzeigePropertiesHelper.setPpboxingenableboutreview("false");
  }


  

}
