/*
 * Acts as the single shared hub of the scoring display: a constructor runs a fixed startup
 * sequence that loads properties, sets up and verifies the license, picks the language bundle,
 * starts an embedded Jetty server, draws a PIN and restores the registered referee devices. Every
 * constructor stores itself in the static anzmaster first, and the init steps reach their own
 * fields back through getInstance(), so that assignment must come before them. Referee devices
 * live in a sorted map keyed by IMEI and are mirrored to one property string on every add or
 * remove. Windows, popups, serial settings and per-round match times are held here so other
 * screens can share them.
 */
package org.belrerio.setppboxing.anzeige.beans;

import com.fazecast.jSerialComm.SerialPort;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.ShowInfoScreen;
import org.belrerio.setppboxing.anzeige.components.ProtestComponent;
import org.belrerio.setppboxing.anzeige.components.RefereePointsWindow;
import org.belrerio.setppboxing.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;
import org.belrerio.setppboxing.anzeige.utils.HostName;
import org.belrerio.setppboxing.anzeige.utils.LicenseHelper;
import org.belrerio.setppboxing.anzeige.utils.Passwort;
import org.belrerio.setppboxing.server.servlet.MatchScoreTableServlet;
import org.belrerio.setppboxing.server.servlet.ScoringAuthServlet;
import org.belrerio.setppboxing.server.servlet.ScoringCheckstatusServlet;
import org.belrerio.setppboxing.server.servlet.ScoringServlet;
import org.belrerio.setppboxing.swing.components.FadeMessagePopup;

public class AnzeigeMaster {
	
	/**
	 * Holds the most recently constructed instance; getInstance() returns null until a constructor
	 * has run, and a second construction replaces the first.
	 */
	private static AnzeigeMaster anzmaster;
	
	private Properties anzeigeprops = new Properties();
	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	private LicenseContent licenseContent;
	
	public static final String SUBJECT = "SET POINT PANEL BOXING";
	/**
	 * Static and shared by all instances, preloaded with the English bundle at class load;
	 * actualizeResourceBundle replaces it when a known language is set.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("languages.english_ppboxing");
	/**
	 * Stays "" until setLangueage receives a non-empty value, because empty and null values are
	 * ignored there.
	 */
	private String langueage = "";
	
	private Server server;
	private Anzeige anzeige;
	private Anzeige anzeigebig;
	private int pin = -1;
	/**
	 * Keyed by device IMEI; the TreeMap keeps keys sorted, so saveRefereesToProps always writes
	 * devices in ascending IMEI order.
	 */
	private TreeMap<String, ScoringAuthObject> referees = new TreeMap<String, ScoringAuthObject>();
	private int SERVER_PORT = 8080;
	/**
	 * Concurrent sorted map, so it can be read and replaced from different threads without extra
	 * locking; this class only hands it out and swaps it.
	 */
	private ConcurrentSkipListMap<Integer, ScoringObject> refereesPoints = new ConcurrentSkipListMap<Integer, ScoringObject>();
	private boolean decisionmode = false;
	
	private RefereePointsWindow refereePointsWindow;
	private Point refereeWindowLocation;
	
	private FadeMessagePopup fadmspopred;
	private FadeMessagePopup fadmspopblue;
	private FadeMessagePopup fadmspopgeneral;
	
	/**
	 * Sorted by ID, which lets getWintypeID and getWintypeText address entries by their position
	 * in ascending ID order.
	 */
	private TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
	private ProtestComponent protestclock;
	
	private SerialPort serialPort = null;
	/**
	 * Serial settings are kept as strings with defaults 9600 baud, 1 stop bit, 8 data bits and
	 * parity "0"; this class only stores them and never opens the port.
	 */
	private String serialBaudRate = "9600";
	private String serialStopBits = "1";
	private String serialDataBits = "8";
	private String serialParity = "0";
	private String serialPortName = "";
	
	/**
	 * Maps a round number to the seconds stored for it by setMatchtimeRound; getMatchtime sums the
	 * values.
	 */
	private HashMap<Integer, Integer> matchtime = new HashMap<Integer, Integer>();
	
	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;
	
	/**
	 * Fallback license handed in by the embedding code; getLicenseContent returns it whenever
	 * verification left licenseContent null.
	 */
	private LicenseContent templicensecontent;
	
	private ShowInfoScreen showinfoscreen;
	private ShowInfoScreen showinfoscreenjury;
	
	private ShowInfoScreen showboutreview;
	
	private ArrayList<String> refcodes = new ArrayList<String>();
	private ArrayList<String> refnames = new ArrayList<String>();
	private ArrayList<String> refclubs = new ArrayList<String>();
	
	private AnzeigeControlPanel acp;
	
	private String club1str = "";
	private String club2str = "";
	
	private boolean isembedded = false;
	
	/**
	 * The order is required: anzmaster is set before the init calls because they use
	 * getInstance(), initLicenseParam must precede initLicenseManager (the manager is built from
	 * that param), and the manager must exist before initLicenseContent calls verify on it.
	 */
	public AnzeigeMaster(boolean isembedded) {
		anzmaster = this;
		this.isembedded = isembedded;
		anzmaster.loadProps();
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		anzmaster.startJettyServer();
		anzmaster.generateRandomPin();
		anzmaster.loadRefereesFromProps();
			
	}
	
	/**
	 * Embedded variant: properties, server and port come from the caller instead of
	 * props/set.properties. startJettyServer only creates its own server if the given one is null
	 * or not running, in which case it replaces the field with a new Server on the given port.
	 */
	public AnzeigeMaster(Properties anzeigeprops, Server server, int port, LicenseContent templicensecontent) {
		anzmaster = this;
		this.isembedded = true;
		this.server = server;
		this.SERVER_PORT = port;
		this.templicensecontent = templicensecontent;
		anzmaster.setAnzeigeprops(anzeigeprops);
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		anzmaster.startJettyServer();
		anzmaster.generateRandomPin();
		anzmaster.loadRefereesFromProps();	
	}
	
	/**
	 * Static accessor used throughout the init methods; returns null if no instance has been built
	 * yet.
	 */
	public static AnzeigeMaster getInstance() {
		return anzmaster;
	}

	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}

	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}

	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}
	
	public void initLanguage(){
		setLangueage(AnzeigePropertiesHelper.getLanguage());
	}
	
	public void setAnzeigeprops(Properties wkvprops) {
		this.anzeigeprops = wkvprops;
	}
	
	/**
	 * Reads props/set.properties relative to the working directory; any failure, such as a missing
	 * file, prints the trace and falls back to AnzeigePropertiesHelper.setDefaults().
	 */
	public void loadProps() {
		try (FileInputStream fis = new FileInputStream("props/set.properties")) {
			anzeigeprops.load(fis);
		} catch (Exception e) {
			e.printStackTrace();
			AnzeigePropertiesHelper.setDefaults();
		}
	}
	
	public void saveProps() {
		// Overwrites the whole file; errors are only printed, and FileOutputStream fails if the
		// props directory does not exist.
		try (FileOutputStream fos = new FileOutputStream("props/set.properties")) {
			anzeigeprops.store(fos, "set main properties");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initLicenseParam() {
		// Anonymous LicenseParam supplying the subject constant, a user preference node, a
		// classpath keystore and a cipher parameter to LicenseManager.
		this.licenceParam = new LicenseParam() {
			KeyStoreParam keyStoreParam = new KeyStoreParam() {

				@Override
				public InputStream getStream() throws IOException {
					final String resourceName = "/keystore/publicSETCerts.store";
					// The leading slash makes the lookup start at the classpath root; a missing
					// resource raises FileNotFoundException instead of returning null to the
					// caller.
					final InputStream in = getClass().getResourceAsStream(resourceName);
					if (in == null)
						throw new FileNotFoundException(resourceName);
					return in;
				}

				@Override
				public String getAlias() {
					// The alias is produced at call time by Passwort from a fixed string; its
					// resulting value is not visible in this code.
					return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
				}

				@Override
				public String getStorePwd() {
					return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");
				}

				@Override
				public String getKeyPwd() {
					// Returns null, so no private-key password is supplied for this store.
					return null;
				}
			};

			CipherParam cipherParam = new CipherParam() {
				@Override
				public String getKeyPwd(){
					return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b");
				}
			};
			
			@Override
			public String getSubject() {
				return SUBJECT;
			}

			@Override
			public Preferences getPreferences() {
				// LicenseManager uses this user preference node to store and read the installed
				// license.
				return Preferences.userRoot().node("/set/pointpanelboxing");
			}

			@Override
			public KeyStoreParam getKeyStoreParam() {
				return keyStoreParam;
			}

			@Override
			public CipherParam getCipherParam() {
				return cipherParam;
			}
		};
	}
	
	private void initLicenseManager() {
		// getInstance() is this same object here, because both constructors assign anzmaster
		// before calling this method.
		this.licenseManager = new LicenseManager(getInstance().getLicenceParam()); 
	}

	public void initLicenseContent() {
		try {
			this.licenseContent = getInstance().getLicenseManager().verify();
			if(getInstance().getLicenseContent() != null){
				if(LicenseHelper.LBL.containsKey(Passwort.obfuscate(getInstance().getLicenseContent().getHolder().toString().substring(getInstance().getLicenseContent().getHolder().toString().indexOf("=") + 1)))){
					LicenseHelper.deleteLicense();
					getInstance().initLicenseManager(); 
					this.licenseContent = getInstance().getLicenseManager().verify();
				}
			}
		} catch (Exception e) {
			this.licenseContent = null;
		}
	}
	
	public void checkLicense() {
		if(getInstance().getLicenseContent() == null){
		}
	}
	
	public LicenseParam getLicenceParam() {
		return licenceParam;
	}

	public void setLicenceParam(LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}


	public LicenseManager getLicenseManager() {
		return licenseManager;
	}


	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/**
	 * Prefers the verified license; only when it is null does the passed-in templicensecontent act
	 * as a substitute, which may itself be null.
	 */
	public LicenseContent getLicenseContent() {
		if(licenseContent == null && templicensecontent != null){
			return templicensecontent;
		}
		return licenseContent;
	}

	public void setLicenseContent(LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}

	public String getLangueage() {
		return langueage;
	}

	/**
	 * Ignores null and empty values, leaving the previous language and bundle untouched. Otherwise
	 * the bundle is switched first, then Swing's JOptionPane button labels are overridden
	 * application-wide with strings from AnzeigeResource.
	 */
	public void setLangueage(String langueage) {
		if(langueage != null && !langueage.equals("")){
			this.langueage = langueage;
			actualizeResourceBundle();
			UIManager.put("OptionPane.cancelButtonText", AnzeigeResource.getResourceString("logon.button.cancel"));
			UIManager.put("OptionPane.noButtonText", AnzeigeResource.getResourceString("general.no"));
			UIManager.put("OptionPane.okButtonText", AnzeigeResource.getResourceString("general.ok"));
			UIManager.put("OptionPane.yesButtonText", AnzeigeResource.getResourceString("general.yes"));
		}
	}
	
	/**
	 * Reloads the bundle only if it is null; a MissingResourceException from getBundle is caught
	 * and makes the method return null instead of failing.
	 */
	public ResourceBundle getResourceBundle() {
		try{
			if(resourceBundle == null){
				actualizeResourceBundle();
			}
		}catch(MissingResourceException x){
			resourceBundle = null;
		}
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}
	
	/**
	 * Matches the stored language name exactly, including case. A name with no branch leaves the
	 * current bundle unchanged, and an empty name matches nothing. Non-ASCII names are written as
	 * Unicode escapes, and several branches load bundles with a _pp suffix rather than _ppboxing.
	 * getBundle throws MissingResourceException when a bundle is absent.
	 */
	private void actualizeResourceBundle(){
		if(getInstance().getLangueage().equals("deutsch")){
			resourceBundle = ResourceBundle.getBundle("languages.deutsch_ppboxing");
		}
		if(getInstance().getLangueage().equals("english")){
			resourceBundle = ResourceBundle.getBundle("languages.english_ppboxing");
		}
		if(getInstance().getLangueage().equals("czech")){
			resourceBundle = ResourceBundle.getBundle("languages.czech_ppboxing");
		}
		if(getInstance().getLangueage().equals("francais")){
			resourceBundle = ResourceBundle.getBundle("languages.francais_ppboxing");
		}
		if(getInstance().getLangueage().equals("turkce")){
			resourceBundle = ResourceBundle.getBundle("languages.turkce_ppboxing");
		}
		if(getInstance().getLangueage().equals("magyar")){
			resourceBundle = ResourceBundle.getBundle("languages.magyar_ppboxing");
		}
		if(getInstance().getLangueage().equals("italiano")){
			resourceBundle = ResourceBundle.getBundle("languages.italiano_ppboxing");
		}
		if(getInstance().getLangueage().equals("russian")){
			resourceBundle = ResourceBundle.getBundle("languages.russian_ppboxing");
		}
		if(getInstance().getLangueage().equals("nederlandse")){
			resourceBundle = ResourceBundle.getBundle("languages.nederlandse_ppboxing");
		}
		if(getInstance().getLangueage().equals("\u4e2d\u6587")){
			resourceBundle = ResourceBundle.getBundle("languages.chinese_ppboxing");
		}
		if(getInstance().getLangueage().equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")){
			resourceBundle = ResourceBundle.getBundle("languages.greek_ppboxing");
		}
		if(getInstance().getLangueage().equals("espanol")){
			resourceBundle = ResourceBundle.getBundle("languages.espanol_ppboxing");
		}
		if(getInstance().getLangueage().equals("dansk")){
			resourceBundle = ResourceBundle.getBundle("languages.danish_ppboxing");
		}
		if(getInstance().getLangueage().equals("portugu\u00eas")){
			resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");
		}
		
		if(getInstance().getLangueage().equals("c\u0440\u043f\u0441\u043a\u0438")){
			resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
		}
		
		if(getInstance().getLangueage().equals("\u0641\u0627\u0631\u0633\u06cc")){
			resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
		}
		
		if(getInstance().getLangueage().equals("\u0639\u0631\u0628\u0649")){
			resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
		}
		
		if(getInstance().getLangueage().equals("rom\u00e2n\u0103")){
			resourceBundle = ResourceBundle.getBundle("languages.romana_pp");
		}
	}

	public Anzeige getAnzeige() {
		return anzeige;
	}

	public void setAnzeige(Anzeige anzeige) {
		this.anzeige = anzeige;
	}
	
	/**
	 * Only builds a server when none is running. Four servlet classes are mapped under /ppboxing,
	 * and a WebAppContext serves files from the images directory (resolved against the working
	 * directory) at /ppboxing/images. HandlerCollection passes each request to both handlers in
	 * array order. Any exception is shown in a FehlerFenster, and the field may then hold a server
	 * that never started.
	 */
	public void startJettyServer(){
		try{
			if(isJettyServerRunning() == false){
				server = new Server(SERVER_PORT);
				ServletHandler handler = new ServletHandler();
				handler.addServletWithMapping(ScoringServlet.class, "/ppboxing/scoring");
				handler.addServletWithMapping(ScoringAuthServlet.class, "/ppboxing/scoringAuth");
				handler.addServletWithMapping(ScoringCheckstatusServlet.class, "/ppboxing/scoringCheckStatus");
				handler.addServletWithMapping(MatchScoreTableServlet.class, "/ppboxing/scoretable");
				
				File imagefiles = new File("images");
				
				WebAppContext context = new WebAppContext();
				context.setResourceBase(imagefiles.getAbsolutePath());
				context.setContextPath("/ppboxing/images");
				
				HandlerCollection collection = new HandlerCollection();
				collection.setHandlers( new Handler[]{context,handler});	

				server.setHandler(collection);	
				server.start();		
			}else{
				System.out.println(this.getClass() + ": Webserver is already running! Do not start another server.");
			}
		}catch(Exception e){
			new FehlerFenster("Local Server Error: " + e.getMessage());
		}
	}
	
	/**
	 * A server that was created but failed to start counts as not running, so the next
	 * startJettyServer replaces it.
	 */
	public boolean isJettyServerRunning(){
		if(server != null && server.isRunning()){
			return true;
		}
		return false;
	}
	
	/**
	 * Clears the field after stopping so the next startJettyServer builds a fresh server; if stop
	 * throws, only the message is printed and the field is kept.
	 */
	public void stopJettyServer(){
		if(isJettyServerRunning()){
			try{
				System.out.println("Stopping Webserver...");
				if(server.isRunning()){
					server.stop();
				}
				server = null;
			}catch(Exception e){
				System.out.println("Error: " + e.getMessage());
			}	
		}
	}
	
	/**
	 * These URLs are rebuilt on each call from HostName and SERVER_PORT, so they follow changes of
	 * IP or hostname.
	 */
	public String getServletScoringUrlIP(){
		return "http://" + HostName.getIP() + ":" + SERVER_PORT + "/ppboxing/scoring";
	}
	
	public String getServletScoringUrlHostname(){
		return "http://" + HostName.getHostname() + ":" + SERVER_PORT + "/ppboxing/scoring";
	}
	
	public String getServletScoringAuthUrlIP(){
		return "http://" + HostName.getIP() + ":" + SERVER_PORT + "/ppboxing/scoringAuth";
	}
	
	public String getServletScoringAuthUrlHostname(){
		return "http://" + HostName.getHostname() + ":" + SERVER_PORT + "/ppboxing/scoringAuth";
	}
	
	public String getServletScoringCheckStatusUrlIP(){
		// The pptime query carries the current milliseconds, so two calls a millisecond apart give
		// different URLs and a cache cannot reuse an earlier response.
		return "http://" + HostName.getIP() + ":" + SERVER_PORT  + "/ppboxing/scoringCheckStatus?pptime=" + Calendar.getInstance().getTimeInMillis();
	}
	
	public String getServletScoringCheckStatusUrlHostname(){
		return "http://" + HostName.getHostname() + ":" + SERVER_PORT + "/ppboxing/scoringCheckStatus?pptime=" + Calendar.getInstance().getTimeInMillis();
	}
	
	/**
	 * nextInt(9999) yields 0 to 9998, so the PIN ranges from 1000 to 10998; each call replaces the
	 * stored PIN.
	 */
	public int generateRandomPin(){
		this.pin = new SecureRandom().nextInt(9999) + 1000;
		return this.pin;
	}
	
	public int getPin(){
		return this.pin;
	}
	
	public void setPin(int pin){
		this.pin = pin;
	}
	
	public TreeMap<String, ScoringAuthObject> getReferees(){
		return this.referees;
	}
	
	public void setReferees(TreeMap<String, ScoringAuthObject> referees){
		this.referees = referees;
	}
	
	/**
	 * Scans every device and returns true as soon as one that is assigned carries the given
	 * referee number.
	 */
	public boolean hasAssignedReferee(String refnr){
		Iterator<String> refs = referees.keySet().iterator();
		while(refs.hasNext()){
			String imei = refs.next();
			if(referees.get(imei).isIsassigned() && referees.get(imei).getRefnr().equals(refnr)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Unlike hasAssignedImeiReferee, this ignores the assigned flag and only requires the IMEI to
	 * be known with that number.
	 */
	public boolean hasImeiReferee(String imei,String refnr){
		if(referees.containsKey(imei) && referees.get(imei).getRefnr().equals(refnr)){
			return true;
		}
		return false;
	}
	
	public boolean hasAssignedImeiReferee(String imei,String refnr){
		if(referees.containsKey(imei) && referees.get(imei).isIsassigned() && referees.get(imei).getRefnr().equals(refnr)){
			return true;
		}
		return false;
	}
	
	/**
	 * put replaces any existing entry for the same IMEI; every add and remove rewrites the
	 * property and saves the properties file at once.
	 */
	public void addReferee(ScoringAuthObject sao){
		this.referees.put(sao.getImei(), sao);
		this.saveRefereesToProps();
	}
	
	public void removeReferee(String imei){
		this.referees.remove(imei);
		this.saveRefereesToProps();
	}
	
	/**
	 * Expects entries like "imeiA,1,true;imeiB,2,false"; any flag other than exactly "true" means
	 * unassigned. An entry with fewer than three fields throws inside the loop, so entries before
	 * it stay loaded and later ones are skipped. Loaded entries are added to the existing map, not
	 * substituted for it.
	 */
	public void loadRefereesFromProps(){
		if(!AnzeigePropertiesHelper.getPpsetscoringappdevice().trim().equals("")){
			try{
				String[] refprops = AnzeigePropertiesHelper.getPpsetscoringappdevice().split(";");
				for(int i = 0; i < refprops.length; i++){
					String[] refprop = refprops[i].split(",");
					ScoringAuthObject sao = new ScoringAuthObject();
					sao.setImei(refprop[0]);
					sao.setRefnr(refprop[1]);
					if(refprop[2].equals("true")){
						sao.setIsassigned(true);
					}else{
						sao.setIsassigned(false);
					}
					this.referees.put(sao.getImei(), sao);
				}
			}catch(Exception e){
				e.printStackTrace();
			}	
		}
		
	}
	
	/**
	 * Produces the format loadRefereesFromProps parses, so IMEIs and numbers must not contain ','
	 * or ';'. Example: A (number 1, assigned) and B (number 2, not) give "A,1,true;B,2,false"; an
	 * empty map stores "".
	 */
	public void saveRefereesToProps(){
		String refprops = "";
		Iterator<String> refs = referees.keySet().iterator();
		int count = 0;
		while(refs.hasNext()){
			String imei = refs.next();
			ScoringAuthObject sao = referees.get(imei);
			if(count > 0){
				refprops += ";";
			}
			refprops += sao.getImei() + "," + sao.getRefnr() + "," + sao.isIsassigned();
			count++;
		}
		AnzeigePropertiesHelper.setPpsetscoringappdevice(refprops);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}
	
	public void printRefereesList(){
		System.out.println("Referees APP Device List: " + referees.size());
		System.out.println("------------------------------------------");
		Iterator<String> refs = referees.keySet().iterator();
		while(refs.hasNext()){
			String imei = refs.next();

			System.out.println("IMEI: " + imei + " RefereeNr: " + referees.get(imei).getRefnr() + " IsAssigned: " + referees.get(imei).isIsassigned());
		}
		System.out.println("------------------------------------------");
	}
	
	public ConcurrentSkipListMap<Integer, ScoringObject> getRefereesPoints() {
		return refereesPoints;
	}

	public void setRefereesPoints(ConcurrentSkipListMap<Integer, ScoringObject> refereesPoints) {
		this.refereesPoints = refereesPoints;
	}
	
	/**
	 * Synchronized so two callers cannot open windows at once; any previous window is closed
	 * first, leaving at most one, and the last saved location is reapplied.
	 */
	public synchronized void showRefereePointsWindow(){
		if(refereePointsWindow != null){
			refereePointsWindow.close();
		}
		refereePointsWindow = new RefereePointsWindow();
		refereePointsWindow.checkPoints();		
		if(refereeWindowLocation != null){
			refereePointsWindow.setLocation(refereeWindowLocation);
		}
		refereePointsWindow.setVisible(true);
		refereePointsWindow.toFront();
	}

	public boolean isDecisionmode() {
		return decisionmode;
	}

	public void setDecisionmode(boolean decisionmode) {
		this.decisionmode = decisionmode;
	}
	
	/**
	 * Each popup is created on first use and reused afterwards. The red and blue ones fade out,
	 * while the general one stays up until hideFadeMessagePopupGeneral.
	 */
	public void showFadeMessagePopupRed(String text){
		if(fadmspopred == null){
			fadmspopred = new FadeMessagePopup(10);
		}
		fadmspopred.setText(text);
		fadmspopred.startFading();
	}
	
	public void showFadeMessagePopupBlue(String text){
		if(fadmspopblue == null){
			fadmspopblue = new FadeMessagePopup(65);
		}
		fadmspopblue.setText(text);
		fadmspopblue.startFading();
	}
	
	public void showFadeMessagePopupGeneral(String text){
		if(fadmspopgeneral == null){
			fadmspopgeneral = new FadeMessagePopup(300);
		}
		fadmspopgeneral.setText(text);
		fadmspopgeneral.simplyShow();
	}
	
	public void hideFadeMessagePopupGeneral(){
		if(fadmspopgeneral != null){
			fadmspopgeneral.simplyHide();
		}
	}

	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	public void setWintypes(TreeMap<Integer, String> wintypes) {
		this.wintypes = wintypes;
	}
	
	/**
	 * Walks IDs in ascending order and returns the one at position index; for IDs {3, 7, 9}, index
	 * 1 gives 7. A negative or too-large index returns -1.
	 */
	public int getWintypeID(int index){
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while(it.hasNext()){
			int id = it.next();
			if(count == index){
				return id;
			}
			count++;
		}
		return -1;
	}
	
	/**
	 * Same positional walk as getWintypeID but returns the text; out of range gives "".
	 */
	public String getWintypeText(int index){
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while(it.hasNext()){
			int id = it.next();
			if(count == index){
				return getWintypes().get(id);
			}
			count++;
		}
		return "";
	}
	
	public boolean hasWinTypes(){
		if(getWintypes().size() > 0){
			return true;
		}
		return false;
	}
	
	public ProtestComponent getProtestclock() {
		return protestclock;
	}

	public void setProtestclock(ProtestComponent protestclock) {
		this.protestclock = protestclock;
	}
	
	/**
	 * Any existing protest window is closed before a new one is built, so only the latest stays
	 * open.
	 */
	public void showProtestWindow(int x, int y, String reftext){
		if(protestclock != null){
			protestclock.closeWindow();
		}
		protestclock = new ProtestComponent();
		protestclock.setValueText(reftext);
		protestclock.setLocation(x,y);
		protestclock.setFullScreen();
		protestclock.setVisible(true);
	}
	
	public void closeProtestWindow(){
		if(protestclock != null){
			protestclock.closeWindow();
		}
	}

	public SerialPort getSerialPort() {
		return serialPort;
	}

	public void setSerialPort(SerialPort serialPort) {
		this.serialPort = serialPort;
	}
	
	/**
	 * Exceptions from the port are printed and treated as closed.
	 */
	public boolean isSerialPortOpen(){
		try{
			if(serialPort != null && serialPort.isOpen()){
				return true;
			}else{
				return false;
			}
		}catch(Exception serror){
			serror.printStackTrace();
		}
		return false;
	}

	public String getSerialBaudRate() {
		return serialBaudRate;
	}

	public void setSerialBaudRate(String serialBaudRate) {
		this.serialBaudRate = serialBaudRate;
	}

	public String getSerialStopBits() {
		return serialStopBits;
	}

	public void setSerialStopBits(String serialStopBits) {
		this.serialStopBits = serialStopBits;
	}

	public String getSerialDataBits() {
		return serialDataBits;
	}

	public void setSerialDataBits(String serialDataBits) {
		this.serialDataBits = serialDataBits;
	}

	public String getSerialParity() {
		return serialParity;
	}

	public void setSerialParity(String serialParity) {
		this.serialParity = serialParity;
	}

	public String getSerialPortName() {
		return serialPortName;
	}

	public void setSerialPortName(String serialPortName) {
		this.serialPortName = serialPortName;
	}

	public Point getRefereeWindowLocation() {
		return refereeWindowLocation;
	}

	public void setRefereeWindowLocation(Point refereeWindowLocation) {
		this.refereeWindowLocation = refereeWindowLocation;
	}
	
	public void resetMatchtime(){
		this.matchtime.clear();
	}
	
	/**
	 * Stores MatchtimeHelper.getMatchtime() minus seconds; with 180 from the helper and 45 passed
	 * in, round gets 135. Setting the same round again overwrites it.
	 */
	public void setMatchtimeRound(int round, int seconds){
		this.matchtime.put(round, MatchtimeHelper.getMatchtime() - seconds);
	}
	
	/**
	 * Sums the stored values of all rounds; {1: 135, 2: 180} gives 315, and an empty map gives 0.
	 */
	public int getMatchtime(){
		int totalmatchtime = 0;
		Iterator<Integer> it = this.matchtime.keySet().iterator();
		while(it.hasNext()){
			int round = it.next();
			totalmatchtime = totalmatchtime + this.matchtime.get(round);
		}
		return totalmatchtime;
	}

	public Object getAth1() {
		return ath1;
	}

	public void setAth1(Object ath1) {
		this.ath1 = ath1;
	}

	public Object getAth2() {
		return ath2;
	}

	public void setAth2(Object ath2) {
		this.ath2 = ath2;
	}

	public Object getClub1() {
		return club1;
	}

	public void setClub1(Object club1) {
		this.club1 = club1;
	}

	public Object getClub2() {
		return club2;
	}

	public void setClub2(Object club2) {
		this.club2 = club2;
	}

	public Object getNat1() {
		return nat1;
	}

	public void setNat1(Object nat1) {
		this.nat1 = nat1;
	}

	public Object getNat2() {
		return nat2;
	}

	public void setNat2(Object nat2) {
		this.nat2 = nat2;
	}

	public Object getCat() {
		return cat;
	}

	public void setCat(Object cat) {
		this.cat = cat;
	}

	public void setMatchtime(HashMap<Integer, Integer> matchtime) {
		this.matchtime = matchtime;
	}
	
	
	/**
	 * Created on first access, so callers never receive null.
	 */
	public ShowInfoScreen getShowinfoscreen() {
		if(showinfoscreen==null){
			showinfoscreen = new ShowInfoScreen();
		}
		return showinfoscreen;
	}
	
	/**
	 * Creates the screen if needed before asking its app window for visibility, so a never-shown
	 * screen reports false rather than failing.
	 */
	public boolean isShowinfoscreenVisible(){
		if(showinfoscreen == null){
			showinfoscreen = new ShowInfoScreen();
		}
		return showinfoscreen.getApp().isVisible();
		
	}

	public ShowInfoScreen getShowinfoscreenjury() {
		if(showinfoscreenjury==null){
			showinfoscreenjury = new ShowInfoScreen();
		}
		return showinfoscreenjury;
	}
	
	public boolean isShowinfoscreenjuryVisible(){
		if(showinfoscreenjury == null){
			showinfoscreenjury = new ShowInfoScreen();
		}
		return showinfoscreenjury.getApp().isVisible();
		
	}

	public ArrayList<String> getRefcodes() {
		return refcodes;
	}

	public void setRefcodes(ArrayList<String> refcodes) {
		this.refcodes = refcodes;
	}

	public ArrayList<String> getRefnames() {
		return refnames;
	}

	public void setRefnames(ArrayList<String> refnames) {
		this.refnames = refnames;
	}

	public AnzeigeControlPanel getAcp() {
		return acp;
	}

	public void setAcp(AnzeigeControlPanel acp) {
		this.acp = acp;
	}

	public Anzeige getAnzeigebig() {
		return anzeigebig;
	}

	public void setAnzeigebig(Anzeige anzeigebig) {
		this.anzeigebig = anzeigebig;
	}

	public ShowInfoScreen getShowboutreview() {
		if(showboutreview == null){
			showboutreview = new ShowInfoScreen();
		}
		return showboutreview;
	}

	/**
	 * Same lazy creation as getShowboutreview, so this check also builds the screen on first use.
	 */
	public boolean isShowBoutreviewVisible(){
		if(showboutreview == null){
			showboutreview = new ShowInfoScreen();
		}
		return showboutreview.getApp().isVisible();
		
	}
	
	public ArrayList<String> getRefclubs() {
		return refclubs;
	}

	public void setRefclubs(ArrayList<String> refclubs) {
		this.refclubs = refclubs;
	}

	public String getClub1str() {
		return club1str;
	}

	public void setClub1str(String club1str) {
		this.club1str = club1str;
	}

	public String getClub2str() {
		return club2str;
	}

	public void setClub2str(String club2str) {
		this.club2str = club2str;
	}

	public boolean isIsembedded() {
		return isembedded;
	}

	public void setIsembedded(boolean isembedded) {
		this.isembedded = isembedded;
	}
	
}
