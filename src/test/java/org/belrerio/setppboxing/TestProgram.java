package org.belrerio.setppboxing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Starts the program once per test run, as its main does, and helps the tests to use its windows.
 * The tests run in target/testrun, a copy of props/, images/, log/ and stubs/.
 */
public class TestProgram {

	private static AnzeigeControlPanel acp;

	public static synchronized AnzeigeControlPanel start() throws Exception {
		if (acp == null) {
			AnzeigeControlPanel.main(new String[0]);
			await(() -> AnzeigeMaster.getInstance().getAcp() != null);
			acp = AnzeigeMaster.getInstance().getAcp();
		}
		return acp;
	}

	/** Waits up to 10 seconds for the condition. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
			Thread.sleep(20);
		}
	}

	/** A private field of the object, such as a button of the control panel. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (c.getDeclaredFields().length >= 0) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) throw e;
			}
		}
		return null;
	}

	/** Clicks on the event thread and waits for the click to be handled. */
	public static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Presses the button with the given text in the showing dialog. */
	public static void answer(String text) throws Exception {
		await(() -> dialogButton(text) != null);
		click(dialogButton(text));
	}

	/** Closes every showing dialog with its first button of the given text. */
	public static AbstractButton dialogButton(String text) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				AbstractButton b = button(w, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) return b;
			}
		}
		return null;
	}

}
