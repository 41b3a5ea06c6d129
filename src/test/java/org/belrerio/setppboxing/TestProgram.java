package org.belrerio.setppboxing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.menu.MainMenuAnzeige;

/**
 * Starts the program once per test run, as its main does, and helps the tests to use its windows.
 * The tests run in target/testrun, a copy of props/, images/, log/ and stubs/.
 */
public class TestProgram {

	/**
	 * Shared by every test class in the run. start is synchronized so the program is never started
	 * twice.
	 */
	private static AnzeigeControlPanel acp;

	public static synchronized AnzeigeControlPanel start() throws Exception {
		if (acp == null) {
			AnzeigeControlPanel.main(new String[0]);
			// main can return before the master knows the control panel, so the test waits for it.
			await(() -> AnzeigeMaster.getInstance().getAcp() != null);
			acp = AnzeigeMaster.getInstance().getAcp();
		}
		return acp;
	}

	/**
	 * Waits up to 10 seconds for the condition. It is checked on the event thread, between two of
	 * its tasks, so never halfway through a change that the event thread makes.
	 */
	public static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// An array, because the lambda can't assign a local variable.
		boolean[] met = new boolean[1];
		while (true) {
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
			if (met[0]) return;
			// The deadline is checked after the condition, so it still gets one last try at the 10
			// s mark.
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
			Thread.sleep(20);
		}
	}

	/** A private field of the object, such as a button of the control panel. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only one class's own fields, so the loop walks up through the
		// superclasses.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		// Thrown only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	/** Clicks on the event thread and waits for the click to be handled. */
	public static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	public static void clickLater(AbstractButton b) {
		// invokeAndWait would block here until the modal dialog closed.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Presses the button with the given text in the showing dialog. */
	public static void answer(String text) throws Exception {
		await(() -> dialogButton(text) != null);
		click(dialogButton(text));
	}

	/** The first button of the given text in a showing dialog, null when there is none. */
	public static AbstractButton dialogButton(String text) {
		return dialogComponent(AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The showing window of the given type, null when there is none. */
	public static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows()) {
			// Window.getWindows() also lists hidden and disposed windows, so only showing ones
			// count.
			if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		}
		return null;
	}

	/** The first component of the given type in the container, at any depth. */
	public static <T> T component(Container c, Class<T> type) {
		return component(c, type, found -> true);
	}

	/** The first component of the given type in the container that passes the test, at any depth. */
	public static <T> T component(Container c, Class<T> type, Predicate<T> test) {
		for (Component child : c.getComponents()) {
			// Depth-first: a matching parent is returned before anything inside it.
			if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
			if (child instanceof Container) {
				T found = component((Container) child, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first component of the given type in a showing dialog, null when there is none. */
	public static <T> T dialogComponent(Class<T> type) {
		return dialogComponent(type, found -> true);
	}

	/** The first component of the given type in a showing dialog that passes the test, null when there is none. */
	public static <T> T dialogComponent(Class<T> type, Predicate<T> test) {
		for (Window w : Window.getWindows()) {
			// Only dialogs are searched; frames and other windows are skipped.
			if (w instanceof JDialog && w.isShowing()) {
				T found = component(w, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The message of a showing dialog, null when there is none. */
	public static JOptionPane optionPane() {
		return dialogComponent(JOptionPane.class);
	}

	/** The control panel's menu item with the given text. */
	public static JMenuItem menuItem(String text) {
		MainMenuAnzeige menubar = AnzeigeMaster.getInstance().getAcp().getMainmenu();
		for (int i = 0; i < menubar.getMenuCount(); i++) {
			JMenu menu = menubar.getMenu(i);
			// getMenu gives null for a menu bar entry that is not a JMenu.
			if (menu == null) continue;
			for (Component c : menu.getMenuComponents()) {
				// Only a menu's direct items are searched, not those of its submenus.
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	public static AbstractButton button(Container c, String text) {
		// Null when no button has exactly this text.
		return component(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

}
