package org.belrerio.setppboxing;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Helpers of the scoreboard tests: both boards of the running program, keys, menu items, text
 * fields.
 */
class Boards {

	static AnzeigeControlPanel acp() throws Exception {
		// Every helper goes through acp(), so each one calls TestProgram.start.
		return TestProgram.start();
	}

	static Anzeige big() {
		return AnzeigeMaster.getInstance().getAcp().getAnzeigeMain();
	}

	static Anzeige small() {
		return AnzeigeMaster.getInstance().getAcp().getAnzeigeSmall();
	}

	/** Waits until the condition holds on the main panel and on the preview. */
	static void both(Predicate<Anzeige> condition) throws Exception {
		// Both boards are tested in one check, so the condition has to hold on both at the same
		// moment.
		TestProgram.await(() -> condition.test(big()) && condition.test(small()));
	}

	/** Presses and releases the key through the keyboard focus manager, as a key stroke does. */
	static void key(int code) throws Exception {
		key(acp(), code);
	}

	/** The key stroke on the given window. */
	static void key(Component window, int code) throws Exception {
		// Runs on the event thread and returns only after both events are handled.
		SwingUtilities.invokeAndWait(() -> {
			KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			long now = System.currentTimeMillis();
			m.dispatchEvent(new KeyEvent(window, KeyEvent.KEY_PRESSED, now, 0, code, KeyEvent.CHAR_UNDEFINED));
			m.dispatchEvent(new KeyEvent(window, KeyEvent.KEY_RELEASED, now, 0, code, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Clicks the control panel's menu item with the given text without waiting. */
	static void menuLater(String text) throws Exception {
		// Clicked later so the caller can go on while a dialog opened by the item blocks.
		TestProgram.clickLater(TestProgram.menuItem(text));
	}

	static void text(String field, String text) throws Exception {
		JTextComponent c = TestProgram.field(acp(), field);
		// The text is set on the event thread.
		SwingUtilities.invokeAndWait(() -> c.setText(text));
	}

	static void click(String button) throws Exception {
		TestProgram.click(TestProgram.field(acp(), button));
	}

	/** Clicks a button that asks first, and answers Yes. */
	static void clickYes(String button) throws Exception {
		// The click must not wait, because its confirmation dialog would block until answer()
		// replies Yes.
		TestProgram.clickLater(TestProgram.field(acp(), button));
		TestProgram.answer("Yes");
	}

}
