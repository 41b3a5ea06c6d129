package org.belrerio.setppboxing.anzeige.settings;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

/**
 * Modal dialog for the logo of the scoreboards (pplogo, the path of an image file; empty for no
 * logo). On OK the setting is saved and the boards are told with Anzeige.EVENT_LOGO, so they show
 * the new logo at once.
 */
public class SettingsLogo extends SettingsDialog {

	private static final long serialVersionUID = 7390814470215532961L;

	private AnzeigeController acontrol;

	private JTextField tflogo = new JTextField(30);
	private JButton bchoose = new JButton("...");

	public SettingsLogo(AnzeigeController acontrol) {
		super("Logo");
		this.acontrol = acontrol;
		tflogo.setText(AnzeigePropertiesHelper.getPplogo());
		bchoose.addActionListener(this);

		JPanel pfield = new JPanel();
		pfield.add(new JLabel("Logo"));
		pfield.add(tflogo);
		pfield.add(bchoose);
		showDialog(pfield);
	}

	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();

		// Choosing a file only fills the field; nothing is saved until OK.
		if (source.equals(bchoose)) {
			// The folder is relative to the working directory.
			JFileChooser chooser = new JFileChooser(new File("images"));
			chooser.setDialogTitle("SET Point Panel Boxing - Logo");
			chooser.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif"));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tflogo.setText(chooser.getSelectedFile().getPath());
			}
		}

		if (source.equals(bcancel)) {
			dispose();
		}

		if (source.equals(bok)) {
			String logo = tflogo.getText().trim();
			// an empty field removes the logo; anything else must be an image the boards can show
			if (!logo.equals("") && (!new File(logo).isFile() || new ImageIcon(logo).getIconWidth() <= 0)) {
				new FehlerFenster("\"" + logo + "\" is no image file (png, jpg or gif).");
				tflogo.setText(AnzeigePropertiesHelper.getPplogo());
				return;
			}
			AnzeigePropertiesHelper.setPplogo(logo);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			// Sent after saving, so the boards get the stored path; an empty path means no logo.
			acontrol.notifyListeners(Anzeige.EVENT_LOGO, logo);
			dispose();
		}
	}

}
