/*
 * Runs the operator window of a boxing scoreboard. Buttons, F-keys and menu commands become
 * numbered events sent through a shared AnzeigeController, and update receives events back to
 * switch this frame's own controls, such as showing the stop button while the clock runs. Two
 * Anzeige displays share the controller: a separate main window and a small copy drawn into
 * panelpointview inside this frame. Names, flags, rounds and tie votes are written into both, and
 * settings go through AnzeigePropertiesHelper and are saved as soon as they change. The
 * constructor must run initComponents before it creates the displays, because panelpointview is
 * built there; it also installs a global key dispatcher that the close methods remove again.
 */
package org.belrerio.setppboxing.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.LogComponent;
import org.belrerio.setppboxing.anzeige.components.MatchScoreOverview;
import org.belrerio.setppboxing.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setppboxing.anzeige.components.SimpleClockComponent;
import org.belrerio.setppboxing.anzeige.components.UndoComponent;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppboxing.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppboxing.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.settings.SettingsLogo;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.ImageUtils;
import org.belrerio.setppboxing.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppboxing.anzeige.utils.License;
import org.belrerio.setppboxing.anzeige.utils.LicenseHelper;
import org.belrerio.setppboxing.anzeige.utils.OptionWindow;
import org.belrerio.setppboxing.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppboxing.anzeige.version.Version;
import org.belrerio.setppboxing.anzeige.version.VersionCheckerTask;
import org.belrerio.setppboxing.gamepad.component.GamePadPanel;
import org.belrerio.setppboxing.serialinterface.JSSCConnectorPanel;
import org.belrerio.setppboxing.swing.components.ResizeButtonFont;
import org.belrerio.setppboxing.swing.components.ResizeLabelFont;

/**
 * Serves as the ActionListener for nearly every button and for menu commands, which are matched by
 * their action text. It is the ItemListener for the text-option and country combos, and the
 * controller's event listener through update.
 */
public class AnzeigeControlPanel extends JFrame implements ActionListener,ItemListener,IAnzeigeEventListener{
	
	/**
	 * Default that the constructor replaces, either with its argument or with the mode reported
	 * for the external device. The main display is built with it, cresol shows it at index mode-1,
	 * and the resolution, black-mode and white-mode actions set it to the cresol index plus one.
	 */
	private int mode=3;
	private Anzeige anzeige;
	/**
	 * Small display built with mode 0 and drawn into panelpointview. Several checks read their
	 * state from it rather than from the main display: whether the clock is running, how many
	 * round winners are recorded, the bout-review scores and the match id used for the saved
	 * image.
	 */
	private Anzeige anzeigesmall;
	private AnzeigeController acontrol;
	
	/**
	 * Panel for the second scoreboard tab. Its label is filled as HTML by
	 * setLanzeigesmallpointtableText and setPointTableTime.
	 */
	private JPanel panzeigesmallpointtable=new JPanel();
	private JLabel lanzeigesmallpointtable=new JLabel("");
	
	private static final long serialVersionUID = -3891765760067508884L;
	private JButton breset=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));
	private JButton bstop=new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart=new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	private JButton benchosen=new ResizeButtonFont(AnzeigeResource.getResourceString("general.extra.time"));
	private JButton btimeadd=new ResizeButtonFont("+");
	private JButton btimeremove=new ResizeButtonFont("-");
	
	private JButton bakareset=new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton bakaremove=new ResizeButtonFont("+");
	private JButton bakaremove2=new ResizeButtonFont("-");
	private JButton bakaippon=new ResizeButtonFont("J1+");
	private JButton bakanihon=new ResizeButtonFont("J2+");
	private JButton bakasanbon=new ResizeButtonFont("J3+");
	private JButton bakafour=new ResizeButtonFont("J4+");
	private JButton bakafive=new ResizeButtonFont("J5+");
	
	private JButton baoippon=new ResizeButtonFont("J1+");
	private JButton baonihon=new ResizeButtonFont("J2+");
	private JButton baosanbon=new ResizeButtonFont("J3+");
	private JButton baofour=new ResizeButtonFont("J4+");
	private JButton baofive=new ResizeButtonFont("J5+");
	
	private JButton bakaipponm=new ResizeButtonFont("J1-");
	private JButton bakanihonm=new ResizeButtonFont("J2-");
	private JButton bakasanbonm=new ResizeButtonFont("J3-");
	private JButton bakafourm=new ResizeButtonFont("J4-");
	private JButton bakafivem=new ResizeButtonFont("J5-");
	
	private JButton baoipponm=new ResizeButtonFont("J1-");
	private JButton baonihonm=new ResizeButtonFont("J2-");
	private JButton baosanbonm=new ResizeButtonFont("J3-");
	private JButton baofourm=new ResizeButtonFont("J4-");
	private JButton baofivem=new ResizeButtonFont("J5-");
	
	private JButton changeside=new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp=new JButton("Main Panel");
	private JButton changesidecp=new JButton("Control Panel");
	
	private JButton baoreset=new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton baoremove=new ResizeButtonFont("+");
	private JButton baoremove2=new ResizeButtonFont("-");
	
	private JButton bresetall=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")+" "+
			     AnzeigeResource.getResourceString("general.all"));
	
	/**
	 * Match-time field. Reset, reset-all, new round and the display rebuilds read it, and event 0
	 * disables it while the clock runs.
	 */
	private JTextField tfsec=new JTextField(3);
	/**
	 * Countdown-timer seconds and warning field, filled with 120 and 10 in initComponents and read
	 * only by the btimer action.
	 */
	private JTextField tfsectimer=new JTextField(3);
	private JTextField tfsectimerwarn=new JTextField(3);
	/**
	 * Initial match length in seconds. The reset, reset-all, new-round and display-rebuild actions
	 * re-read it from tfsec. If the field holds text that is not a number, they fall back to 180
	 * (reset also takes a decimal and cuts it, "90.5" gives 90); an empty field keeps the value.
	 */
	private int seconds=MatchtimeHelper.getMatchtime();
	
	private JLabel lpoints=new ResizeLabelFont("Points");
	private JLabel lpoints2=new ResizeLabelFont("Points");
	private JLabel lakac1=new JLabel("C1:");
	private JLabel lakac2= new JLabel("C2:");
	private JLabel laoc1=new JLabel("C1:");
	private JLabel laoc2= new JLabel("C2:");
	
	private JPanel panel=new JPanel();
	private JPanel panelsettings=new JPanel();
	private JPanel panelpointview=new JPanel();
	private JPanel panelmain=new JPanel();
	
	private JTextArea taaka=new JTextArea();
	private JTextArea taao=new JTextArea();
	
	private JButton bnames=new JButton(AnzeigeResource.getResourceString("general.set"));
	private JButton bnamesclear=new JButton(AnzeigeResource.getResourceString("general.clear"));
	
	private JButton bundo=new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button")+"[F8]");

	private LogComponent logcomp;
	private UndoComponent undocomp;
	
	private JLabel lresol=new JLabel(AnzeigeResource.getResourceString("general.resolution")+":");
	private JComboBox cresol=new JComboBox();
	private JButton bresol=new JButton(AnzeigeResource.getResourceString("general.resolution.set"));
	
	private JPanel paka=new JPanel();
	private JPanel pakas=new JPanel();
	private JPanel paos=new JPanel();
	private JPanel pakaaop=new JPanel();
	private JPanel pminus=new JPanel();
	
	private JComboBox fontsize=new JComboBox();
	/**
	 * Font size for the names, loaded from the settings in initComponents and written back
	 * whenever event 90 or setFontsizeakt changes it.
	 */
	private int fontsizeakt=30;
	
	private boolean embedded=false;
	
	private JButton tensec=new ResizeButtonFont(AnzeigeResource.getResourceString("general.break"));
	private JButton btimer=new JButton(AnzeigeResource.getResourceString("general.start"));
	
	private JComboBox cbnation=new JComboBox();
	private JComboBox cbnation2=new JComboBox();
	/**
	 * Never placed on screen. It holds the short nation codes at the same indices as cbnation and
	 * turns a code into a cbnation index in setNationAka and setNationAo.
	 */
	private JComboBox cbnationhelper=new JComboBox();
	private JComboBox cbtextoption=new JComboBox();
	private JTextField tfcategory=new JTextField(25);
    
	/**
	 * Drawing record plus the six coordinates given by updateWriteModePosition. The winner buttons
	 * stay disabled unless the record is set and every coordinate is nonzero, and the winner
	 * actions pass these coordinates on to the record.
	 */
	private IDrawRecord mitschrift;
	private JButton jbwinner1;
	private JButton jbwinner2;
	private int akax=0;
	private int akay=0;
	private int aox=0;
	private int aoy=0;
	
	private int xrel=0;
	private int yrel=0;
	
	private JPanel pbuttons=new JPanel();
	private JButton expendHide=new JButton();
	private JPanel psettings11=new JPanel();
	private JScrollPane scpsettings1;
	private JScrollPane scpanzeigesmall;
	
	private JButton bsoundtest=new JButton();
	private JLabel lclockrunning=new JLabel("");
	/**
	 * Extra height kept when the window is halved. With a 740-pixel window, hiding gives 740/2+50
	 * = 420 and expanding gives (420-50)*2 = 740 again.
	 */
	private static int HIDE_ADD_DIFF=50;
	private JButton bautoadjustgd=new JButton();
	
	private JCheckBox cbcountrycode=new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode")); 
	
	private JLabel lfouls=new ResizeLabelFont("Warning");
	private JButton bakafoulremove=new ResizeButtonFont("-");
	private JButton bakafouladd=new ResizeButtonFont("+");
	private JButton baofoulremove=new ResizeButtonFont("-");
	private JButton baofouladd=new ResizeButtonFont("+");
	
	private JLabel lkd=new ResizeLabelFont("Knock Down");
	private JButton bakakdremove=new ResizeButtonFont("-");
	private JButton bakakdadd=new ResizeButtonFont("+");
	private JButton baokdremove=new ResizeButtonFont("-");
	private JButton baokdadd=new ResizeButtonFont("+");
	
	private JButton jbrwinner1;
	private JButton jbrwinner2;
	private JButton jbrwinnertie;
	private JButton jbrnew;
	private JButton jbremove;
	private JLabel lround=new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner")+":");
	
	private JPanel pbuttonsrw=new JPanel();
	
	private JLabel lnorounds=new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));
	private JComboBox<Integer> cbnorounds=new JComboBox();
	private JPanel pclock;
	/**
	 * Holds exactly one of bstart or bstop. showStartClockButton and showStopClockButton swap
	 * them, and the space-key handler reads component 0 to know which one to click.
	 */
	private JPanel pclockstartstop;
	private JLabel lseconds;
	
	private JTabbedPane jTabbedPane1=new JTabbedPane();
	private JTabbedPane jTabbedPanesb=new JTabbedPane();
	
	private JLabel lminus=new ResizeLabelFont(AnzeigeResource.getResourceString("general.minus.point"));
	private GamePadPanel gpp;
	
	private JComboBox<String> cbwintypes=new JComboBox();
	
	private JLabel linjurytime=new ResizeLabelFont("Bout Review");
	
	private JButton bakainjurytimeadd=new ResizeButtonFont("+");
	private JButton bakainjurytimeremove=new ResizeButtonFont("-");
	
	private JButton baoinjurytimeadd=new ResizeButtonFont("+");
	private JButton baoinjurytimeremove=new ResizeButtonFont("-");
	
	private JPanel pinjurytime=new JPanel();
	
	/**
	 * Code of the latest key pressed in any window, written by the key dispatcher before any focus
	 * check.
	 */
	private int lastkepressed=-1;
	private KeyEventDispatcher keydispatcher;
	private MatchScoreOverview matchScoreOverview;
	
	private MainMenuAnzeige mainmenu;
		
	private JButton	bdecision=new JButton("");
	private JButton	bdecisionrunning=new JButton("");
	private JPanel pdecision;
	/**
	 * Lets the anonymous key dispatcher refer to this frame, where a bare this would mean the
	 * dispatcher.
	 */
	private AnzeigeControlPanel acontrolpanel=this;
	
	/**
	 * Runs the setup in a fixed order: the controller, then the undo and log components and the
	 * listener registration (which all need the controller), then the menu and the components,
	 * then the two displays, the key dispatcher, and finally showing the frame and starting the
	 * license thread.
	 */
	public AnzeigeControlPanel(boolean embedded,int mode) {
		
		// Stored before initComponents reads it, so on this path paka is always built with the
		// fourth and fifth judge buttons and 11 columns.
		AnzeigePropertiesHelper.setPpboxing5referees("true");
		AnzeigePropertiesHelper.saveAnzeigeProps();
		
		Dimension screenSize=GrafikDeviceUtils.getDefaultScreenSize(); 
		// Centres a 1000 by 740 window. On a 1920 by 1080 screen the origin is (460, 170).
		setBounds((screenSize.width-1000)/2,(screenSize.height-740)/2, 1000, 740);
		Image img=getToolkit().getImage("images/setlogo.png");
		// Waits until the icon image is loaded before setting it. An interruption is ignored and
		// the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {mt.waitForAll();}catch (InterruptedException e1) {}
		setIconImage(img);
		setWindowTitle();
		this.embedded=embedded;
		// A mode of -1 means the mode is chosen from the external display device.
		if (mode!=-1)this.mode=mode;
		else this.mode=GrafikDeviceUtils.getModeForExternalDevice();
		acontrol=new AnzeigeController();
		undocomp=new UndoComponent(acontrol,0);
		logcomp=new LogComponent(acontrol,0);
		registerPanel();
		mainmenu=new MainMenuAnzeige(this,embedded,acontrol);
		this.setJMenuBar(mainmenu);
		
		this.initComponents();
		setButtonKeys();
		this.setLayout(new GridLayout(1, 1));
		this.add(panelmain);
		
		// Embedded, closing this frame only stops the clock if it runs and disposes both windows.
		// Standalone, it ends the whole JVM.
		if (embedded){
			addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent evt) {
					closeAnzeigePanelMain();
					}
				});
		}else{
			LicenseHelper.downloadBlacklist();
			addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent evt) {
					System.exit(0);
				}
			});
		}
		// The displays can only be built after initComponents, since the small one draws into
		// panelpointview. AnzeigeMaster is then given both, so other code reaches them through it.
		anzeige=new Anzeige(acontrol,this.mode,"SET Point Panel Boxing - Main Panel",false);
		anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel Boxing - Control Panel",true,panelpointview);
		AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
		AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
		this.initLookAndFeel();
		
		// With the hide-options setting on, the window is halved at once, matching the 1 by 2
		// layout initComponents chose.
		if ( AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			hideControlPanel();
		}
		
		// The dispatcher is global to the application, so it sees keys for every window, including
		// the main scoreboard. Closing this frame removes it.
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	    manager.addKeyEventDispatcher(keydispatcher=new KeyEventDispatcher() {
	        @Override
	        public boolean dispatchKeyEvent(KeyEvent e) {
	        	if (e.getID()==KeyEvent.KEY_PRESSED) {
	        		 lastkepressed=e.getKeyCode(); 
	        		 if (acontrolpanel.isVisible() && acontrolpanel.isShowing() && acontrolpanel.getState()!=Frame.ICONIFIED && 
	        				 acontrolpanel.isActive() && !psettings11.isVisible()) {	        			
	        			// key start/stop
	        			 if (e.getKeyCode()==KeyEvent.VK_SPACE) {
	        				 if (pclockstartstop.getComponent(0)==bstart)bstart.doClick();
	        				 else if (pclockstartstop.getComponent(0)==bstop)bstop.doClick();
	        				 return true;
	        			 }
	        		 }	        		 
	        	}
	        	// F1-F4 and F8 act on key release, from any window and without the focus checks.
	        	// Returning false lets the event continue normally.
	        	if (e.getID()==KeyEvent.KEY_RELEASED) {
	        		if (e.getKeyCode()==KeyEvent.VK_F1)bstart.doClick();
	        		if (e.getKeyCode()==KeyEvent.VK_F2)bstop.doClick();
	        		if (e.getKeyCode()==KeyEvent.VK_F3)btimeadd.doClick();
	        		if (e.getKeyCode()==KeyEvent.VK_F4)btimeremove.doClick();
	        		if (e.getKeyCode()==KeyEvent.VK_F8)bundo.doClick();
	        	}
	        	return false;
	        }
	    });
		
		// Maximised and shown before the license thread starts and before AnzeigeMaster learns
		// about this frame.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);
		initLicenseCheckerThread(acontrol);
		AnzeigeMaster.getInstance().setAcp(this);
		// matchScoreOverview is built inside initComponents, so this first refresh of the scores
		// has to come after it.
		matchScoreOverview.getScoresHtml(matchScoreOverview.isShowClub());
	}
	
	public void setWindowTitle() {
		setTitle("SET Point Panel Boxing - Control Panel "+Version.getCopyright()+" License:"+License.getLicense());
	}
	
	/**
	 * Runs the license check on its own thread named "LCThread", so it does not block the event
	 * thread.
	 */
	private void initLicenseCheckerThread(AnzeigeController acontrol){
		Thread lcthread=new Thread(new LicenceCheckThread(acontrol),"LCThread");
		lcthread.start();
	}
	
	/**
	 * Trims each text once for both displays and for the edit fields, so what the operator sees
	 * matches what is shown. A null argument throws.
	 */
	public void setNames(String aka,String ao,String strcat){
		anzeige.setNames(aka.trim(),ao.trim(),strcat.trim());
		anzeigesmall.setNames(aka.trim(),ao.trim(),strcat.trim());
		taaka.setText(aka.trim());
		taao.setText(ao.trim());
		tfcategory.setText(strcat.trim());
	}
	
	/**
	 * Sets the match numbers and id on both displays, then sends event 214 with a text such as
	 * "Match-Info: ID 17 -> 3 : 8" for akanr 3 and aonr 8.
	 */
	public void setMatchInformation(int akanr,int aonr,String matchid){
	    anzeigesmall.setAkanr(akanr);
	    anzeigesmall.setAonr(aonr);
	    anzeigesmall.setMatchid(matchid);
	    anzeige.setAkanr(akanr);
	    anzeige.setAonr(aonr);
	    anzeige.setMatchid(matchid);
	    acontrol.notifyListeners(214, "Match-Info: ID "+matchid+" -> "+akanr+" : "+aonr);
	}
	
	/**
	 * Used when the embedded frame is closed. It stops the clock only if it is running, sends 125,
	 * disposes both windows and removes the global key dispatcher, so F-keys no longer click into
	 * a disposed frame. It then lets mitschrift react.
	 */
	private void closeAnzeigePanelMain() {
		if (anzeigesmall.getClock().isRunningTrue()){acontrol.notifyListeners(1,"");}
		acontrol.notifyListeners(125,"");
		anzeige.setVisible(false);
		anzeige.dispose();
		this.setVisible(false);
		this.dispose();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keydispatcher);
		if (mitschrift!=null)mitschrift.checkCloseOnWinner();
	}
	
	/**
	 * Like the window-close path, but it always sends the stop event 1, whatever the clock state,
	 * and it leaves mitschrift alone.
	 */
	public void closeAnzeigePanel() {
		acontrol.notifyListeners(1,"");
		acontrol.notifyListeners(125,"");
		anzeige.setVisible(false);
		anzeige.dispose();
		this.setVisible(false);
		this.dispose();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keydispatcher);
	}
	
	public void acitvateAnzeigeMain() {
		if (!anzeige.isVisible())anzeige.setVisible(true);
	}
	
	public Anzeige getAnzeigeMain(){
	 return this.anzeige;
	}
	
	public Anzeige getAnzeigeSmall(){
		return this.anzeigesmall;
	}
	
	public AnzeigeController getAcontrol() {
		return acontrol;
	}
	
	/**
	 * Clicks the control-panel side button, whose event 126 makes update swap the button order
	 * without the simple-design check that event 97 has.
	 */
	public void changeControlPanelSide() {
		changesidecp.doClick();
	}
	
	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}

	/**
	 * Only when not embedded: installs the FlatLaf Cobalt 2 theme and reapplies it to the
	 * components this frame already holds. Any failure is ignored and the current look stays.
	 */
	public void initLookAndFeel(){
		if (!embedded){
			try{UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			}catch (Exception e){}
		}
	}
	
	/**
	 * Binds the key's press and release to the button's "pressed" and "released" actions in the
	 * WHEN_IN_FOCUSED_WINDOW map, so the key acts like pushing the button while its window has
	 * focus.
	 */
	public void setKeyStroke(int keyevent,JComponent button){
		  InputMap map=button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		  KeyStroke press = KeyStroke.getKeyStroke(keyevent, 0, 
		  false);
		  KeyStroke release = KeyStroke.getKeyStroke(keyevent, 0, 
		  true);
		  map.put(press, "pressed");
		  map.put(release, "released");
	}
	
	public void setButtonKeys(){
	}
	
	/**
	 * Builds every panel and registers the listeners. It needs acontrol and mode to be set
	 * already, because initButtonsRw sends an event and cresol selects index mode-1.
	 */
	public void initComponents(){
		
		// One grid row per stacked section: clock, paka, warnings, minus points, knock downs, bout
		// review, rounds and the reset row make 8, and embedded adds the winner row as the ninth.
		if (embedded)panel.setLayout(new GridLayout(9,1,0,2));
		else panel.setLayout(new GridLayout(8,1,0,2));
		
		// Hidden options give 1 by 2 (controls and scoreboards); otherwise 2 by 2 adds the names
		// panel and the settings tabs. The expand/hide button rebuilds these same layouts.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))panelmain.setLayout(new GridLayout(1, 2));
		else panelmain.setLayout(new GridLayout(2, 2));
		
		lakac1.setForeground(MainConstants.AKA_COLOR_CP);
		lakac2.setForeground(MainConstants.AKA_COLOR_CP);
		laoc1.setForeground(MainConstants.AO_COLOR_CP);
		laoc2.setForeground(MainConstants.AO_COLOR_CP);
		bakareset.setForeground(MainConstants.AKA_COLOR_CP);
		bakaremove.setForeground(MainConstants.AKA_COLOR_CP);
		bakaremove2.setForeground(MainConstants.AKA_COLOR_CP);
		baoreset.setForeground(MainConstants.AO_COLOR_CP);
		baoremove.setForeground(MainConstants.AO_COLOR_CP);
		baoremove2.setForeground(MainConstants.AO_COLOR_CP);
		bakaippon.setForeground(MainConstants.AKA_COLOR_CP);
		bakanihon.setForeground(MainConstants.AKA_COLOR_CP);
		bakasanbon.setForeground(MainConstants.AKA_COLOR_CP);
		bakafour.setForeground(MainConstants.AKA_COLOR_CP);
		bakafive.setForeground(MainConstants.AKA_COLOR_CP);
		baoippon.setForeground(MainConstants.AO_COLOR_CP);
		baonihon.setForeground(MainConstants.AO_COLOR_CP);
		baosanbon.setForeground(MainConstants.AO_COLOR_CP);
		baofour.setForeground(MainConstants.AO_COLOR_CP);
		baofive.setForeground(MainConstants.AO_COLOR_CP);
		bakaipponm.setForeground(MainConstants.AKA_COLOR_CP);
		bakanihonm.setForeground(MainConstants.AKA_COLOR_CP);
		bakasanbonm.setForeground(MainConstants.AKA_COLOR_CP);
		bakafourm.setForeground(MainConstants.AKA_COLOR_CP);
		bakafivem.setForeground(MainConstants.AKA_COLOR_CP);
		baoipponm.setForeground(MainConstants.AO_COLOR_CP);
		baonihonm.setForeground(MainConstants.AO_COLOR_CP);
		baosanbonm.setForeground(MainConstants.AO_COLOR_CP);
		baofourm.setForeground(MainConstants.AO_COLOR_CP);
		baofivem.setForeground(MainConstants.AO_COLOR_CP);
		bakafouladd.setForeground(MainConstants.AKA_COLOR_CP);
		bakafoulremove.setForeground(MainConstants.AKA_COLOR_CP);
		baofouladd.setForeground(MainConstants.AO_COLOR_CP);
		baofoulremove.setForeground(MainConstants.AO_COLOR_CP);
		bakainjurytimeremove.setForeground(MainConstants.AKA_COLOR_CP);
		bakainjurytimeadd.setForeground(MainConstants.AKA_COLOR_CP);
		baoinjurytimeremove.setForeground(MainConstants.AO_COLOR_CP);
		baoinjurytimeadd.setForeground(MainConstants.AO_COLOR_CP);
		
		lfouls.setHorizontalAlignment(SwingConstants.CENTER);
		lkd.setHorizontalAlignment(SwingConstants.CENTER);
		
		bakakdremove.setForeground(MainConstants.AKA_COLOR_CP);
		bakakdadd.setForeground(MainConstants.AKA_COLOR_CP);
		baokdremove.setForeground(MainConstants.AO_COLOR_CP);
		baokdadd.setForeground(MainConstants.AO_COLOR_CP);
		
		
		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));
		bstart.addActionListener(this);
		bstop.addActionListener(this);
		breset.addActionListener(this);
		breset.setBackground(Color.RED);
		benchosen.addActionListener(this);
		tensec.addActionListener(this);
		btimer.addActionListener(this);
		breset.setToolTipText(AnzeigeResource.getResourceString("general.reset2"));
		bstart.setToolTipText(AnzeigeResource.getResourceString("general.start")+"[F1]");
		bstop.setToolTipText(AnzeigeResource.getResourceString("general.stop")+"[F2]");
		benchosen.setToolTipText(AnzeigeResource.getResourceString("general.extra.time"));
		tensec.setToolTipText(AnzeigeResource.getResourceString("general.break"));
		bundo.setToolTipText(AnzeigeResource.getResourceString("undo.button"));
		
		pclock=new JPanel();
		pclock.setLayout(new GridLayout());
		
		pclockstartstop=new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		
		JPanel pclock3=new JPanel();
		pclock3.setLayout(new GridLayout());
		pclockstartstop.add(bstart);
		
		lclockrunning.setHorizontalAlignment(SwingConstants.CENTER);
		lseconds=new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds")+":");
		tfsec.setText(""+seconds);
		tfsec.setFont(new Font("Dialog",Font.BOLD,20));
		lseconds.setHorizontalAlignment(SwingConstants.CENTER);
		
		pclock.add(pclockstartstop);
		pclock.add(lclockrunning);
		pclock.add(lseconds);
		
		JPanel ptimeadjust=new JPanel();
		ptimeadjust.setLayout(new GridLayout(2, 1));
		// Replaces the buttons made at field initialisation. The F3 and F4 keys click these new
		// ones, because the dispatcher reads the fields only when a key arrives.
		btimeadd=new ResizeButtonFont("+");
		btimeremove=new ResizeButtonFont("-");
		// Time can only be adjusted while the small display's clock is stopped. Any exception is
		// swallowed, so a click before the displays exist does nothing.
		btimeadd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try{
					if (!anzeigesmall.getClock().isRunningTrue())acontrol.notifyListeners(254,"");
				}catch(Exception e){}
			}
		});
		
		btimeremove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try{
					if (!anzeigesmall.getClock().isRunningTrue())acontrol.notifyListeners(255,"");
				}catch(Exception e){}
			}
		});
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		pclock.add(ptimeadjust);
		
		pclock.add(tfsec);
		pclock.add(breset);
		pclock.add(benchosen);
		pclock3.add(tensec);
		
		bdecision.setIcon(new ImageIcon("images/art7.gif"));
		bdecision.setToolTipText(AnzeigeResource.getResourceString("setting.draw.decision.mode"));
		bdecision.addActionListener(this);
		
		bdecisionrunning.setIcon(new ImageIcon("images/ajax_loading.gif"));
		bdecisionrunning.setToolTipText(AnzeigeResource.getResourceString("setting.draw.decision.mode"));
		bdecisionrunning.addActionListener(this);
		
		pdecision=new JPanel();
		pdecision.setLayout(new GridLayout());
		pdecision.add(bdecision);
		
		pclock.add(pclock3);
		pclock.add(pdecision);
		panel.add(pclock);
		
		// Judge buttons are enabled only when the direct-points setting is "true". Event 213
		// applies the same rule again later.
		if (AnzeigePropertiesHelper.getPpboxingenabledirectpoints().equals("true")) {
			enableScoreButtons();
		}else {
			disableScoreButtons();
		}
		
		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidecp.addActionListener(this);
		bakareset.addActionListener(this);
		bakaremove.addActionListener(this);
		bakaremove2.addActionListener(this);
		baoreset.addActionListener(this);
		baoremove.addActionListener(this);
		baoremove2.addActionListener(this);
		bakaippon.addActionListener(this);
		bakanihon.addActionListener(this);
		bakasanbon.addActionListener(this);
		bakafour.addActionListener(this);
		bakafive.addActionListener(this);
		baoippon.addActionListener(this);
		baonihon.addActionListener(this);
		baosanbon.addActionListener(this);
		baofour.addActionListener(this);
		baofive.addActionListener(this);
		bakaipponm.addActionListener(this);
		bakanihonm.addActionListener(this);
		bakasanbonm.addActionListener(this);
		bakafourm.addActionListener(this);
		bakafivem.addActionListener(this);
		baoipponm.addActionListener(this);
		baonihonm.addActionListener(this);
		baosanbonm.addActionListener(this);
		baofourm.addActionListener(this);
		baofivem.addActionListener(this);
		
		bakafouladd.addActionListener(this);
		bakafoulremove.addActionListener(this);
		baofouladd.addActionListener(this);
		baofoulremove.addActionListener(this);
		bakakdadd.addActionListener(this);
		bakakdremove.addActionListener(this);
		baokdadd.addActionListener(this);
		baokdremove.addActionListener(this);
		
		bakainjurytimeremove.addActionListener(this);
		bakainjurytimeadd.addActionListener(this);
		baoinjurytimeremove.addActionListener(this);
		baoinjurytimeadd.addActionListener(this);
		
		// Each row holds the judge buttons of both sides around a label: 3+1+3 = 7 columns, or
		// 2+3+1+3+2 = 11 with five referees. The second line overrides the first when five
		// referees are on.
		paka.setLayout(new GridLayout(2, 7));
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true"))paka.setLayout(new GridLayout(2, 11));
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
			paka.add(bakafive);paka.add(bakafour);
		}
		paka.add(bakasanbon);
		paka.add(bakanihon);paka.add(bakaippon);
		lpoints.setHorizontalAlignment(SwingConstants.CENTER);paka.add(lpoints);
		paka.add(baoippon);paka.add(baonihon);paka.add(baosanbon);
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
			paka.add(baofour);paka.add(baofive);
		}
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
			paka.add(bakafivem);paka.add(bakafourm);
		}
		paka.add(bakasanbonm);
		paka.add(bakanihonm);paka.add(bakaipponm);
		lpoints2.setHorizontalAlignment(SwingConstants.CENTER);paka.add(lpoints2);
		paka.add(baoipponm);paka.add(baonihonm);paka.add(baosanbonm);
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
			paka.add(baofourm);paka.add(baofivem);
		}
		
		// paka stays hidden until decision mode shows it. Its lower row (the J-minus buttons and
		// lpoints2) is also hidden here, and no code in this class makes those visible again.
		panel.add(paka);paka.setVisible(false);bakafivem.setVisible(false);bakafourm.setVisible(false);bakasanbonm.setVisible(false);bakanihonm.setVisible(false);bakaipponm.setVisible(false);
		baoipponm.setVisible(false);baonihonm.setVisible(false);baosanbonm.setVisible(false);baofourm.setVisible(false);baofivem.setVisible(false);lpoints2.setVisible(false);
		pminus.setLayout(new GridLayout());
		pminus.add(bakaremove2);pminus.add(bakaremove);
		lminus.setHorizontalAlignment(SwingConstants.CENTER);pminus.add(lminus);
		pminus.add(baoremove);pminus.add(baoremove2);	
		pakas.setLayout(new GridLayout(1, 2, 1, 1));
		paos.setLayout(new GridLayout(1, 2, 1, 1));
	    // Initial sanction rows with aka on the left. This also sets the bout-review row's
	    // visibility from its setting.
	    addSanctionComponents(false);
		panel.add(paos);
		panel.add(pminus);
		panel.add(pakas);
		
		pinjurytime.setLayout(new GridLayout());
		pinjurytime.add(bakainjurytimeremove);
		pinjurytime.add(bakainjurytimeadd);
		pinjurytime.add(linjurytime);
		pinjurytime.add(baoinjurytimeadd);
		pinjurytime.add(baoinjurytimeremove);
		panel.add(pinjurytime);
		pinjurytime.setVisible(false);
		if (AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true")) {
			pinjurytime.setVisible(true);
		}
		
		// Must run before pbuttonsrw is filled, because it creates jbrnew and jbremove; until then
		// those fields are null.
		initButtonsRw();
		pbuttonsrw.setLayout(new GridLayout());
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);
		panel.add(pbuttonsrw);
		
		bresetall.addActionListener(this);
		bundo.addActionListener(this);
		JPanel presall=new JPanel();
		bresetall.setBackground(Color.RED);
		if (AnzeigePropertiesHelper.getHideoptions().equals("true")) {
		    expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
		}else {
			expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}
		expendHide.addActionListener(this);
		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));
		
		presall.setLayout(new GridLayout());
		presall.add(bresetall);
		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expendHide);
		
		// Opens a separate 300-second medical countdown with no warning time, centred on the main
		// display. With the display at x=100 and 1920 wide and a 400-wide clock, x = 100 + 960 -
		// 200 = 860. The clock runs on its own thread, and failures are swallowed.
		JButton bmedtimer=new JButton("");
		bmedtimer.setIcon(new ImageIcon("images/doctor_icon.png"));
		bmedtimer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try{
					SimpleClockComponent medicalclock=new SimpleClockComponent(7,acontrol,true,null);
					medicalclock.setLocation (anzeige.getLocation().x+
					   (anzeige.getWidth()/2-medicalclock.getWidth()/2),
					   anzeige.getLocation().y+
					   (anzeige.getHeight()/2-medicalclock.getHeight()/2));
					medicalclock.setTime(300);
					medicalclock.setWarn(0);
					medicalclock.setHeader("MEDICAL TIME");
					medicalclock.reset();
				    new SimpleClockPanel(medicalclock,null,"",null,0);
				    Thread counterThread=new Thread(medicalclock,"TimerClock");
				    counterThread.start();
				}catch(Exception e){}	
			}
		});
		
		presall.add(bmedtimer);
			
		panel.add(presall);
		
		// Creates jbwinner1 and jbwinner2, which the embedded block below adds to pbuttons.
		this.initButtons();
		
		if (embedded){
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
		    pbuttons.add(jbwinner2);
		    // The win-type combo always gets a blank first entry, so index 0 means no win type in
		    // both branches. The combo is shown only when embedded and win types exist.
		    if (AnzeigeMaster.getInstance().hasWinTypes()) {
		    	getWinTypes();
		    	pbuttons.add(cbwintypes);
		    }else cbwintypes.addItem("");
		    panel.add(pbuttons);
		}else cbwintypes.addItem("");
		
		panel.setBorder(new TitledBorder(null,"Control Panel",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				   new Font("Dialog", Font.BOLD, 10)));
		
		JPanel psetting1=new JPanel();
		psetting1.setLayout(new GridLayout(3, 1));
		
		panelsettings.setLayout(new GridLayout(1,1));
		
		psetting1.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("system.settings"),
				   TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				   new Font("Dialog", Font.BOLD, 10)));
		
		JPanel psetting13=new JPanel();
		psetting13.add(lresol);
		// Lists the display labels. The selected index plus one is the mode used when the
		// resolution is applied.
		for (int i=0;i<MainConstants.DISPLAY_LABELS.length;i++){
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		// The resolution list index is mode-1, which must be inside DISPLAY_LABELS. A mode beyond
		// the list throws here; mode 0 leaves no item selected.
		cresol.setSelectedIndex(mode-1);
		psetting13.add(cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		psetting13.add(bresol);
		
		psetting1.add(psetting13);
		
		JPanel presall2=new JPanel();
		presall2.add(new JLabel(
				AnzeigeResource.getResourceString("general.change")+" "+MainConstants.AKA_LABEL_TEXT+" - "+MainConstants.AO_LABEL_TEXT));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);
		psetting1.add(presall2);
		
		JPanel psetting14=new JPanel();
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		psetting14.add(btimer);
		
		psetting1.add(psetting14);
		
		// Default countdown of 120 seconds with a warning at 10.
		tfsectimer.setText("120");tfsectimerwarn.setText("10");
		
		logcomp.setBorder(new TitledBorder(null,"Logs (log/point_panel_boxing.log)",
				   TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				   new Font("Dialog", Font.BOLD, 10)));
		// Created here, after acontrol exists. The constructor and the item handlers then refresh
		// its HTML.
		matchScoreOverview=new MatchScoreOverview(acontrol);
	    jTabbedPane1.addTab("Round End Scores", new ImageIcon("images/compnum.png"),matchScoreOverview);
		jTabbedPane1.addTab("Settings", new ImageIcon("images/gifcon2.gif"),new JScrollPane(psetting1));
		// Kept in gpp because the start action asks it whether an assigned gamepad is inactive.
		gpp=new GamePadPanel(acontrol,mode,true);
		jTabbedPane1.addTab("SETScoring APP Device Assignment", new ImageIcon("images/phone.png"),new RefereeAppDeviceComponent());
		jTabbedPane1.addTab("GamePad Device Assignment", new ImageIcon("images/gamepad.png"),gpp);
		jTabbedPane1.addTab("Serial Controllers", new ImageIcon("images/serial.gif"),new JSSCConnectorPanel());
		jTabbedPane1.addTab("Logs", new ImageIcon("images/orientation_portrait.png"),logcomp);
		panelsettings.add(jTabbedPane1);
		
		JPanel psettings111=new JPanel();
		JPanel psettings112=new JPanel();
		psettings112.setLayout(new GridLayout(2, 1));
		
		psettings11.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("general.label")+" "+MainConstants.AKA_LABEL_TEXT+"  - "+
				                       MainConstants.AO_LABEL_TEXT,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				   new Font("Dialog", Font.BOLD, 10)));
		psettings11.setLayout(new GridLayout(3, 1));
		psettings111.setLayout(new GridLayout(1, 2));
		psettings111.add(new JScrollPane(taaka));psettings111.add(new JScrollPane(taao));
		psettings11.add(psettings111);
		
		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);
		
		// Loads the name font size. A missing or non-numeric setting gives 50 when fixed text is
		// "false", otherwise 20.
		try{fontsizeakt=Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		}catch(NumberFormatException e){
			if (AnzeigePropertiesHelper.getPpfixedtext().equals("false")) fontsizeakt=50;
			else fontsizeakt=20;
		}
		
		// Offers 10 to 140 in steps of 2 (66 sizes). An odd saved size such as 31 is not in the
		// list, so the selection stays on the first entry, 10.
		for (int i=10;i<=140;i+=2){
			fontsize.addItem(i);
		}
		fontsize.setSelectedItem(fontsizeakt);
		
		JPanel psettings112_2=new JPanel();
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add(tfcategory);
		psettings112.add(psettings112_2);
		
		JPanel psettings112_1=new JPanel();
		for (int i=0;i<MainConstants.TEXT_OPTIONS.length;i++){
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		psettings112_1.add(cbtextoption);
		// Index 0 means fixed text "false", any other index "true". The listener is added only
		// after this initial selection, so building the panel does not save the setting.
		if (AnzeigePropertiesHelper.getPpfixedtext().equals("false"))cbtextoption.setSelectedIndex(0);
		else cbtextoption.setSelectedIndex(1);
		cbtextoption.addItemListener(this);
		
		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));
		psettings112_1.add(fontsize);
		
		psettings112_1.add(bnames);
		psettings112_1.add(bnamesclear);
		
		psettings112.add(psettings112_1);
		psettings11.add(psettings112);
		
		JPanel psettings11nations=new JPanel();
		// Fills the country combos before they are laid out and attaches this frame as their item
		// listener.
		initCBNations();
		psettings11nations.setLayout(new GridLayout(3, 1));
		JPanel psettings11nations_1=new JPanel();
		JPanel psettings11nations_2=new JPanel();
		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" "+MainConstants.AKA_LABEL_TEXT+":"));
		psettings11nations_1.add(cbnation);
		psettings11nations.add(psettings11nations_1);
		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" "+MainConstants.AO_LABEL_TEXT+":"));
		psettings11nations_2.add(cbnation2);
		psettings11nations.add(psettings11nations_2);
		psettings11nations.add(cbcountrycode);
		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true"))cbcountrycode.setSelected(true);
		else cbcountrycode.setSelected(false);
		// Saves the country-code setting on every toggle. Only the stored value changes here; no
		// display is updated.
		cbcountrycode.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                          if (cbcountrycode.isSelected())AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
                          else AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
                          AnzeigePropertiesHelper.saveAnzeigeProps();
                        }
                });
		psettings11.add(psettings11nations);
		
		panelpointview.setOpaque(true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);
		panelmain.add(panel);
		scpanzeigesmall=new JScrollPane(panelpointview);
		panzeigesmallpointtable.setOpaque(true);
		panzeigesmallpointtable.setBackground(MainConstants.BACK_COLOR);
		lanzeigesmallpointtable.setBackground(MainConstants.BACK_COLOR);
		lanzeigesmallpointtable.setForeground(Color.WHITE);
		lanzeigesmallpointtable.setHorizontalAlignment(SwingConstants.CENTER);
		panzeigesmallpointtable.setLayout(new GridLayout(1, 1));
		panzeigesmallpointtable.add(lanzeigesmallpointtable);
		jTabbedPanesb.addTab("Scoreboard 1",null,scpanzeigesmall);
		jTabbedPanesb.addTab("Scoreboard 2",null,new JScrollPane(panzeigesmallpointtable));
		// Opens on the second scoreboard tab, the HTML table, instead of the drawn copy.
		jTabbedPanesb.setSelectedIndex(1);
		panelmain.add(jTabbedPanesb);
		scpsettings1=new JScrollPane(psettings11);
		// The names panel and settings tabs are added only when options are shown. scpsettings1 is
		// still built, so the expand action can add it later.
		if (!AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			panelmain.add(scpsettings1);
			panelmain.add(panelsettings);
	    }else psettings11.setVisible(false);
	}
	
	/**
	 * Creates the round buttons and the rounds combo, and stores the selected number of rounds
	 * straight away.
	 */
	private void initButtonsRw() {
		jbrnew=new JButton();
		jbrnew.setToolTipText(AnzeigeResource.getResourceString("general.round.new"));
		jbrnew.setIcon(new ImageIcon("images/add.png"));
		jbrwinner1=new JButton();
		jbrwinner1.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AKA_LABEL_TEXT);
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbrwinner2=new JButton();
		jbrwinner2.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AO_LABEL_TEXT);
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbrwinnertie=new JButton();
		jbrwinnertie.setToolTipText(AnzeigeResource.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));
		jbremove=new JButton();
		jbremove.setToolTipText(AnzeigeResource.getResourceString("general.round.remove"));
		jbremove.setIcon(new ImageIcon("images/delete.png"));
		
		// Only 3, 5 or 7 rounds can be chosen.
		cbnorounds.addItem(3);cbnorounds.addItem(5);cbnorounds.addItem(7);
		
		// A stored value not in the list, such as "4", leaves the first item (3) selected, and a
		// non-number falls to 3. The line after this listener then saves that choice.
		try{cbnorounds.setSelectedItem(new Integer(AnzeigePropertiesHelper.getPpnumberofrounds()));}
	    catch(Exception e){cbnorounds.setSelectedItem(3);}
		
		// Every later change of the rounds combo is saved and announced with event 151.
		cbnorounds.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners(151,"");
			}
		});
		
		// Writes the combo's choice back, so the setting always holds one of 3, 5 or 7 once the
		// frame is built.
		AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
		AnzeigePropertiesHelper.saveAnzeigeProps();
		acontrol.notifyListeners(151,"");
		
		jbrnew.addActionListener(this);
		jbrwinner1.addActionListener(this);
		jbrwinner2.addActionListener(this);
		jbrwinnertie.addActionListener(this);
		jbrwinner1.setForeground(MainConstants.AKA_COLOR_CP);
		jbrwinner2.setForeground(MainConstants.AO_COLOR_CP);
		
		jbremove.addActionListener(this);
	}
	
	/**
	 * Creates the match-winner buttons. They stay disabled until a drawing record and all six
	 * nonzero coordinates are present, the same test that updateWriteModePosition uses.
	 */
	private void initButtons() {
		jbwinner1=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AKA_LABEL_TEXT);
		jbwinner2=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AO_LABEL_TEXT);
		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);
		jbwinner1.setForeground(MainConstants.AKA_COLOR_CP);
		jbwinner2.setForeground(MainConstants.AO_COLOR_CP);
		if (mitschrift!=null && akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0) {
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
		}else {
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
		}
	}
	
	/**
	 * Gives all three combos a blank entry at index 0, so entry i stands for NATIONS[i-1] or
	 * NATIONSKURZ[i-1]. NATIONSKURZ is read at the same index as NATIONS and must be at least as
	 * long.
	 */
	private void initCBNations(){
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		for (int i=0;i<MainConstants.NATIONS.length;i++){
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);
		}
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}
	
	/**
	 * Adds this frame to list 0 of the controller's listeners. That registration is what brings
	 * events into update.
	 */
	public void registerPanel(){
		acontrol.getListeners(0).add(this);
	}
	
	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	
	public int getFontsizeakt() {
		return fontsizeakt;
	}

	/**
	 * Stores and saves the size and updates the combo. Only the main display's name font is
	 * changed here.
	 */
	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		fontsize.setSelectedItem(fontsizeakt);
		AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}
	
	/**
	 * Selecting index 0 first matters: for an uneditable combo, setSelectedItem with a code not in
	 * the list keeps the old selection, so an unknown code would otherwise leave the previous
	 * country. An unknown code or "" therefore clears cbnation to its blank entry.
	 */
	public void setNationAka(String natkurz){
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex()>0)cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
		else cbnation.setSelectedIndex(0);
	}
	
	public void setNationAo(String natkurz){
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex()>0)cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
		else cbnation2.setSelectedIndex(0);
	}
	
	/**
	 * Every branch is a separate if, so one event is tested against all of them. Menu commands are
	 * matched by their action text and buttons by their source object.
	 */
	public void actionPerformed(ActionEvent arg0) {
		Object source=arg0.getSource();
		String cmd=arg0.getActionCommand();
		
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.help.about")+" SET Point Panel Boxing")){
  			   new Version();
  	   }
		
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"))){
		       anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
	    }
		
        // The display is disposed first because Swing rejects setUndecorated on a frame that is
        // still displayable. It is then shown again without a border.
        if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"))){
        	   anzeige.setVisible(false);
        	   anzeige.dispose();
        	   anzeige.setUndecorated(true);
        	   anzeige.setVisible(true);
		}
        
        if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"))){
        	  anzeige.setVisible(false);
       	      anzeige.dispose();
       	      anzeige.setUndecorated(false);
       	      anzeige.setVisible(true);
        }
        
        // After the license wizard, the license content is reloaded, the names are sent again
        // through bnames and both window titles are refreshed.
        if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))){
        	 LicenseHelper.openWizard();
        	 AnzeigeMaster.getInstance().initLicenseContent();
        	 bnames.doClick();
        	 setWindowTitle();
        	 anzeige.setWindowTitle();
        }
        
        // After confirmation, stores the black background and rebuilds both displays in the mode
        // chosen in cresol. It then reloads the match time and sends the reset and refresh events.
        if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))) {
	    	   if (OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION){
	    		   // If aka is currently on the right, changeside is clicked first, so the buttons
	    		   // go back to their initial order before the displays are rebuilt.
	    		   if (paka.getComponent(1).getForeground()==MainConstants.AO_COLOR_CP)changeside.doClick();	    	    
	    		   AnzeigePropertiesHelper.setBackground("black");
	    		   AnzeigePropertiesHelper.saveAnzeigeProps();
	    		   // Removes the old mode's key from both controller lists before mode takes the
	    		   // new value.
	    		   acontrol.getAllLists().remove(Integer.valueOf(mode));
	    		   acontrol.getAllListsImp().remove(Integer.valueOf(mode));
	    		   mode=cresol.getSelectedIndex()+1;
		    	   anzeige.setVisible(false);
		    	   anzeige.dispose();
		    	   anzeige=new Anzeige(acontrol,mode,"SET Point Panel Boxing - Main Panel",false);
		    	   panelpointview.removeAll();
		    	   anzeigesmall.setVisible(false);
		    	   anzeigesmall.dispose();
		    	   anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel Boxing - Control Panel",true,panelpointview);
		    	   panelpointview.repaint();
		    	   
		    	   // The new displays are given the match time from tfsec: empty keeps seconds,
		    	   // and text that is not a number gives 180.
		    	   if (!tfsec.getText().trim().equals("")){
		       		   try{
		       		      seconds=Integer.parseInt(tfsec.getText().trim());
		       		   }catch(Exception e){
		       		      seconds=180;	   
		       		   }
		           }
		    	   acontrol.notifyListeners(2,""+seconds);
		    	   acontrol.notifyListeners(90,"");
		    	   acontrol.notifyListeners(44,"");
				   acontrol.notifyListeners(41,"");
				   
				   // Moves the selection away and back so the item listener runs and puts the aka
				   // flag on the new displays. On the last entry index+1 throws, and index-1 is
				   // tried instead; if that also fails, the flag is not reapplied.
				   int lastflagindex=cbnation.getSelectedIndex();
				   try{
					   cbnation.setSelectedIndex(lastflagindex+1);
					   cbnation.setSelectedIndex(lastflagindex);
				   }catch(Exception e){
					   try{
						   cbnation.setSelectedIndex(lastflagindex-1);
						   cbnation.setSelectedIndex(lastflagindex);
					   }catch (Exception e1){
					   }   
				   }
		    	   
	    	   }
	       }
        
        // Same rebuild as the black mode, with a white background, but only while the
        // simple-design setting is "true".
        if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))) {
        	if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
	  	    	   if (OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION){
	  	    		   if (paka.getComponent(1).getForeground()==MainConstants.AO_COLOR_CP)changeside.doClick();	    	    
	  	    		   AnzeigePropertiesHelper.setBackground("white");
	  	    		   AnzeigePropertiesHelper.saveAnzeigeProps();
	  	    		   acontrol.getAllLists().remove(Integer.valueOf(mode));
	  	    		   acontrol.getAllListsImp().remove(Integer.valueOf(mode));
	  	    		   mode=cresol.getSelectedIndex()+1;
	  		    	   anzeige.setVisible(false);
	  		    	   anzeige.dispose();
	  		    	   anzeige=new Anzeige(acontrol,mode,"SET Point Panel Boxing - Main Panel",false);
	  		    	   panelpointview.removeAll();
	  		    	   anzeigesmall.setVisible(false);
	  		    	   anzeigesmall.dispose();
	  		    	   anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel Boxing - Control Panel",true,panelpointview);
	  		    	   panelpointview.repaint();
	  		    	   
	  		    	   if (!tfsec.getText().trim().equals("")){
	  		       		   try{
	  		       		      seconds=Integer.parseInt(tfsec.getText().trim());
	  		       		   }catch(Exception e){
	  		       		      seconds=180;	   
	  		       		   }
	  		           }
	  		    	   acontrol.notifyListeners(2,""+seconds);
	  		    	   acontrol.notifyListeners(90,"");
	  		    	   acontrol.notifyListeners(44,"");
	  				   acontrol.notifyListeners(41,"");
	  				   
	  				   int lastflagindex=cbnation.getSelectedIndex();
	  				   try{
	  					   cbnation.setSelectedIndex(lastflagindex+1);
	  					   cbnation.setSelectedIndex(lastflagindex);
	  				   }catch(Exception e){
	  					   try{
	  						   cbnation.setSelectedIndex(lastflagindex-1);
	  						   cbnation.setSelectedIndex(lastflagindex);
	  					   }catch (Exception e1){
	  					   }   
	  				   }
	  		    	   
	  	    	   }
        	}
	       }
        	
		// After confirmation, only the main display is rebuilt in the new mode. The small one and
		// panelpointview stay as they are.
		if ((source.equals(bresol))) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("resolution.change.question"),this)==JOptionPane.YES_OPTION){
			   acontrol.getAllLists().remove(Integer.valueOf(mode));
			   acontrol.getAllListsImp().remove(Integer.valueOf(mode));
			   mode=cresol.getSelectedIndex()+1;
	    	   anzeige.setVisible(false);
	    	   anzeige.dispose();
	    	   anzeige=new Anzeige(acontrol,mode,"SET Point Panel Boxing - Main Panel",false);
	    	   if (!tfsec.getText().trim().equals("")){
	       		   try{
	       		      seconds=Integer.parseInt(tfsec.getText().trim());
	       		   }catch(Exception e){
	       		      seconds=180;   
	       		   }
	           }
	    	   acontrol.notifyListeners(2,""+seconds);
	    	   acontrol.notifyListeners(90,"");
			   acontrol.notifyListeners(44,"");
			   acontrol.notifyListeners(41,"");
			   int lastflagindex=cbnation.getSelectedIndex();
			   try{
				   cbnation.setSelectedIndex(lastflagindex+1);
				   cbnation.setSelectedIndex(lastflagindex);
			   }catch(Exception e){
				   try{
					   cbnation.setSelectedIndex(lastflagindex-1);
					   cbnation.setSelectedIndex(lastflagindex);
				   }catch (Exception e1){
				   }   
			   }
			}
		}
		
		// Event 90 is handled by update here (font size and names from the edit fields); 91 goes
		// to the other listeners.
		if (source.equals(bnames)){
			acontrol.notifyListeners(90,"");
			acontrol.notifyListeners(91,"");
		}
		
		// Event 92 empties the name and category fields here; 93 goes to the other listeners.
		if (source.equals(bnamesclear)){
			acontrol.notifyListeners(92,"");
			acontrol.notifyListeners(93,"");
		}
		
		// After confirmation, reloads the match time and sends 44, then 2 with the seconds, then
		// 41. It also leaves decision mode and, in point mode, clears the referees' points held by
		// AnzeigeMaster.
		if (source.equals(bresetall)){
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("reset.change.question"),this)==JOptionPane.YES_OPTION){
			    if (!tfsec.getText().trim().equals("")){
		       		   try{
		       		      seconds=Integer.parseInt(tfsec.getText().trim());
		       		   }catch(Exception e){
		       		      seconds=180;	   
		       		   }
		        }
			    acontrol.notifyListeners(44,"");
			    acontrol.notifyListeners(2,""+seconds);	   
			    acontrol.notifyListeners(41,"");
			    showDecisionButton();
			    if (AnzeigePropertiesHelper.getPpboxingenablepointmode().equals("true")) {
	    			AnzeigeMaster.getInstance().getRefereesPoints().clear();
	    		}
			}
		}

		if (source.equals(bundo)){
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("undo.change.question"),this)==JOptionPane.YES_OPTION){
				acontrol.notifyListeners(94,"");
			}
		}
		
		if (source.equals(changeside)){
			acontrol.notifyListeners(97,"");
		}
		
		if (source.equals(changesidemp)){
			acontrol.notifyListeners(98,"");
		}
		
		if (source.equals(changesidecp)){
			acontrol.notifyListeners(126,"");
		}
			
		// With the gamepad enabled and an assigned pad inactive, the clock starts only if the
		// operator confirms the warning. Otherwise start is sent at once.
		if (source.equals(bstart)){
			if (gpp.checkStatusNotActiveAssigned() && AnzeigePropertiesHelper.getPpenablegamepad().equals("true")) {
				if (OptionWindow.optionShow(AnzeigeResource.getResourceString("gamepad.start.time.inactive.warning"),
						this)==JOptionPane.YES_OPTION){
					acontrol.notifyListeners(0,"");
				}
			}else acontrol.notifyListeners(0,"");
		}
		
		if (source.equals(bstop)){
			acontrol.notifyListeners(1,"");
		}
		
		// Clicks bstop first, so the clock is stopped before the extra-time events 111 and 112 are
		// sent.
		if (source.equals(benchosen)){
			bstop.doClick();
			acontrol.notifyListeners(111,"");
			acontrol.notifyListeners(112,"");
		}
		
		// Needs a non-empty seconds field. If either field is not a number, parsing throws, the
		// exception is swallowed and no countdown opens.
		if (source.equals(btimer) && !tfsectimer.getText().trim().equals("")){
			try{
				SimpleClockComponent countdownclock=new SimpleClockComponent(7,acontrol,true,null);
				countdownclock.setLocation (anzeige.getLocation().x+
						   (anzeige.getWidth()/2-countdownclock.getWidth()/2),
						   anzeige.getLocation().y+
						   (anzeige.getHeight()/2-countdownclock.getHeight()/2));
				countdownclock.setTime(Integer.parseInt(tfsectimer.getText()));
				countdownclock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));
				countdownclock.setHeader("COUNTDOWN");
				countdownclock.reset();
			    new SimpleClockPanel(countdownclock,null,"",null,0);
			    Thread counterThread=new Thread(countdownclock,"TimerClock");
			    counterThread.start();
			}catch (Exception e){
			}
		}
		
		// Opens a break countdown with a 10-second warning, centred on the main display like the
		// other timers.
		if (source.equals(tensec)){
			try{
				SimpleClockComponent tensecclock=new SimpleClockComponent(7,acontrol,true,null);
				tensecclock.setLocation (anzeige.getLocation().x+
						   (anzeige.getWidth()/2-tensecclock.getWidth()/2),
						   anzeige.getLocation().y+
						   (anzeige.getHeight()/2-tensecclock.getHeight()/2));
				try {
					// Uses the break-time setting: "75" gives 75 seconds, and an empty or
					// non-numeric value gives 60.
					if (!AnzeigePropertiesHelper.getPpboxingbreaktime().equals("")) {
					   tensecclock.setTime(Integer.parseInt(AnzeigePropertiesHelper.getPpboxingbreaktime()));
					}else tensecclock.setTime(60);
				}catch(Exception e) {
					tensecclock.setTime(60);
				}
				
				tensecclock.setWarn(10);
				tensecclock.setHeader("BREAK");
				tensecclock.reset();
			    new SimpleClockPanel(tensecclock,null,"",null,0);
			    Thread counterThread=new Thread(tensecclock,"10SecClock");
			    counterThread.start();
			}catch (Exception e){
			}
		}
		
		// After confirmation, parses the field as a decimal. "90.5" sets seconds to 90, stores
		// "90.5" as match time, shows 90 and sends event 2 with "90.5". Text that is not a number
		// stores and sends 180. An empty field stores nothing and sends "0.0" while seconds stays
		// as it was.
		if (source.equals(breset)){
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("clock.change.question"),this)==JOptionPane.YES_OPTION){
			BigDecimal deci=new BigDecimal("0.0");
			if (!tfsec.getText().trim().equals("")){
	       		   try{
	       			  deci=new BigDecimal(tfsec.getText().trim());
	       		      seconds=deci.intValue();
	       		      AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
	       		      AnzeigePropertiesHelper.saveAnzeigeProps();
	       		      tfsec.setText(""+seconds);
	       		   }catch(Exception e){
	       		      seconds=180;	  
	       		      deci=new BigDecimal(""+seconds);
	       		      AnzeigePropertiesHelper.setMatchtime(""+deci);
	       		      AnzeigePropertiesHelper.saveAnzeigeProps();
	       		      tfsec.setText(""+seconds);
	       		   }
	        }
		    acontrol.notifyListeners(2,""+deci);
		   }
		}
		
		// Each sanction button sends its own event and then a shared follow-up: 41 after minus
		// points and resets (plus 202 after minus points), 144 after warnings and 201 after knock
		// downs.
		if (source.equals(bakaremove)){
			acontrol.notifyListeners(4,"");
			acontrol.notifyListeners(41,"");
			acontrol.notifyListeners(202,"");
		}
		
		if (source.equals(bakaremove2)){
			acontrol.notifyListeners(152,"");
			acontrol.notifyListeners(41,"");
			acontrol.notifyListeners(202,"");
		}
		
		if (source.equals(bakareset)){
			acontrol.notifyListeners(5,"");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(baoremove)){
			acontrol.notifyListeners(7,"");
			acontrol.notifyListeners(41,"");
			acontrol.notifyListeners(202,"");
		}
		
		if (source.equals(baoremove2)){
			acontrol.notifyListeners(153,"");
			acontrol.notifyListeners(41,"");
			acontrol.notifyListeners(202,"");
		}
		
		if (source.equals(baoreset)){
			acontrol.notifyListeners(8,"");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(bakafouladd)){
			acontrol.notifyListeners(132,"");
			acontrol.notifyListeners(144,"");
		}
		
		if (source.equals(bakafoulremove)){
			acontrol.notifyListeners(133,"");
			acontrol.notifyListeners(144,"");
		}
		
		if (source.equals(baofouladd)){
			acontrol.notifyListeners(134,"");
			acontrol.notifyListeners(144,"");
		}
		
		if (source.equals(baofoulremove)){
			acontrol.notifyListeners(135,"");
			acontrol.notifyListeners(144,"");
		}
		
		if (source.equals(bakakdadd)){
			acontrol.notifyListeners(171,"");
			acontrol.notifyListeners(201,"");
		}
		
		if (source.equals(bakakdremove)){
			acontrol.notifyListeners(172,"");
			acontrol.notifyListeners(201,"");
		}
		
		if (source.equals(baokdadd)){
			acontrol.notifyListeners(173,"");
			acontrol.notifyListeners(201,"");
		}
		
		if (source.equals(baokdremove)){
			acontrol.notifyListeners(174,"");
			acontrol.notifyListeners(201,"");
		}
		
		// In decision mode each judge button casts that judge's tie vote, keyed by judge number:
		// value 1 from the aka buttons, 2 from the ao buttons. A judge already in the map is
		// ignored, so the first vote stands. Both displays store the vote and redraw before 41 and
		// 113 are sent.
		if (source.equals(bakaippon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(1)){
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(1, 1);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(1, 1);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}	
		}
		
		if (source.equals(bakanihon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(2)){
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(2, 1);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(2, 1);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
				
		}
		
		if (source.equals(bakasanbon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(3)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(3, 1);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(3, 1);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
				
		}
		
		if (source.equals(bakafour) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(4)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(4, 1);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(4, 1);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
			
		}
		
		if (source.equals(bakafive) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(5)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(5, 1);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(5, 1);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
				
		}
		
		if (source.equals(baoippon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(1)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(1, 2);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(1, 2);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
				
		}
		
		if (source.equals(baonihon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(2)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(2, 2);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(2, 2);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
		}
		
		if (source.equals(baosanbon) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(3)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(3, 2);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(3, 2);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
		}
		
		if (source.equals(baofour) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(4)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(4, 2);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(4, 2);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
		}
		
		if (source.equals(baofive) && AnzeigeMaster.getInstance().isDecisionmode()) {
			if (!AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(5)) {
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(5, 2);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(5, 2);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");
			}
				
		}
		
		// The J-minus buttons send one event per side and judge, each followed by 41. Judges 1 to
		// 3 send the text " remove manual point", judges 4 and 5 " manual point".
		if (source.equals(bakaipponm)){
			acontrol.notifyListeners(105," remove manual point");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakanihonm)){
			acontrol.notifyListeners(106," remove manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(bakasanbonm)){
			acontrol.notifyListeners(107," remove manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(bakafourm)){
			acontrol.notifyListeners(236," manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(bakafivem)){
			acontrol.notifyListeners(240," manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(baoipponm)){
			acontrol.notifyListeners(108," remove manual point");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baonihonm)){
			acontrol.notifyListeners(109," remove manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(baosanbonm)){
			acontrol.notifyListeners(110," remove manual point");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baofourm)){
			acontrol.notifyListeners(237," manual point");
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(baofivem)){
			acontrol.notifyListeners(241," manual point");
			acontrol.notifyListeners(41,"");
		}
		
        // Each language command shows the restart message and saves the command text as the
        // language setting. Nothing on screen is rebuilt here.
        if (cmd.equals("deutsch")) {
      	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
      	   AnzeigePropertiesHelper.setLanguage("deutsch");
      	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("czech")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("czech");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("english")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("english");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("francais")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("francais");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("turkce")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("turkce");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("magyar")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("magyar");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
           }
         
         if (cmd.equals("italiano")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("italiano");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("russian")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("russian");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("nederlandse")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("nederlandse");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("\u4e2d\u6587")) {
       	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
       	   AnzeigePropertiesHelper.setLanguage("\u4e2d\u6587");
       	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("espanol")) {
         	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
         	   AnzeigePropertiesHelper.setLanguage("espanol");
         	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("dansk")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("dansk");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("portugu\u00eas")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("portugu\u00eas");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("c\u0440\u043f\u0441\u043a\u0438")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("c\u0440\u043f\u0441\u043a\u0438");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("\u0641\u0627\u0631\u0633\u06cc")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("\u0641\u0627\u0631\u0633\u06cc");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("\u0639\u0631\u0628\u0649")) {
       	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
       	   AnzeigePropertiesHelper.setLanguage("\u0639\u0631\u0628\u0649");
       	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         if (cmd.equals("rom\u00e2n\u0103")) {
        	   new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
        	   AnzeigePropertiesHelper.setLanguage("rom\u00e2n\u0103");
        	   AnzeigePropertiesHelper.saveAnzeigeProps();
         }
         
         // Needs a drawing record. It writes the main display's points and the aka winner mark,
         // asks for a win type if types exist and none is chosen, and saves the small board as
         // log/pp_boxing/<matchid>.jpg. It then sends the result and clears the win-type choice.
         if (source.equals(jbwinner1)){
        	if (mitschrift!=null){	
	   		  // Match info runs "side/akaPoints:aoPoints/wintype/". Aka winning 12 to 9 with no
	   		  // win type gives "1/12:9//".
	   		  String matchinfotext="1";
	   		  acontrol.notifyListeners(155, "");
	   		  mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
	   		  matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
	   		  mitschrift.setWinner(akax, akay, xrel, yrel);
	   		  if (AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex()==0) {
	   			OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" "+
	   		  			           MainConstants.AKA_LABEL_TEXT+". Please select the type of Win" ,null,cbwintypes);
	   		  }
	   		  matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";
	   		  if (cbwintypes.getSelectedIndex()>0) {
	   			// Index 0 is the blank entry, so combo index i maps to win type i-1 in
	   			// AnzeigeMaster's order.
	   			int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
	   			mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
	   		  }
	   		  ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_boxing", anzeigesmall.getMatchid()+".jpg");
	   		  acontrol.notifyListeners(251,MainConstants.getAKA_LABEL_TEXT()+": "+cbwintypes.getSelectedItem().toString());
	   		  acontrol.notifyListeners(261,cbwintypes.getSelectedItem().toString());
	   		  acontrol.notifyListeners(215,matchinfotext);
	   		  if (cbwintypes.getSelectedIndex()>0)cbwintypes.setSelectedIndex(0);
        	}
        }
        
        // Mirrors the aka winner with the ao coordinates, side value 1 for the win type, text
        // "2/..." and event 262 instead of 261.
        if (source.equals(jbwinner2)){
        	if (mitschrift!=null){	
	        	 String matchinfotext="2";
	        	 acontrol.notifyListeners(156, "");
	        	 mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
	        	 matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
	        	 mitschrift.setWinner(aox, aoy, xrel, yrel);
	        	 if (AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex()==0) {
		   			OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" "+
		   		  			           MainConstants.AO_LABEL_TEXT+". Please select the type of Win" ,null,cbwintypes);
		   		  }
		   		  matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";
		   		  if (cbwintypes.getSelectedIndex()>0) {
		   			int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
		   			mitschrift.setWintype(akax, akay, aox, aoy, 1, id);
		   		  }
	        	 ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_boxing", anzeigesmall.getMatchid()+".jpg");
	        	 acontrol.notifyListeners(251,MainConstants.getAO_LABEL_TEXT()+": "+cbwintypes.getSelectedItem().toString());
	        	 acontrol.notifyListeners(262,cbwintypes.getSelectedItem().toString());
	        	 acontrol.notifyListeners(215,matchinfotext);
	        	 if (cbwintypes.getSelectedIndex()>0)cbwintypes.setSelectedIndex(0);
        	}
        }
        
        // Records a round for aka only while fewer winners are stored than the rounds setting
        // allows. With 3 rounds, a third winner is still accepted and a fourth click is ignored.
        // Both displays take the main display's points.
        if (source.equals(jbrwinner1) && 
       	       	Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>
				anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
        	
        	anzeige.getMatchroundcomp().addRound(1,anzeige.getAkaPoints(),anzeige.getAoPoints());
        	anzeige.getMatchroundcomp().updateRounds();
        	anzeigesmall.getMatchroundcomp().addRound(1,anzeige.getAkaPoints(),anzeige.getAoPoints());
        	anzeigesmall.getMatchroundcomp().updateRounds();
        	
        }
        
        if (source.equals(jbrwinner2) && 
		       	Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>
				anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
        	
        	anzeige.getMatchroundcomp().addRound(2,anzeige.getAkaPoints(),anzeige.getAoPoints());
        	anzeige.getMatchroundcomp().updateRounds();
        	anzeigesmall.getMatchroundcomp().addRound(2,anzeige.getAkaPoints(),anzeige.getAoPoints());
        	anzeigesmall.getMatchroundcomp().updateRounds();
        	
        }
        
        // A tied round needs one more free slot than a won round. With 3 rounds it is accepted
        // while at most one winner is stored, and it is stored with zero points.
        if (source.equals(jbrwinnertie) && 
       	       	Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>
				anzeigesmall.getMatchroundcomp().getRoundwinner().size()+1){
        	
        	anzeige.getMatchroundcomp().addRound(0,0,0);
        	anzeige.getMatchroundcomp().updateRounds();
        	anzeigesmall.getMatchroundcomp().addRound(0,0,0);
        	anzeigesmall.getMatchroundcomp().updateRounds();
        	
        }
        
        // The last round can only be removed after the first one, and both displays drop it before
        // event 148 is sent.
        if (source.equals(jbremove) && anzeige.getMatchroundcomp().getActualRound()>1){
        	
        	anzeige.getMatchroundcomp().removeLastRound();
        	anzeige.getMatchroundcomp().updateRounds();
          	anzeigesmall.getMatchroundcomp().removeLastRound();
          	anzeigesmall.getMatchroundcomp().updateRounds();
          	acontrol.notifyListeners(148, "Remove last round");
        	
        }
        
        // Starts a new round only if at least two round slots remain free. It records the finished
        // round as a tie through jbrwinnertie and sends 145.
        if (source.equals(jbrnew) && anzeigesmall.getMatchroundcomp().getNumberOfRounds()>
        	anzeigesmall.getMatchroundcomp().getRoundwinner().size()+1){
        	jbrwinnertie.doClick();
        	acontrol.notifyListeners(145, "");
        	
			// Queued on the event thread, so the clock reset runs after this action and its
			// listeners finish. It reloads tfsec as the other resets do, and with auto-start it
			// also opens the break countdown.
			SwingUtilities.invokeLater(new Runnable(){
			    public void run(){
					    if (!tfsec.getText().trim().equals("")){
				       		   try{
				       		      seconds=Integer.parseInt(tfsec.getText().trim());
				       		   }catch(Exception e){
				       		      seconds=180;	   
				       		   }
				        }
					    acontrol.notifyListeners(2,""+seconds);	   
					    acontrol.notifyListeners(41,"");
					    if (AnzeigePropertiesHelper.getPpautostartnextround().contains("true"))tensec.doClick();
			    }
			 });
        	
        }
        
        // Switches between the 1 by 2 and 2 by 2 layouts, resizes the window and saves the
        // hide-options setting. psettings11's visibility marks which state is active.
        if (source.equals(expendHide)) {
        	if (psettings11.isVisible()) {
        	   expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
        	   panelmain.removeAll();
       		   panelmain.setLayout(new GridLayout(1, 2));
       		   panelmain.add(panel);
               panelmain.add(jTabbedPanesb);
               psettings11.setVisible(false);
               hideControlPanel();
               panelmain.validate();
               AnzeigePropertiesHelper.setHideoptions("true");
     		   AnzeigePropertiesHelper.saveAnzeigeProps();
        	}else {
        		expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
        		panelmain.removeAll();
           		panelmain.setLayout(new GridLayout(2, 2));
           		panelmain.add(panel);
                panelmain.add(jTabbedPanesb);
                panelmain.add(scpsettings1);
                panelmain.add(panelsettings);
                psettings11.setVisible(true);
                expandControlPanel();
                panelmain.validate();
                AnzeigePropertiesHelper.setHideoptions("false");
      		    AnzeigePropertiesHelper.saveAnzeigeProps();
        	}
        }
        
        if (source.equals(bsoundtest)) {
      	   acontrol.notifyListeners(42, "");
        }
        
        // Reached either by the button or by the menu command with the same text.
        if (source.equals(bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))) {
           GrafikDeviceUtils.setExternalDeviceBounds(this.getAnzeigeMain());
        }
        
        if (cmd.equals("logo"))new SettingsLogo(acontrol);
        
        // Adds a bout review only while fewer than two are recorded. The first slot is used when
        // both sides' first scores are zero, otherwise the second when both second scores are
        // zero; events 265 and 271 are for aka, 267 and 272 for ao, each followed by 273.
        if (source.equals(bakainjurytimeadd) && anzeigesmall.getBRTotal()<2) {
        	  if (anzeigesmall.getBrscoreAka1()==0 && anzeigesmall.getBrscoreAo1()==0) {
	        	  acontrol.notifyListeners(265, "");
	        	  acontrol.notifyListeners(273, "");
        	  }else if (anzeigesmall.getBrscoreAka2()==0 && anzeigesmall.getBrscoreAo2()==0) {
	        	  acontrol.notifyListeners(271, "");
	        	  acontrol.notifyListeners(273, "");
        	  }
        }
        
        // Removes a bout review only while at least one is recorded.
        if (source.equals(bakainjurytimeremove) && anzeigesmall.getBRTotal()>0) {
      	  acontrol.notifyListeners(266, "");
      	  acontrol.notifyListeners(273, "");
        } 
         
        if (source.equals(baoinjurytimeadd) && anzeigesmall.getBRTotal()<2) {
        	 if (anzeigesmall.getBrscoreAo1()==0 && anzeigesmall.getBrscoreAka1()==0) {
        	  acontrol.notifyListeners(267, "");
        	  acontrol.notifyListeners(273, "");
        	 }else if (anzeigesmall.getBrscoreAo2()==0 && anzeigesmall.getBrscoreAka2()==0) {
          	  acontrol.notifyListeners(272, "");
          	  acontrol.notifyListeners(273, "");
        	 }
        }
        
        if (source.equals(baoinjurytimeremove) && anzeigesmall.getBRTotal()>0) {
        	  acontrol.notifyListeners(268, "");
        	  acontrol.notifyListeners(273, "");
        }
        
        // Each decision button switches to the other, so repeated clicks toggle decision mode on
        // and off.
        if (source.equals(bdecision)) showDecisionButtonRunning();
        if (source.equals(bdecisionrunning)) showDecisionButton();
	}
	
	/**
	 * Halves the height plus HIDE_ADD_DIFF but keeps the top-left corner, then maximises the
	 * frame.
	 */
	private void hideControlPanel() {
		Point locpoint=this.getLocation();
		this.setSize(this.getWidth(), this.getHeight()/2+HIDE_ADD_DIFF);
		this.setLocation(locpoint);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	/**
	 * Reverses hideControlPanel's arithmetic and applies the look and feel again to the components
	 * that were added back.
	 */
	private void expandControlPanel() {
		Point locpoint=this.getLocation();
		this.setSize(this.getWidth(), (this.getHeight()-HIDE_ADD_DIFF)*2);
		this.setLocation(locpoint);
		this.initLookAndFeel();
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	/**
	 * Clears the slot first, so the start and stop buttons never appear together.
	 */
	private void showStartClockButton() {
		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);	
		bstart.repaint();
		pclockstartstop.repaint();
	}
	
	private void showStopClockButton() {
		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);
		bstop.repaint();
		pclockstartstop.repaint();
	}
	
	/**
	 * Handles controller events that change this frame. Every event is tested against each branch;
	 * events not listed here are ignored.
	 */
	public void update(int event, String message){
	   	
		// Clock started: shows stop, shows the running icon and locks the controls that would
		// change time, mode or rounds mid-bout.
		if (event==0) {
			showStopClockButton();
			breset.setEnabled(false);
			tfsec.setEnabled(false);
			bresetall.setEnabled(false);
			bresol.setEnabled(false);
			lclockrunning.setIcon(new ImageIcon("images/clock_running.gif"));
			jbrnew.setEnabled(false);
		}
		
		if (event==1) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			lclockrunning.setIcon(null);
			jbrnew.setEnabled(true);
		}
		// Unlike events 1 and 44, event 2 leaves tfsec's enabled state untouched; unlike event 1,
		// it also leaves the running icon.
		if (event==2) {
			showStartClockButton();
			breset.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			jbrnew.setEnabled(true);
		}
		
		// Same unlocking as event 1 without clearing the icon, and then it sends 87 itself.
		if (event==44) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			jbrnew.setEnabled(true);
			acontrol.notifyListeners(87,"");
		}
		
		// After a new round, unlocks the reset controls and the time field but leaves jbrnew as it
		// is.
		if (event==145) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
		}

		// Reads the font size and the names from the edit fields, applies them to the displays and
		// saves the size.
		if (event==90){
			 fontsizeakt=Integer.parseInt(fontsize.getSelectedItem().toString());
			 anzeige.setNameFontSize(fontsizeakt);
			 anzeige.setNames(taaka.getText().trim(),taao.getText().trim(),tfcategory.getText().trim());	     
			 anzeigesmall.setNames(taaka.getText().trim(),taao.getText().trim(),tfcategory.getText().trim());
			 AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
	         AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		// Shows the placeholder text on both displays in place of the names.
		if (event==127) {
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames("NO VALID LICENSE","NO VALID LICENSE","");	     
			anzeigesmall.setNames("NO VALID LICENSE","NO VALID LICENSE","");
		}
		
        if (event==92){
        	taaka.setText("");
        	taao.setText("");
        	tfcategory.setText("");
		}
        
        // Event 126 always swaps the sides. Event 97 swaps them only when the simple-design
        // setting is not "false".
        if (event==97 || event==126) {
        	   if (event!=97 || !AnzeigePropertiesHelper.getPpusesimpledesign().equals("false")) {
		        	// paka's component 1 shows the current side: with five referees it is
		        	// bakafour, with three bakanihon, and it has the aka colour only while aka is
		        	// on the left. The buttons are then laid out mirrored.
		        	if (paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR_CP) {
		        		 paka.removeAll();pminus.removeAll();pakas.removeAll();paos.removeAll();pbuttons.removeAll();pbuttonsrw.removeAll();
		        		 if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(baofive);paka.add(baofour);
		     			}
		     			paka.add(baosanbon);
		     			paka.add(baonihon);paka.add(baoippon);
		     			paka.add(lpoints);paka.add(bakaippon);
		     			paka.add(bakanihon);paka.add(bakasanbon);
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(bakafour);paka.add(bakafive);
		     			}
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(baofivem);paka.add(baofourm);
		     			}
		     			paka.add(baosanbonm);
		     			paka.add(baonihonm);paka.add(baoipponm);
		     			paka.add(lpoints2);paka.add(bakaipponm);
		     			paka.add(bakanihonm);paka.add(bakasanbonm);
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(bakafourm);paka.add(bakafivem);
		     			}
		     			pminus.add(baoremove2);pminus.add(baoremove);pminus.add(lminus);pminus.add(bakaremove);pminus.add(bakaremove2);
		     			addSanctionComponents(true);
						// pinjurytime is not cleared first. Because Container.add takes a
						// component out of its current parent, adding all five again leaves them
						// in the new order.
						pinjurytime.add(baoinjurytimeremove);
						pinjurytime.add(baoinjurytimeadd);
						pinjurytime.add(linjurytime);
						pinjurytime.add(bakainjurytimeadd);
						pinjurytime.add(bakainjurytimeremove);
		     			pbuttonsrw.add(lround);
		     			pbuttonsrw.add(jbrnew);
		     			pbuttonsrw.add(jbremove);
		     			pbuttonsrw.add(lnorounds);
		     			pbuttonsrw.add(cbnorounds);
		     			pbuttons.add(jbwinner2);
		     			pbuttons.add(jbwinner1);
		     			if (AnzeigeMaster.getInstance().hasWinTypes())pbuttons.add(cbwintypes);
			        	panel.revalidate();
			            panel.repaint();
			        }else {
			        	paka.removeAll();pakas.removeAll();paos.removeAll();pbuttons.removeAll();pbuttonsrw.removeAll();
			        	if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(bakafive);paka.add(bakafour);
		     			}
		     			paka.add(bakasanbon);
		     			paka.add(bakanihon);paka.add(bakaippon);
		     			paka.add(lpoints);paka.add(baoippon);
		     			paka.add(baonihon);paka.add(baosanbon);
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(baofour);paka.add(baofive);
		     			}
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(bakafivem);paka.add(bakafourm);
		     			}
		     			paka.add(bakasanbonm);
		     			paka.add(bakanihonm);paka.add(bakaipponm);
		     			paka.add(lpoints2);paka.add(baoipponm);
		     			paka.add(baonihonm);paka.add(baosanbonm);	     			
		     			if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")){
		     				paka.add(baofourm);paka.add(baofivem);
		     			}
		     			// pminus is not cleared in this branch. Adding its five components again
		     			// moves each to the end, which rebuilds the original order.
		     			pminus.add(bakaremove2);pminus.add(bakaremove);pminus.add(lminus);pminus.add(baoremove);pminus.add(baoremove2);
		     			addSanctionComponents(false);
		     			pinjurytime.add(bakainjurytimeremove);
		     			pinjurytime.add(bakainjurytimeadd);
		     	        pinjurytime.add(linjurytime);
		     	        pinjurytime.add(baoinjurytimeadd);
		     	        pinjurytime.add(baoinjurytimeremove);
		     	        pbuttonsrw.add(lround);
		     			pbuttonsrw.add(jbrnew);	
		     			pbuttonsrw.add(jbremove);	
		     			pbuttonsrw.add(lnorounds);
		     			pbuttonsrw.add(cbnorounds);
		     			pbuttons.add(jbwinner1);
		     			pbuttons.add(jbwinner2);
		     			if (AnzeigeMaster.getInstance().hasWinTypes())pbuttons.add(cbwintypes);
			     		panel.revalidate();
			    		panel.repaint();
			        }	        
			        // The displays' flags are set again where missing after the swap, and the
			        // score overview is refreshed.
			        updateSelectedCountries();
        	   }
        }
        
       if (event==43){
        	bstop.doClick();
        }
       
       // Rebuilds only the warning and knock-down rows for the current side, then refreshes the
       // window title.
       if (event==179) {
    	   pakas.removeAll();paos.removeAll();
		   if (paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR_CP) {		        		     
			     addSanctionComponents(false);
			   }else {
				 addSanctionComponents(true);
			   }
		    panel.revalidate();
		    panel.repaint();
		    setWindowTitle();
	   }
       
       // With auto-start on, begins the next round as if jbrnew had been clicked, subject to its
       // free-round check.
       if (event==191 && AnzeigePropertiesHelper.getPpautostartnextround().equals("true"))
    	   jbrnew.doClick();
       
       if (event==213) {
    	   if (AnzeigePropertiesHelper.getPpboxingenabledirectpoints().equals("true")) {
    		   enableScoreButtons();
    	   }else {
    		   disableScoreButtons();
    	   }
       }
       
       if (event==269) {
    	    if (AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true")) {
				pinjurytime.setVisible(true);
			}else {
				pinjurytime.setVisible(false);
			}
       }
       
	}

	/**
	 * Swing fires item events for both the deselected and the selected entry, so one change runs
	 * this twice. The result is the same each time.
	 */
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		
		 Object source=arg0.getSource();
		 
		 if (source.equals(cbtextoption)) {
			 if (cbtextoption.getSelectedIndex()==0)AnzeigePropertiesHelper.setPpfixedtext("false");
			  else AnzeigePropertiesHelper.setPpfixedtext("true");
			  AnzeigePropertiesHelper.saveAnzeigeProps();
		 }else{
			 // Combo index i stands for NATIONSKURZ[i-1] because index 0 is blank. The blank entry
			 // clears the side's text instead of setting a flag.
			 if (cbnation.getSelectedIndex()>0){
				 anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);		 
				 anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			 }else{
				 anzeige.setAkaText("");
				 anzeigesmall.setAkaText("");
			 } 
			 if (cbnation2.getSelectedIndex()>0){
				 anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);		 
				 anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			 }else{
				 anzeige.setAoText("");
				 anzeigesmall.setAoText("");
			 } 
		 }
		 matchScoreOverview.getScoresHtml(matchScoreOverview.isShowClub());
	}
	
	/**
	 * Sets a flag only on a side whose main-display label has no icon yet, so flags already shown
	 * are not loaded again.
	 */
	public void updateSelectedCountries(){
		 if (cbnation.getSelectedIndex()>0 && anzeige.getAka().getIcon()==null){
			 anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);		 
			 anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
		 }
		 if (cbnation2.getSelectedIndex()>0 && anzeige.getAo().getIcon()==null){
			 anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);		 
			 anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
		 }
		matchScoreOverview.getScoresHtml(matchScoreOverview.isShowClub());
	}
	
	/**
	 * Keeps the drawing record and the coordinates for the winner actions. It enables the winner
	 * buttons only when the record is set and all six values are nonzero, so a zero coordinate
	 * disables them.
	 */
	public void updateWriteModePosition(IDrawRecord mitschrift,
			int akax, int akay, int aox, int aoy, int xrel, int yrel){
		this.mitschrift=mitschrift;
		this.akax=akax;this.akay=akay;this.aox=aox;this.aoy=aoy;
		this.xrel=xrel;this.yrel=yrel;
		 if (mitschrift!=null && akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0) {
				jbwinner1.setEnabled(true);
				jbwinner2.setEnabled(true);
			}else {
				jbwinner1.setEnabled(false);
				jbwinner2.setEnabled(false);
			}
	}
	
	/**
	 * Standalone start: creates AnzeigeMaster in non-embedded mode, then this frame with mode -1
	 * (chosen from the device), then starts the version check on its own thread and opens the
	 * license information screen.
	 */
	public static void main(String[] args) {
		
		new AnzeigeMaster(false);
		new AnzeigeControlPanel(false,-1);
	    System.out.println("Check for SOFTWARE updates...");
        Thread versioncheckthread =new Thread(new VersionCheckerTask());
        versioncheckthread.start();
        new SETLicenseInformationScreen(null);
	    
	}
	/**
	 * Shows the stored value in the field. The clock itself is not reset until a reset or a new
	 * round reads the field.
	 */
	public void setMatchtime(String matchtime) {
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}
	
	/**
	 * Stores the value first. A non-number (or one that cannot be selected) makes the catch select
	 * 3, while the setting keeps the given text.
	 */
	public void setRounds(String rounds) {
		try{
			AnzeigePropertiesHelper.setPpnumberofrounds(rounds);	
			AnzeigePropertiesHelper.saveAnzeigeProps();
			cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		}catch(Exception e){cbnorounds.setSelectedItem(3);}
	}
	
	/**
	 * Reads paka's component 1 like the side swap in update. Any colour other than the aka colour
	 * counts as aka on the right.
	 */
	public boolean isAkaRightSide() {
		if (paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR_CP)return false;
		else return true;
	}
	
	public void disableWinnerButtons() {
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
	}
	
	/**
	 * Also shows the bout-review row while its setting is on.
	 */
	private void addSanctionComponents(boolean akaonright) {
		
        // Replaces the resource text the label had at creation with this fixed English text.
        lminus.setText("Minus Point");
        pinjurytime.setVisible(AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true"));
		// With one row set, GridLayout ignores the column count, so the five components sit in one
		// row. The other side's row mirrors the order when aka is on the right.
		paos.setLayout(new GridLayout(1, 2, 1, 1));
		if (!akaonright) {
		     pakas.add(bakakdremove);pakas.add(bakakdadd);pakas.add(lkd);pakas.add(baokdadd);pakas.add(baokdremove);
		     paos.add(bakafoulremove);paos.add(bakafouladd);paos.add(lfouls);paos.add(baofouladd);paos.add(baofoulremove);
		}else {
			pakas.add(baokdremove);pakas.add(baokdadd);pakas.add(lkd);pakas.add(bakakdadd);pakas.add(bakakdremove);
		    paos.add(baofoulremove);paos.add(baofouladd);paos.add(lfouls);paos.add(bakafouladd);paos.add(bakafoulremove);
		}
		
	}
	
	/**
	 * Enables every judge plus and minus button, including the fourth and fifth even when they are
	 * not in paka.
	 */
	private void enableScoreButtons() {
		bakaippon.setEnabled(true);
		bakanihon.setEnabled(true);
		bakasanbon.setEnabled(true);
		baoippon.setEnabled(true);
		baonihon.setEnabled(true);
		baosanbon.setEnabled(true);
		bakaipponm.setEnabled(true);
		bakanihonm.setEnabled(true);
		bakasanbonm.setEnabled(true);
		baoipponm.setEnabled(true);
		baonihonm.setEnabled(true);
		baosanbonm.setEnabled(true);
		bakafour.setEnabled(true);
		bakafive.setEnabled(true);
		bakafourm.setEnabled(true);
		bakafivem.setEnabled(true);
		baofour.setEnabled(true);
		baofive.setEnabled(true);
		baofourm.setEnabled(true);
		baofivem.setEnabled(true);
	}
	
	private void disableScoreButtons() {
		bakaippon.setEnabled(false);
		bakanihon.setEnabled(false);
		bakasanbon.setEnabled(false);
		baoippon.setEnabled(false);
		baonihon.setEnabled(false);
		baosanbon.setEnabled(false);
		bakaipponm.setEnabled(false);
		bakanihonm.setEnabled(false);
		bakasanbonm.setEnabled(false);
		baoipponm.setEnabled(false);
		baonihonm.setEnabled(false);
		baosanbonm.setEnabled(false);
		bakafour.setEnabled(false);
		bakafive.setEnabled(false);
		bakafourm.setEnabled(false);
		bakafivem.setEnabled(false);
		baofour.setEnabled(false);
		baofive.setEnabled(false);
		baofourm.setEnabled(false);
		baofivem.setEnabled(false);
	}
	
	
	/**
	 * Fills cbwintypes with a blank entry followed by the win-type names in the key order of
	 * AnzeigeMaster's map. That order must match what getWintypeID expects, since the winner
	 * actions look up index i-1.
	 */
	public void getWinTypes() {
		   Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		   cbwintypes.addItem("");
		   while (it.hasNext()) {
			   int key=it.next();
			   cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		   }
	   }
	   
	   /**
	    * Same filling for any combo passed in. The blank entry comes first here too, so index i
	    * again stands for win type i-1.
	    */
	   public void getWinTypes(JComboBox<String> cb) {
		   cb.addItem("");
		   Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		   while (it.hasNext()) {
			   int key=it.next();
			   cb.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		   }
	   }

	public MatchScoreOverview getMatchScoreOverview() {
		return matchScoreOverview;
	}
	
	/**
	 * Leaves decision mode and hides the judge buttons, which also ends tie voting because the
	 * vote actions check the mode.
	 */
	private void showDecisionButton() {
		AnzeigeMaster.getInstance().setDecisionmode(false);
		pdecision.removeAll();
		pdecision.add(bdecision);
		bdecision.repaint();
		pdecision.revalidate();
		pdecision.repaint();
		paka.setVisible(false);
	}
	
	/**
	 * Enters decision mode, shows the judge buttons and marks their label as a tie vote.
	 */
	private void showDecisionButtonRunning() {
		AnzeigeMaster.getInstance().setDecisionmode(true);
		pdecision.removeAll();
		pdecision.add(bdecisionrunning);
		bdecisionrunning.repaint();
		pdecision.revalidate();
		pdecision.repaint();
		lpoints.setText("TIE VOTE");
		paka.setVisible(true);
	}

	public MainMenuAnzeige getMainmenu() {
		return mainmenu;
	}

	/**
	 * Sets the HTML text at a third of the name font size. A name size of 60 gives 20, and a
	 * missing or non-numeric setting keeps 12.
	 */
	public void setLanzeigesmallpointtableText(String text) {
		  int namefontsize=12;
		  try{
		     namefontsize=Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())/3;
		  }catch(Exception e){}	
		  Font font=new Font("Dialog" ,Font.BOLD,namefontsize);
		  lanzeigesmallpointtable.setFont(font);
		  lanzeigesmallpointtable.setText(text);
		  lanzeigesmallpointtable.repaint();
	}
	
	public void setPointTableTime(String time) {
        // The text is read when the replacement runs on the event thread, so an update made in
        // between is kept.
        SwingUtilities.invokeLater(() ->{
			    try{
			    	// For "A<span id='time'>1:00</span>B" and time "0:59", the result is "A<span
			    	// id='time'>0:59</span>B". Any exception is swallowed and the label keeps its
			    	// text.
			    	String text=lanzeigesmallpointtable.getText();
			    	if (text.indexOf("<span id='time'>")>-1) {
					    // The time goes inside the time span. Everything after the first "</span>"
					    // in the text is kept, and text without the span is left as it is.
					    lanzeigesmallpointtable.setText(text.substring(0, text.indexOf("<span id='time'>"))+"<span id='time'>"+time+"</span>"+text.substring(text.indexOf("</span>")+7,text.length()));
			    	}
				}catch(Exception e) {}     
	
		 });
		
	}
}
