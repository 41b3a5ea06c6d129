/*
 * Loads the port settings kept in the AnzeigeMaster singleton into the combo boxes, and writes
 * them back only when Open is pressed, just before jSerialComm opens the port. The opened
 * SerialPort is handed to the AnzeigeMaster, and Close takes it back out. After every open or
 * close, updateStatus reads the master again to set the label and the buttons. The constructor
 * must call initComponent before updateStatus, because updateStatus uses openButton and
 * closeButton, which initComponent creates.
 */
package org.belrerio.setppboxing.serialinterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Tab "Serial Controllers": chooses the serial port of a controller and its parameters, and opens
 * or closes it. The port and the parameters are kept in the AnzeigeMaster; the stop bits and the
 * parity there are jSerialComm's numbers (stop bits 1 = 1, 2 = 1.5, 3 = 2; parity 0 none, 1 odd,
 * 2 even, 3 mark, 4 space).
 */
public class JSSCConnectorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Baud rate is the one editable parameter box, so a rate not in this list can be typed. The
	 * other three lists are fixed, and openPort stores their indexes, not their texts.
	 */
	private static final String[] BAUD_RATES = { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
	private static final String[] DATA_BITS = { "5", "6", "7", "8" };
	private static final String[] STOP_BITS = { "1", "1.5", "2" };
	private static final String[] PARITIES = { "None", "Odd", "Even", "Mark", "Space" };

	private JComboBox<String> cbport = new JComboBox<String>();
	private JComboBox<String> cbbaud = new JComboBox<String>(BAUD_RATES);
	private JComboBox<String> cbdatabits = new JComboBox<String>(DATA_BITS);
	private JComboBox<String> cbstopbits = new JComboBox<String>(STOP_BITS);
	private JComboBox<String> cbparity = new JComboBox<String>(PARITIES);
	private JButton refreshButton;
	private JButton openButton;
	private JButton closeButton;
	private JLabel lstatus = new JLabel();

	public JSSCConnectorPanel() {
		initComponent();
		refreshPorts();
		updateStatus();
	}

	private void initComponent() {
		setLayout(new BorderLayout());
		AnzeigeMaster am = AnzeigeMaster.getInstance();

		JPanel pparams = new JPanel(new GridLayout(5, 2));
		pparams.setBorder(new TitledBorder("Serial Port"));
		// Editable, so a port that is not listed can be typed
		cbport.setEditable(true);
		// Only sizes the box wide enough for a typical device path. The text itself is never used
		// as a value.
		cbport.setPrototypeDisplayValue("/dev/ttyUSB0 ------");
		// On an editable box, setSelectedItem shows the saved name even when that port is not in
		// the list.
		cbport.setSelectedItem(am.getSerialPortName());
		pparams.add(new JLabel("Port:"));
		pparams.add(cbport);
		cbbaud.setEditable(true);
		cbbaud.setSelectedItem(am.getSerialBaudRate());
		pparams.add(new JLabel("Baud rate:"));
		pparams.add(cbbaud);
		// The data bits box is not editable, so a saved value that is not one of its items leaves
		// the first item selected.
		cbdatabits.setSelectedItem(am.getSerialDataBits());
		pparams.add(new JLabel("Data bits:"));
		pparams.add(cbdatabits);
		// The saved stop bits number starts at 1. For example, "3" gives index 2, which is "2",
		// and an unknown value gives index 0, "1".
		cbstopbits.setSelectedIndex(index(am.getSerialStopBits(), 1, STOP_BITS.length));
		pparams.add(new JLabel("Stop bits:"));
		pparams.add(cbstopbits);
		// Parity numbers start at 0, so "2" selects index 2, "Even".
		cbparity.setSelectedIndex(index(am.getSerialParity(), 0, PARITIES.length));
		pparams.add(new JLabel("Parity:"));
		pparams.add(cbparity);
		JPanel pcenter = new JPanel();
		pcenter.add(pparams);
		add(pcenter, BorderLayout.CENTER);

		JPanel psouth = new JPanel();
		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				refreshPorts();
			}
		});
		psouth.add(refreshButton);

		openButton = new JButton("Open");
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				openPort();
				updateStatus();
			}
		});
		psouth.add(openButton);

		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				closePort();
				updateStatus();
			}
		});
		psouth.add(closeButton);
		add(psouth, BorderLayout.SOUTH);
		JPanel pstatus = new JPanel();
		pstatus.add(lstatus);
		add(pstatus, BorderLayout.NORTH);
	}

	/**
	 * The list index of a jSerialComm number that starts at first; an unknown value gives the
	 * first item.
	 */
	private int index(String value, int first, int count) {
		// A null or non-numeric value makes parseInt throw NumberFormatException, which falls
		// through to index 0. A number outside first..first+count-1 also gives 0.
		try {
			int i = Integer.parseInt(value) - first;
			if (i >= 0 && i < count) return i;
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	private void refreshPorts() {
		// removeAllItems changes the selection, so the typed or selected text is kept first. It is
		// put back afterwards, even if that port is no longer listed.
		Object typed = cbport.getEditor().getItem();
		cbport.removeAllItems();
		for (SerialPort port : SerialPort.getCommPorts()) {
			cbport.addItem(port.getSystemPortPath());
		}
		cbport.setSelectedItem(typed);
	}

	/**
	 * Keeps the chosen port and parameters in the AnzeigeMaster and opens the port. A port that
	 * does not exist or can not be opened gives an error and stays closed.
	 */
	private void openPort() {
		AnzeigeMaster am = AnzeigeMaster.getInstance();
		// The port name is read from the editor, so typed text counts even when it was never
		// committed as a list item.
		String name = String.valueOf(cbport.getEditor().getItem()).trim();
		// The settings are stored before the open attempt, so they stay in the master even when
		// opening fails.
		am.setSerialPortName(name);
		am.setSerialBaudRate(String.valueOf(cbbaud.getEditor().getItem()).trim());
		am.setSerialDataBits((String) cbdatabits.getSelectedItem());
		// Turns the list index back into jSerialComm's stop bits number. For example, "1.5" at
		// index 1 is stored as 2.
		am.setSerialStopBits(String.valueOf(cbstopbits.getSelectedIndex() + 1));
		// For parity, the list index is stored directly as the jSerialComm number.
		am.setSerialParity(String.valueOf(cbparity.getSelectedIndex()));
		try {
			SerialPort port = SerialPort.getCommPort(name);
			// The data bits, stop bits and parity come from fixed numeric lists, so the editable
			// baud rate is the value here that can fail to parse.
			port.setComPortParameters(Integer.parseInt(am.getSerialBaudRate()), Integer.parseInt(am.getSerialDataBits()),
					Integer.parseInt(am.getSerialStopBits()), Integer.parseInt(am.getSerialParity()));
			// The master only gets the port when openPort reports success. On failure,
			// jSerialComm's last error code goes into the message.
			if (port.openPort()) {
				am.setSerialPort(port);
			} else {
				new FehlerFenster("Serial port " + name + " can not be opened (error " + port.getLastErrorCode() + ")!");
			}
		} catch (NumberFormatException e) {
			new FehlerFenster("Baud rate " + am.getSerialBaudRate() + " is not a number!");
		} catch (Exception e) {
			new FehlerFenster("Serial port " + name + " does not exist!");
		}
	}

	private void closePort() {
		AnzeigeMaster am = AnzeigeMaster.getInstance();
		// Without an open port, Close does nothing. Clearing the reference after closing leaves
		// the master with no port.
		if (am.getSerialPort() != null) {
			am.getSerialPort().closePort();
			am.setSerialPort(null);
		}
	}

	private void updateStatus() {
		AnzeigeMaster am = AnzeigeMaster.getInstance();
		if (am.isSerialPortOpen()) {
			lstatus.setText("OPEN: " + am.getSerialPortName());
			lstatus.setForeground(new Color(0, 150, 0));
		} else {
			lstatus.setText("CLOSED");
			lstatus.setForeground(Color.RED);
		}
		// Open and Close are always enabled opposite to each other, so only the action that fits
		// the current state can be clicked.
		openButton.setEnabled(!am.isSerialPortOpen());
		closeButton.setEnabled(am.isSerialPortOpen());
	}

}
