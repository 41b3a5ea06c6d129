package org.belrerio.setppboxing.gamepad.component;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

/**
 * Tab "GamePad Device Assignment": one game pad per judge. The pads are read through the Linux
 * joystick API (/dev/input/js*): plain files of 8-byte events, so no native library is needed on
 * x86 or Arm.
 * 
 * The red button (joystick button 1, B on an Xbox layout pad) scores one point for AKA, the blue
 * button (joystick button 2, X on an Xbox layout pad) one point for AO, through the one-judge
 * events of the JudgePointsComponent, and only while the clock runs and gamepads are enabled.
 * 
 * The assignment is kept in the setting ppgamepadconfig as "judge=device;judge=device", for
 * example "1=/dev/input/js0;2=/dev/input/js1"; the on/off switch in ppenablegamepad.
 */
public class GamePadPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Joystick button numbers of the red (AKA) and blue (AO) button. */
	public static final int BUTTON_RED = 1;
	public static final int BUTTON_BLUE = 2;

	// Event type of a button in the Linux joystick API
	private static final int JS_EVENT_BUTTON = 0x01;

	// One point for judge 1-5
	private static final int[] AKA_EVENTS = { 99, 100, 101, 234, 238 };
	/**
	 * Indexed by judge, with 0 for judge 1. buttonPressed only passes a judge below judgeCount(),
	 * which is at most 5, so both arrays need five entries.
	 */
	private static final int[] AO_EVENTS = { 102, 103, 104, 235, 239 };

	private AnzeigeController acontrol;
	private boolean logging;

	/** Device path per judge (index 0 = judge 1), null when none is assigned. */
	private String[] devices = new String[5];
	/**
	 * readers[i] is non-null exactly when devices[i] is, because setDevice always sets both
	 * together. checkStatusNotActiveAssigned and refreshList rely on this when they read
	 * readers[i].active.
	 */
	private GamePadReader[] readers = new GamePadReader[5];

	private JCheckBox cbenable = new JCheckBox("Enable GamePads");
	private JList<String> padList = new JList<String>();
	private JList<String> judgeList = new JList<String>();
	private JComboBox<String> cbdevice = new JComboBox<String>();
	private JComboBox<String> cbjudge = new JComboBox<String>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;

	/**
	 * The mode is not needed: the panel listens to no event, it only sends. With logging, pads
	 * coming and going are printed.
	 */
	public GamePadPanel(AnzeigeController acontrol, int mode, boolean logging) {
		this.acontrol = acontrol;
		this.logging = logging;
		initComponent();
		loadConfig();
		refreshList();
	}

	private void initComponent() {
		setLayout(new BorderLayout());

		JPanel pnorth = new JPanel(new GridLayout(2, 1));
		// Any value other than "true", null included, leaves gamepads off.
		cbenable.setSelected("true".equals(AnzeigePropertiesHelper.getPpenablegamepad()));
		cbenable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				AnzeigePropertiesHelper.setPpenablegamepad(String.valueOf(cbenable.isSelected()));
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		JPanel penable = new JPanel();
		penable.add(cbenable);
		pnorth.add(penable);
		JPanel pbuttons = new JPanel();
		pbuttons.add(new JLabel("Red button: " + BUTTON_RED + " (Xbox B)   Blue button: " + BUTTON_BLUE + " (Xbox X)"));
		pnorth.add(pbuttons);
		add(pnorth, BorderLayout.NORTH);

		JPanel pcenter = new JPanel(new GridLayout(1, 2));
		padList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		padList.addListSelectionListener(e -> {
			if (padList.getSelectedValue() != null) {
				cbdevice.setSelectedItem(padList.getSelectedValue());
			}
		});
		JScrollPane sppads = new JScrollPane(padList);
		sppads.setBorder(new TitledBorder("Connected GamePads"));
		pcenter.add(sppads);
		judgeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		judgeList.addListSelectionListener(e -> {
			// The judge list rows and the cbjudge items both run from judge 1 upward, so the two
			// share one index.
			if (judgeList.getSelectedIndex() >= 0) cbjudge.setSelectedIndex(judgeList.getSelectedIndex());
		});
		JScrollPane spjudges = new JScrollPane(judgeList);
		spjudges.setBorder(new TitledBorder("Judge Assignment"));
		pcenter.add(spjudges);
		add(pcenter, BorderLayout.CENTER);

		JPanel psouth = new JPanel(new GridLayout(2, 1));
		JPanel passign = new JPanel();
		// Editable, so a device that is not listed can be typed
		cbdevice.setEditable(true);
		// The prototype fixes the combo width, so long device paths do not resize the row.
		cbdevice.setPrototypeDisplayValue("/dev/input/js00000000");
		passign.add(new JLabel("Device:"));
		passign.add(cbdevice);
		// The cbjudge index is the judge index used in devices and readers.
		for (int i = 1; i <= judgeCount(); i++) {
			cbjudge.addItem("Judge " + i);
		}
		passign.add(cbjudge);
		psouth.add(passign);
		JPanel pactions = new JPanel();

		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				refreshList();
			}
		});
		pactions.add(refreshButton);

		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				assignSelected();
				refreshList();
			}
		});
		pactions.add(assignButton);

		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With no judge selected, setDevice returns at once and saveConfig writes the
				// unchanged assignment.
				setDevice(cbjudge.getSelectedIndex(), null);
				saveConfig();
				refreshList();
			}
		});
		pactions.add(removeButton);
		psouth.add(pactions);
		add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * True when gamepads of judges in use are assigned and one of them is not connected (its
	 * device can not be read).
	 */
	public boolean checkStatusNotActiveAssigned() {
		// Only judges in use are checked. Pads assigned to judges 4 and 5 do not count while three
		// referees are set.
		for (int i = 0; i < judgeCount(); i++) {
			if (devices[i] != null && !readers[i].active) return true;
		}
		return false;
	}

	private int judgeCount() {
		// Any value other than "true" means three judges.
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) return 5;
		else return 3;
	}

	private void assignSelected() {
		// The editor text is read rather than the selected item, so a path that has been typed but
		// not committed is still used.
		Object item = cbdevice.getEditor().getItem();
		String device = item == null ? "" : item.toString().trim();
		int judge = cbjudge.getSelectedIndex();
		if (device.equals("") || judge < 0) return;
		for (int i = 0; i < devices.length; i++) {
			// A device that already belongs to another judge is refused. Assigning it again to the
			// same judge is allowed and restarts its reader.
			if (i != judge && device.equals(devices[i])) {
				new FehlerFenster("GamePad " + device + " is already assigned to Judge " + (i + 1) + "!");
				return;
			}
		}
		setDevice(judge, device);
		saveConfig();
	}

	/**
	 * Stops the reader of the judge's former pad and starts one for the new pad.
	 */
	private void setDevice(int judge, String device) {
		if (judge < 0) return;
		// The former thread is not joined. The stopped flag keeps it from scoring or touching the
		// list, and its loop ends at the next check.
		if (readers[judge] != null) readers[judge].stopped = true;
		devices[judge] = device;
		readers[judge] = null;
		if (device != null) {
			readers[judge] = new GamePadReader(judge, device);
			Thread t = new Thread(readers[judge], "GamePad J" + (judge + 1));
			// Daemon threads, so open pads do not keep the program alive on exit.
			t.setDaemon(true);
			t.start();
		}
	}

	/**
	 * Entries that are not "judge=device" with a judge 1-5 are skipped.
	 */
	private void loadConfig() {
		String config = AnzeigePropertiesHelper.getPpgamepadconfig();
		if (config == null) return;
		// An empty setting gives one empty entry, which the missing '=' skips.
		for (String entry : config.split(";")) {
			int eq = entry.indexOf('=');
			if (eq < 0) continue;
			try {
				// Judges are 1-based in the setting, so "2=/dev/input/js1" gives index 1. A later
				// entry for the same judge replaces the earlier one.
				int judge = Integer.parseInt(entry.substring(0, eq).trim()) - 1;
				String device = entry.substring(eq + 1).trim();
				// Judges up to 5 are accepted even with three referees, so the assignment survives
				// switching the referee count.
				if (judge >= 0 && judge < devices.length && !device.equals("")) setDevice(judge, device);
			} catch (NumberFormatException e) {
			}
		}
	}

	private void saveConfig() {
		StringBuilder config = new StringBuilder();
		// Unassigned judges are left out. With judges 1 and 3 set, this writes
		// "1=/dev/input/js0;3=/dev/input/js2", which loadConfig reads back the same way.
		for (int i = 0; i < devices.length; i++) {
			if (devices[i] == null) continue;
			if (config.length() > 0) config.append(';');
			config.append(i + 1).append('=').append(devices[i]);
		}
		AnzeigePropertiesHelper.setPpgamepadconfig(config.toString());
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	/**
	 * Lists the connected pads and the assignment of each judge with its state.
	 */
	private void refreshList() {
		Vector<String> paths = new Vector<String>();
		// list() gives null when the folder is missing or cannot be read, which leaves the pad
		// list empty.
		String[] names = new File("/dev/input").list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (name.startsWith("js")) paths.add("/dev/input/" + name);
			}
		}
		padList.setListData(paths);
		// Saved before removeAllItems and put back after it, so typed text survives a refresh.
		Object typed = cbdevice.getEditor().getItem();
		cbdevice.removeAllItems();
		for (String path : paths) {
			cbdevice.addItem(path);
		}
		cbdevice.setSelectedItem(typed);

		Vector<String> judges = new Vector<String>();
		for (int i = 0; i < judgeCount(); i++) {
			if (devices[i] == null) judges.add("Judge " + (i + 1) + ": not assigned");
			else judges.add("Judge " + (i + 1) + ": " + (readers[i].active ? "active" : "NOT ACTIVE") + " - " + devices[i]);
		}
		judgeList.setListData(judges);
	}

	/**
	 * A red or blue button pressed on the judge's pad: one point for that corner, only while
	 * gamepads are enabled and the clock runs. Judges 4 and 5 score only with five referees.
	 */
	private void buttonPressed(int judge, int button) {
		// The setting is read on every press, so the checkbox takes effect at once.
		if (!"true".equals(AnzeigePropertiesHelper.getPpenablegamepad()) || judge >= judgeCount()) return;
		if (AnzeigeMaster.getInstance().getAnzeige() == null
				|| !AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()) return;
		if (button == BUTTON_RED) acontrol.notifyListeners(AKA_EVENTS[judge], " (GamePad)");
		if (button == BUTTON_BLUE) acontrol.notifyListeners(AO_EVENTS[judge], " (GamePad)");
	}

	/**
	 * Reads the events of one judge's pad. A pad is active while its device is open; a missing or
	 * unplugged pad is tried again every second.
	 */
	private class GamePadReader implements Runnable {

		private int judge;
		private String device;
		/**
		 * Written by the reader thread and read on the event thread by refreshList; stopped is
		 * written the other way round.
		 */
		private volatile boolean active = false;
		private volatile boolean stopped = false;

		GamePadReader(int judge, String device) {
			this.judge = judge;
			this.device = device;
		}

		public void run() {
			byte[] buf = new byte[8];
			while (!stopped) {
				// A missing device makes the open throw, and an unplugged one makes readFully
				// throw. Both end up not active and are retried after the sleep.
				try (DataInputStream in = new DataInputStream(new FileInputStream(device))) {
					setActive(true);
					while (!stopped) {
						// Blocks until one whole 8-byte event is in.
						in.readFully(buf);
						// struct js_event: u32 time (ms), s16 value, u8 type, u8 number, in the
						// machine's byte order
						ByteBuffer event = ByteBuffer.wrap(buf).order(ByteOrder.nativeOrder());
						// Value 1 is a press and 0 a release.
						short value = event.getShort(4);
						// Masked, so type and number are read as 0-255.
						int type = buf[6] & 0xff;
						int number = buf[7] & 0xff;
						// The state sent on open carries the init flag (type 0x81) and is no press
						if (type == JS_EVENT_BUTTON && value == 1 && !stopped) buttonPressed(judge, number);
					}
				} catch (IOException e) {
				}
				// Reached after every failed open or read error.
				setActive(false);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}

		private void setActive(boolean active) {
			// The state changes only on a transition, so refreshList runs once per change and not
			// on every one-second retry. A stopped reader never changes the state.
			if (this.active == active || stopped) return;
			this.active = active;
			if (logging) System.out.println("GamePad Judge " + (judge + 1) + " " + device + (active ? " active" : " not active"));
			// Swing components are only changed on the event thread.
			SwingUtilities.invokeLater(() -> refreshList());
		}
	}

}
