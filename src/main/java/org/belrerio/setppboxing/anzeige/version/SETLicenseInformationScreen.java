package org.belrerio.setppboxing.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.License;

/**
 * Start window with the licence the program runs with. Closing it only closes the window.
 */
public class SETLicenseInformationScreen extends JDialog {

	private static final long serialVersionUID = -2770542113788853437L;

	public SETLicenseInformationScreen(Frame owner) {
		// Passing false makes the window non-modal, so the constructor returns right after
		// setVisible and the program keeps starting while the window is open.
		super(owner, "SET Point Panel Boxing - License", false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The label uses HTML so the text can be centred over several lines with <br> breaks and
		// the licence name can be set in bold.
		JLabel llicense = new JLabel("<html><center>SET Point Panel Boxing " + Version.getCopyright()
				+ "<br><br>License:<br><b>" + License.getLicense() + "</b></center></html>", SwingConstants.CENTER);
		llicense.setFont(new Font("Dialog", Font.PLAIN, 16));
		llicense.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel psouth = new JPanel();
		psouth.add(bclose);
		add(llicense, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
		// The size is fixed rather than packed, and the window is kept above others so it is not
		// hidden behind the windows that open after it.
		setSize(480, 240);
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		setVisible(true);
	}

}
