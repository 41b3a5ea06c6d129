package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;

import javax.swing.JFrame;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.interfaces.ITimer;

public class SimpleClockComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = 1L;

	public SimpleClockComponent(int mode, AnzeigeController acontrol, boolean logging, Color color) {
	}

	public void setTime(int seconds) {
	}

	public void setWarn(int seconds) {
	}

	public void setHeader(String header) {
	}

	public void reset() {
	}

	public void setTimerlabel(ITimer timerlabel) {
	}

	public void stopClock() {
	}

	public void run() {
	}

}
